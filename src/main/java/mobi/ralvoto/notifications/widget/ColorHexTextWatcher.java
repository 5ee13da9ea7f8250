/*
 * Watches the hex field and, after each user edit, asks the picker to recompute the colour from
 * all fields.
 */
package mobi.ralvoto.notifications.widget;

import android.text.Editable;

final class ColorHexTextWatcher extends ColorEditTextWatcher {
    ColorHexTextWatcher(ColorPickerLayout picker) {
        super(picker);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Text the picker sets itself is skipped once, so it causes no further update.
        if (takeSkip()) return;
        this.picker.updateColorByColorEditAllChange();
    }
}
