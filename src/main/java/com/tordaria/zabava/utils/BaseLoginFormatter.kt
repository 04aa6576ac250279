/*
 * Watches a login text field and, once the letters, digits and '@' typed so far match the phone
 * pattern, replaces the shown text with the last ten of them masked as +7 XXX XXX-XX-XX, while
 * keeping the raw input in originalString. beforeTextChanged records what an edit removes.
 * onTextChanged maps an edit of the formatted text back onto the raw input by digit position.
 * afterTextChanged then either reformats or restores the raw text. The flags carry that decision
 * from onTextChanged to the next afterTextChanged, and they are set or cleared before setText so a
 * re-entrant callback finds consistent state.
 */
package com.tordaria.zabava.utils

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

import ru.rt.video.app.utils.RegExUtils

import timber.log.Timber

abstract class BaseLoginFormatter(
        private val onTextChangedCallback: (String) -> Unit,
        private val logEnabled: Boolean)
    : TextWatcher {

    companion object {
        private const val KEY_BEFORE_STRING = "BEFORE_STRING_KEY"
        private const val KEY_MODIFIED_STRING = "MODIFIED_STRING_KEY"
        private const val KEY_MODIFIED_STRING_BEFORE_CHANGE =
            "MODIFIED_STRING_BEFORE_CHANGE_KEY"
        private const val KEY_ORIGINAL_STRING = "ORIGINAL_STRING_KEY"
        private const val KEY_SUBSTRING_TO_BE_REPLACED =
            "SUBSTRING_TO_BE_REPLACED_KEY"
        private const val KEY_SUBSTRING_TO_BE_REPLACED_ON =
            "SUBSTRING_TO_BE_REPLACED_ON_KEY"
        private const val KEY_START_POSITION_OF_SUBSTRING_TO_BE_REPLACED =
            "START_POSITION_OF_SUBSTRING_TO_BE_REPLACED_KEY"
        private const val KEY_CURSOR_POSITION = "CURSOR_POSITION_KEY"
        private const val KEY_SHOULD_FORMAT_NUMBER = "SHOULD_FORMAT_NUMBER_KEY"
        private const val KEY_SHOULD_RESET_TO_ORIGINAL_STRING =
            "SHOULD_RESET_TO_ORIGINAL_STRING_KEY"
    }

    /**
     * Text as it was at the last beforeTextChanged, compared in afterTextChanged to detect no-op
     * changes.
     */
    var beforeString = ""
    /**
     * Formatted phone text currently shown; empty while the field shows raw input, which decides
     * how onTextChanged treats the next edit.
     */
    var modifiedString = ""
    var modifiedStringBeforeChange = ""
    /**
     * Raw user input that the formatted text was built from; edits of the formatted text are
     * spliced into it.
     */
    var originalString = ""
    var substringToBeReplaced = ""
    var substringToBeReplacedOn = ""
    /**
     * Start of the last edit inside the formatted text; equal to its length when typing at the
     * end.
     */
    var substringStartPosition = 0
    // Own JVM names: the abstract getCursorPosition()/setCursorPosition(int) below are the view's.
    @get:JvmName("getStoredCursorPosition")
    @set:JvmName("setStoredCursorPosition")
    var cursorPosition = 0
    /**
     * Set by onTextChanged to ask the next afterTextChanged to build the masked number.
     */
    var shouldFormatNumber = false
    var shouldResetToOriginalString = false

    /**
     * Absent string keys give empty strings, absent numbers 0 and absent flags false, so an empty
     * bundle leaves the formatter in its initial state.
     */
    fun restoreState(savedInstanceState: Bundle) {
        beforeString = savedInstanceState.getString(KEY_BEFORE_STRING, "")
        modifiedString = savedInstanceState.getString(KEY_MODIFIED_STRING, "")
        modifiedStringBeforeChange =
            savedInstanceState.getString(KEY_MODIFIED_STRING_BEFORE_CHANGE, "")
        originalString = savedInstanceState.getString(KEY_ORIGINAL_STRING, "")
        substringToBeReplaced =
            savedInstanceState.getString(KEY_SUBSTRING_TO_BE_REPLACED, "")
        substringToBeReplacedOn =
            savedInstanceState.getString(KEY_SUBSTRING_TO_BE_REPLACED_ON, "")
        substringStartPosition =
            savedInstanceState.getInt(KEY_START_POSITION_OF_SUBSTRING_TO_BE_REPLACED)
        cursorPosition =
            savedInstanceState.getInt(KEY_CURSOR_POSITION)
        shouldFormatNumber =
            savedInstanceState.getBoolean(KEY_SHOULD_FORMAT_NUMBER)
        shouldResetToOriginalString =
            savedInstanceState.getBoolean(KEY_SHOULD_RESET_TO_ORIGINAL_STRING)
    }

    override fun afterTextChanged(editable: Editable) {
        val finalString = editable.toString()
        if (logEnabled) Timber.d("afterTextChanged, $finalString")

        // The flag is cleared before setText so the re-entrant afterTextChanged does not restore
        // again.
        if (shouldResetToOriginalString) {
            shouldResetToOriginalString = false
            setText(originalString)
            setCursorPosition(cursorPosition)
            return
        }

        // Skips callbacks where the text did not actually change.
        if (beforeString == finalString) return

        // Requiring an empty modifiedString keeps the echo of our own formatted setText, which can
        // set shouldFormatNumber again, from reformatting a second time.
        if (shouldFormatNumber && modifiedString.isEmpty()) {
            val filteredString = filterAllowedChars(originalString)
            // Keeps only the last ten filtered characters behind "+7", so "89991234567" becomes
            // "+79991234567"; fewer than ten characters make substring throw.
            val formattedNumber = StringBuilder()
                .append("+7")
                .append(filteredString.substring(filteredString.length - 10))
                .toString()

            // With the caret at the end, "+79991234567" comes out as "+7 999 123-45-67";
            // modifiedString is set before setText so the echoed onTextChanged sees identical
            // text.
            modifiedString =
                    Mask("+[0] [000] [000]-[00]-[00]", emptyList())
                        .apply(CaretString(formattedNumber, formattedNumber.length), false)
                        .formattedText
                        .string
            shouldFormatNumber = false

            // Taken before setText, while the cursor still refers to the raw input.
            val cursorPos = resolveNewCursorPosition(finalString, getCursorPosition())
            setText(modifiedString)
            setCursorPosition(cursorPos)
        }
    }

    override fun beforeTextChanged(filteredCharSequence: CharSequence, start: Int, count: Int, after: Int) {
        beforeString = filteredCharSequence.toString()

        if (logEnabled) {
            Timber.d(
                StringBuilder("beforeTextChanged, ")
                    .append(beforeString)
                    .append(", ").append(start)
                    .append(", ").append(count)
                    .append(", ").append(after)
                    .toString()
            )
        }

        // Only edits of formatted text need the replaced span; raw input is taken whole in
        // onTextChanged.
        if (modifiedString.isNotEmpty()) {
            substringToBeReplaced =
                if (start + count > beforeString.length) {
                    ""
                } else {
                    beforeString.substring(start, start + count)
                }
            substringStartPosition = start
            modifiedStringBeforeChange = beforeString
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val filteredCharSeq = charSequence.toString()
        if (logEnabled) Timber.d("onTextChanged, $filteredCharSeq, $start, $before, $count")
        // Treats a deletion of more than two characters that empties the field as a full clear,
        // e.g. start 0, before 16 on "+7 999 123-45-67", so the empty text becomes the new raw
        // input.
        if (filteredCharSeq.isEmpty() && start - before < 0 &&
            Math.abs(start - before) > 2) {
            modifiedString = ""
        }
        onTextChangedCallback(filteredCharSeq)

        val filteredModifiedString =  filterAllowedChars(filteredCharSeq)
        // While raw text is shown, the field content is itself the original.
        if (modifiedString.isEmpty()) {
            originalString = filteredCharSeq
        } else if (filteredCharSeq != modifiedString) {
            // The typed text replacing the span; empty for pure deletions, where count is 0.
            substringToBeReplacedOn =
                if (start + count <= filteredCharSeq.length && start + count > start) {
                    filteredCharSeq.substring(start, start + count)
                } else ""
            // Zero-based number of the last digit at or before the edit start; an edit at the end
            // counts as digit 11, past all eleven masked digits.
            val digitsBeforeSubstitutionPosition =
                if (substringStartPosition == modifiedStringBeforeChange.length) {
                    11
                } else {
                    var digitCounter = -1
                    for (i in modifiedStringBeforeChange.indices) {
                        val ch = modifiedStringBeforeChange[i]
                        if (ch.isDigit() && i <= substringStartPosition) digitCounter++
                    }
                    digitCounter
                }

            if (digitsBeforeSubstitutionPosition >= 0) {
                val replaceStringDigitCount = substringToBeReplaced.count { it.isDigit() }
                val originalStringDigitCount = originalString.count { it.isDigit() }
                // The masked text holds '7' plus the last ten raw digits, so masked digit k maps
                // to raw digit k + N − 11 for N raw digits; with raw "89991234567", masked digit 1
                // maps to raw digit 1.
                val firstDigitToReplaceIndex =
                    digitsBeforeSubstitutionPosition + originalStringDigitCount - 11
                if (firstDigitToReplaceIndex >= 0) {
                    // Exclusive end: the span covers as many raw digits as the removed formatted
                    // text held.
                    val lastDigitToReplaceIndex = firstDigitToReplaceIndex + replaceStringDigitCount

                    var indexToReplaceFrom = originalString.findDigitPosition(firstDigitToReplaceIndex)
                    // A digit number past the end maps to the end of the raw text, so such edits
                    // append.
                    indexToReplaceFrom =
                        if (indexToReplaceFrom == -1) originalString.length else indexToReplaceFrom

                    var indexToReplaceUntil = originalString.findDigitPosition(lastDigitToReplaceIndex)
                    indexToReplaceUntil =
                        if (indexToReplaceUntil == -1) originalString.length else indexToReplaceUntil

                    originalString = originalString.replaceRange(
                        indexToReplaceFrom,
                        indexToReplaceUntil,
                        substringToBeReplacedOn
                    )
                    // Remembered for the restore path, which puts the cursor right after the
                    // inserted text.
                    cursorPosition = indexToReplaceFrom + substringToBeReplacedOn.length
                }
            }
            // The field now counts as raw input again; afterTextChanged either reformats it or
            // writes originalString back.
            modifiedString = ""

            if (RegExUtils.getPhone().matches(filterAllowedChars(originalString))) {
                shouldFormatNumber = true
                return
            }
            shouldResetToOriginalString = true
            return
        }
        // Reached for raw input or for text equal to modifiedString; decides whether
        // afterTextChanged formats.
        shouldFormatNumber = RegExUtils.getPhone().matches(filteredModifiedString)
    }

    /**
     * Called from inside the watcher callbacks, so an implementation that writes to the watched
     * field re-enters them.
     */
    protected abstract fun setText(text: String)

    protected abstract fun setCursorPosition(position: Int)

    protected abstract fun getCursorPosition(): Int

    // Maps the cursor of the raw input onto the formatted phone number.
    private fun resolveNewCursorPosition(currentInput: String, clearedCurrentCursorPos: Int): Int {
        // Cursor at the end yields the input length, which exceeds any digit number and sends the
        // cursor to the end; otherwise this is the zero-based number of the last digit before the
        // cursor.
        val digitsLeftFromCursor =
            if (clearedCurrentCursorPos == currentInput.length) {
                currentInput.length
            } else {
                var digitCounter = -1
                currentInput.forEachIndexed { index, ch ->
                    if (ch.isDigit() && index <= clearedCurrentCursorPos - 1) digitCounter++
                }
                digitCounter
            }
        val currentInputDigitCount = currentInput.count { it.isDigit() }
        // Shifts by the digit count so raw "89991234567" with the cursor at 4 targets masked digit
        // 3, at index 5 of "+7 999 123-45-67", giving position 6.
        val cursorPositionShift =
            modifiedString.findDigitPosition(11 - currentInputDigitCount + digitsLeftFromCursor) + 1

        // findDigitPosition returned -1, so no digit exists there and the cursor goes to the end.
        return if (cursorPositionShift == 0) modifiedString.length
        else cursorPositionShift
    }

    // Index of the digit with the given zero-based number, or -1 if there is none.
    private fun String.findDigitPosition(position: Int): Int {
        var digitCounter = -1
        this.forEachIndexed { index, char ->
            if (char.isDigit()) digitCounter++
            if (digitCounter == position) return index
        }

        return -1
    }

    /**
     * Keeps letters, digits and '@', dropping separators such as spaces, dashes and '+'.
     */
    private fun filterAllowedChars(source: String): String {
        return source.filter { ch -> (ch.isLetterOrDigit() || ch == '@') }
    }

}
