/*
 * Walks the format once while consuming the input. Fixed characters are written into the text and
 * skip one matching input character. Each bracket symbol takes the next input character it accepts
 * and drops the rejected ones before it. The caret follows its input character into the formatted
 * text, or goes to the end when it was at the end.
 */
package com.redmadrobot.inputmask.helper;

import com.redmadrobot.inputmask.model.CaretString;
import java.util.List;

/**
 * Stand-in for the input-mask library's Mask (the library is not served): only the members the
 * project calls, with the library's format syntax. In square brackets, 0 is a required digit, 9 an
 * optional digit, A and a a required and an optional letter, _ and - a required and an optional
 * letter or digit; in braces, characters that are written and kept in the extracted value; any
 * other character is written into the text only. Custom notations are not supported.
 */
public class Mask {
    private final String format;

    public Mask(String format, List<Object> customNotations) {
        this.format = format;
    }

    public Result apply(CaretString text, boolean autocomplete) {
        String input = text.getString();
        StringBuilder formatted = new StringBuilder();
        StringBuilder extracted = new StringBuilder();
        int caret = -1;
        int in = 0;
        boolean complete = true;
        int i = 0;
        while (i < format.length()) {
            char f = format.charAt(i);
            if (f == '[' || f == '{') {
                char close = f == '[' ? ']' : '}';
                int end = format.indexOf(close, i);
                if (end < 0) end = format.length();
                for (int j = i + 1; j < end; j++) {
                    char s = format.charAt(j);
                    if (f == '{') {
                        if (in >= input.length() && !autocomplete) break;
                        if (in < input.length() && input.charAt(in) == s) {
                            if (in == text.getCaretPosition()) caret = formatted.length();
                            in++;
                        }
                        formatted.append(s);
                        extracted.append(s);
                        continue;
                    }
                    boolean optional = s == '9' || s == 'a' || s == '-';
                    boolean matched = false;
                    while (in < input.length()) {
                        char c = input.charAt(in);
                        if (in == text.getCaretPosition()) caret = formatted.length();
                        in++;
                        if (accepts(s, c)) {
                            formatted.append(c);
                            extracted.append(c);
                            matched = true;
                            break;
                        }
                    }
                    if (!matched && !optional) complete = false;
                }
                i = end + 1;
            } else {
                if (in >= input.length() && !autocomplete) break;
                if (in < input.length() && input.charAt(in) == f) {
                    if (in == text.getCaretPosition()) caret = formatted.length();
                    in++;
                }
                formatted.append(f);
                i++;
            }
        }
        if (caret < 0 || text.getCaretPosition() >= input.length()) caret = formatted.length();
        return new Result(new CaretString(formatted.toString(), caret), extracted.toString(), complete);
    }

    private static boolean accepts(char symbol, char c) {
        switch (symbol) {
            case '0':
            case '9':
                return Character.isDigit(c);
            case 'A':
            case 'a':
                return Character.isLetter(c);
            default:
                return Character.isLetterOrDigit(c);
        }
    }

    public static final class Result {
        private final CaretString formattedText;
        private final String extractedValue;
        private final boolean complete;

        public Result(CaretString formattedText, String extractedValue, boolean complete) {
            this.formattedText = formattedText;
            this.extractedValue = extractedValue;
            this.complete = complete;
        }

        public CaretString getFormattedText() {
            return formattedText;
        }

        public String getExtractedValue() {
            return extractedValue;
        }

        public boolean getComplete() {
            return complete;
        }
    }
}
