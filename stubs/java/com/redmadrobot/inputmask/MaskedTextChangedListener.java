package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.redmadrobot.inputmask.helper.Mask;
import com.redmadrobot.inputmask.model.CaretString;
import java.util.Collections;

/**
 * Stand-in for the input-mask library's text watcher (the library is not served): only the
 * members the project calls. Each edit rewrites the field to the masked text, keeps the caret at
 * the edit, and reports the extracted value and whether the mask is filled.
 */
public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final Mask mask;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean editing;
    private int caretPosition;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.mask = new Mask(format, Collections.emptyList());
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editing) caretPosition = start + count;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        // Autocomplete only when typing at the end, so deleting a fixed character is possible.
        boolean typedAtEnd = caretPosition >= s.length();
        Mask.Result result = mask.apply(new CaretString(s.toString(), caretPosition), autocomplete && typedAtEnd);
        String text = result.getFormattedText().getString();
        editing = true;
        if (!text.contentEquals(s)) {
            field.setText(text);
            field.setSelection(Math.min(result.getFormattedText().getCaretPosition(), text.length()));
        }
        editing = false;
        if (listener != null) listener.afterTextChanged(field.getText());
        if (valueListener != null) valueListener.onTextChanged(result.getComplete(), result.getExtractedValue());
    }
}
