/*
 * Copies a color chosen in a ColorPickerView into its ColorPickerLayout: the preview swatch takes
 * the color, and the red, green, blue and hex fields are rewritten. Both edit listeners are told
 * to skip their next change first, and nothing happens until the layout has a preview view.
 */
package mobi.ralvoto.notifications.widget;

import android.graphics.Color;

final class PickerColorChangeListener
        implements ColorPickerView.OnColorChangedListener {
    final ColorPickerLayout pickerLayout;

    PickerColorChangeListener(ColorPickerLayout pickerLayout) {
        this.pickerLayout = pickerLayout;
    }

    @Override
    public final void onColorChanged(int color) {
        if (pickerLayout.previewView != null) {
            pickerLayout.rgbEditListener.skipNextChange();
            pickerLayout.hexEditListener.skipNextChange();
            pickerLayout.previewView.setBackgroundColor(color);
            pickerLayout.previewView.requestFocus();
            pickerLayout.redEdit.setText(Integer.toString(Color.red(color)));
            pickerLayout.greenEdit.setText(Integer.toString(Color.green(color)));
            pickerLayout.blueEdit.setText(Integer.toString(Color.blue(color)));
            // Dropping the first two hex digits removes the alpha byte: 0xFF3366CC becomes
            // ff3366cc and then 3366cc.
            pickerLayout.hexEdit.setText(Integer.toHexString(color).substring(2));
        }
    }
}
