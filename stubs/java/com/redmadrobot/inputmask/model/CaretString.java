package com.redmadrobot.inputmask.model;

/**
 * Stand-in for the input-mask library's CaretString (the library is not served): a text and the
 * caret's position in it.
 */
public final class CaretString {
    private final String string;
    private final int caretPosition;

    public CaretString(String string, int caretPosition) {
        this.string = string;
        this.caretPosition = caretPosition;
    }

    public String getString() {
        return string;
    }

    public int getCaretPosition() {
        return caretPosition;
    }
}
