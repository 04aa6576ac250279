package ru.rt.video.app.ext.widget

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows the soft keyboard for this field; force keeps it open (SHOW_FORCED) until it is hidden
 * explicitly.
 */
fun EditText.showKeyboard(force: Boolean = false) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, if (force) InputMethodManager.SHOW_FORCED else InputMethodManager.SHOW_IMPLICIT)
}
