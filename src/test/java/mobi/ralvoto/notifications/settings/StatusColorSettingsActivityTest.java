/*
 * Robolectric test that opens StatusColorSettingsActivity for one installed package and drives its
 * three colour controls: the enable switch row, a palette grid cell and the picker's swatch. After
 * each step it checks that the package's App config and the status-bar preview background agree.
 * The config is read back through getOrCreateApp every time, so each assertion sees what the
 * activity has just saved.
 */
package mobi.ralvoto.notifications.settings;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.install;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notifications.widget.ColorPickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StatusColorSettingsActivityTest {

    @After
    public void tearDown() {
        // Runs after each test so the next one starts from reset statics.
        reset();
    }

    /** The switch, a palette cell and the picker's swatch save the App and recolour the preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    public void paletteAndPickerSaveTheColourAndRecolourThePreview() {
        NotificationApp app = (NotificationApp) RuntimeEnvironment.getApplication();
        // Makes the package named by the "app" extra below known to the shadow package manager,
        // with the label "Mail".
        install(app, "com.example.mail", "Mail");
        AppConfigManager config = app.getNotificationConfig();
        Intent intent = new Intent(app, StatusColorSettingsActivity.class).putExtra("app", "com.example.mail");
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before the taps.
        StatusColorSettingsActivity act = Robolectric.buildActivity(StatusColorSettingsActivity.class, intent).setup().get();
        View preview = act.findViewById(R.id.bar_statusbar);

        // Finds the switch row in the first section by its id, which is the text of the string
        // resource. tap throws AssertionError if no row carries that id.
        tap(sections(act).get(0), act.getString(R.string.custom_status_bar_color_switch));
        assertTrue(config.getOrCreateApp("com.example.mail").isCustomStatusBarEnabled());

        GridView grid = (GridView) act.findViewById(R.id.color_gridview);
        // Clicks grid position 4, the fifth palette cell. The expected colour is then read from
        // index 4 of the same resource array, so the test does not depend on the palette's actual
        // values.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        int red = act.getResources().getIntArray(R.array.statusbar_def_colors)[4];
        assertEquals(red, config.getOrCreateApp("com.example.mail").getCustomStatusBarColor());
        assertEquals(red, ((ColorDrawable) preview.getBackground()).getColor());

        ColorPickerView picker = (ColorPickerView) act.findViewById(R.id.colorPicker);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (20, 20) inside the picker sets its colour. The red field must
        // then show that colour's red component in decimal; a pure red, for example, shows "255".
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        int picked = picker.getColor();
        assertEquals(Integer.toString(Color.red(picked)), ((EditText) act.findViewById(R.id.redValue)).getText().toString());
        // Clicking the preview swatch commits the picked colour to the App and the preview.
        act.findViewById(R.id.previewLayout).performClick();
        assertEquals(picked, config.getOrCreateApp("com.example.mail").getCustomStatusBarColor());
        assertEquals(picked, ((ColorDrawable) preview.getBackground()).getColor());
    }
}
