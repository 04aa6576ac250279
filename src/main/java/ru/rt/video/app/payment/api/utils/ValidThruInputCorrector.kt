/*
 * Corrects an expiry-date field as the user types. It first forwards each change to the wrapped
 * listener, then checks the extracted value by its length. When a month or year digit falls
 * outside the checked range, it rewrites the EditText and moves the cursor to the end. Year checks
 * run only when fourDigitYear is set, and every check assumes digits, since toInt throws on any
 * other character.
 */
package ru.rt.video.app.payment.api.utils

import android.widget.EditText

import com.redmadrobot.inputmask.MaskedTextChangedListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ValidThruInputCorrector(
    private val listener: MaskedTextChangedListener.ValueListener?,
    private val editText: EditText,
    private val fourDigitYear: Boolean
) : MaskedTextChangedListener.ValueListener {
    /**
     * Two-digit year, formatted once when the object is built, so an instance that lives past a
     * year change still compares against the old year.
     */
    private val currentYear = SimpleDateFormat("yy", Locale.getDefault()).format(Date())
    private fun moveCursorToEnd() {
        // Posted so the selection is set after the current text-change handling has returned.
        editText.post { editText.setSelection(editText.text.length) }
    }

    override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
        listener?.onTextChanged(maskFilled, extractedValue)
        if (extractedValue.isEmpty()) return
        val firstDigit = extractedValue[0].toString().toInt()
        when (extractedValue.length) {
            1 -> {
                if (firstDigit > 1) {
                    // A first digit above 1 cannot start a month here, so "5" becomes "05".
                    editText.setText("0$extractedValue")
                    moveCursorToEnd()
                }
            }
            2 -> {
                if (firstDigit == 1 && extractedValue.length > 1) {
                    val secondDigit = extractedValue[1].toString().toInt()
                    if (secondDigit > 2) {
                        // "13" is cut back to "1", because a month starting with 1 may only be
                        // followed by 0, 1 or 2.
                        editText.setText(firstDigit.toString())
                        moveCursorToEnd()
                    }
                }
            }
            4 -> {
                if (fourDigitYear) {
                    val currentYearFirstDigit = currentYear[0].toString().toInt()
                    val secondYearDigit = extractedValue[3].toString().toInt()
                    // When currentYear starts with 3, "1225" is kept (5 is not below 3) and "1222"
                    // is cut to "122".
                    if (secondYearDigit < currentYearFirstDigit) {
                        editText.setText(extractedValue.substring(0, 3))
                        moveCursorToEnd()
                    }
                }
            }
            5 -> {
                if (fourDigitYear) {
                    val currentYearInt = currentYear.toInt()
                    val slashPosition = extractedValue.indexOf("/")
                    val year = if (slashPosition == -1) extractedValue else extractedValue.substring(slashPosition + 1, extractedValue.length)
                    // "12/25" gives year 25, and with currentYear 27 it is cut to "12/2". Without
                    // a slash, the whole five-digit value is compared as the year.
                    if (year.toInt() < currentYearInt) {
                        editText.setText(extractedValue.substring(0, 4))
                        moveCursorToEnd()
                    }
                }
            }
        }
    }
}
