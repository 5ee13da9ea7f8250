package mobi.ralvoto.notifications.widget;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Holds at most one field; bindEditText does not drop an earlier field, so callers unbind before
 * binding.
 */
abstract class ColorEditTextWatcher implements TextWatcher {
    private EditText editText;
    final ColorPickerLayout picker;
    private boolean skipChange;

    ColorEditTextWatcher(ColorPickerLayout picker) {
        this.picker = picker;
        this.editText = null;
    }

    final void bindEditText(EditText editText2) {
        this.editText = editText2;
        this.editText.addTextChangedListener(this);
        this.skipChange = false;
    }

    /**
     * Does nothing when no field is bound.
     */
    final void unbindEditText() {
        if (this.editText != null) {
            this.editText.removeTextChangedListener(this);
            this.editText = null;
        }
        this.skipChange = false;
    }

    /**
     * The next afterTextChanged is skipped once, so the picker's own setText does not echo back.
     */
    final void skipNextChange() {
        this.skipChange = true;
    }

    /**
     * Tests and clears the one-shot flag of skipNextChange.
     */
    final boolean takeSkip() {
        boolean skip = this.skipChange;
        this.skipChange = false;
        return skip;
    }
}
