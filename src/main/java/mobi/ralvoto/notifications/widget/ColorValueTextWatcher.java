/*
 * Watches one colour channel field, clamps values above 255 and then asks the picker to recompute
 * the colour from the channel fields.
 */
package mobi.ralvoto.notifications.widget;

import android.text.Editable;
import android.text.TextUtils;

final class ColorValueTextWatcher extends ColorEditTextWatcher {
    ColorValueTextWatcher(ColorPickerLayout picker) {
        super(picker);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence chars, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (takeSkip()) return;
        // A single colour channel cannot exceed 255
        if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) > 255) {
            // For example 300 becomes 255; the replace re-enters this method, where 255 passes the
            // check, so the clamping stops there.
            s.replace(0, s.length(), "255");
        }
        this.picker.updateColorByColorEditChange();
    }
}
