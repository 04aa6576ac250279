/*
 * One-shot layout listener that, after the view's next global layout, focuses it and opens the
 * keyboard for an EditText.
 */
package ru.rt.video.app.ext.view

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import ru.rt.video.app.ext.widget.showKeyboard

class RequestFocusAndShowKeyboardListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so later layouts don't refocus.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view.requestFocus()
        if (view is EditText) {
            view.showKeyboard()
        }
    }
}
