/*
 * Moves the picker's text watchers to whichever colour field gains focus, so only the focused
 * field drives colour updates.
 */
package mobi.ralvoto.notifications.widget;

import android.view.View;
import android.widget.EditText;

final class ColorEditFocusListener implements View.OnFocusChangeListener {
    final ColorPickerLayout picker;

    ColorEditFocusListener(ColorPickerLayout picker2) {
        this.picker = picker2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        // Both watchers are unbound first, so a field losing focus stops reporting; the hex field
        // gets the hex watcher, any other the channel watcher.
        this.picker.rgbEditListener.unbindEditText();
        this.picker.hexEditListener.unbindEditText();
        if (hasFocus) {
            if (editText == this.picker.hexEdit) {
                this.picker.hexEditListener.bindEditText(editText);
            } else {
                this.picker.rgbEditListener.bindEditText(editText);
            }
        }
    }
}
