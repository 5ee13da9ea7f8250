/*
 * Applies the picker's current colour to the status bar preview view on confirm, stores it in the
 * app settings and saves at once.
 */
package mobi.ralvoto.notifications.widget;

import android.view.View;

import mobi.ralvoto.notifications.R;

final class ColorConfirmClickListener implements View.OnClickListener {
    final ColorPickerLayout picker;

    ColorConfirmClickListener(ColorPickerLayout picker2) {
        this.picker = picker2;
    }

    @Override
    public final void onClick(View v) {
        // The preview view is looked up once from the settings activity, then cached on the
        // picker.
        if (this.picker.extraView == null) {
            this.picker.extraView = this.picker.settingsActivity.findViewById(R.id.bar_statusbar);
        }
        int color = this.picker.colorPicker.getColor();
        this.picker.extraView.setBackgroundColor(color);
        this.picker.app.setCustomStatusBarColor(color);
        this.picker.app.save();
    }
}
