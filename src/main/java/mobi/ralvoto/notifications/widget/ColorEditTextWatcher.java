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

    ColorEditTextWatcher(ColorPickerLayout picker) {
        this.picker = picker;
        this.editText = null;
    }

    final void bindEditText(EditText editText2) {
        this.editText = editText2;
        this.editText.addTextChangedListener(this);
    }

    /**
     * Does nothing when no field is bound.
     */
    final void unbindEditText() {
        if (this.editText != null) {
            this.editText.removeTextChangedListener(this);
            this.editText = null;
        }
    }
}
