/*
 * Runnable that hides the soft keyboard from the view's window when run, so it can be posted.
 */
package ru.rt.video.app.ext.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class HideKeyboardRunnable(private val view: View) : Runnable {
    override fun run() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
