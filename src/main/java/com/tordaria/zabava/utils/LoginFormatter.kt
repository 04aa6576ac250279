/*
 * Connects the base login formatter to an EditText, attaching itself as the text watcher at
 * construction and mapping cursor access to the field's selection.
 */
package com.tordaria.zabava.utils

import android.widget.EditText

class LoginFormatter(
    private val editText: EditText,
    onTextChangedCallback: (String) -> Unit = {}
) : BaseLoginFormatter(onTextChangedCallback, false) {

    init {
        editText.addTextChangedListener(this)
    }

    override fun getCursorPosition() = editText.selectionStart

    override fun setCursorPosition(position: Int) {
        editText.setSelection(position)
    }

    override fun setText(text: String) {
        // Detached while the text is replaced so the clear and the append do not call back into
        // this watcher.
        editText.removeTextChangedListener(this)
        editText.text.clear()
        editText.append(text)
        editText.addTextChangedListener(this)
    }
}
