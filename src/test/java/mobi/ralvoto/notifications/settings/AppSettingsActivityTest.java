/*
 * Opens the per-app settings screen for one installed package and taps its rows. After each tap it
 * checks that the change was written into the App that AppConfigManager returns for that package.
 * The package reaches the screen through the "app" extra, and the colour row passes that same
 * extra on to the next screen.
 */
package mobi.ralvoto.notifications.settings;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.install;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.fmsoft.ioslikeui.IosLikeListContainer;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.AppConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    @After
    public void tearDown() {
        reset();
    }

    /** The switches and the alert style save into the App; the colour row opens its screen. */
    @Test
    public void switchesAndAlertStyleSaveAndColourRowOpensItsScreen() {
        NotificationApp app = (NotificationApp) RuntimeEnvironment.getApplication();
        install(app, "com.example.mail", "Mail");
        AppConfigManager config = app.getNotificationConfig();
        Intent intent = new Intent(app, AppSettingsActivity.class).putExtra("app", "com.example.mail");
        AppSettingsActivity act = Robolectric.buildActivity(AppSettingsActivity.class, intent).setup().get();
        assertEquals("Mail", act.getTitle().toString());
        // The app starts enabled, so the first tap on the switch is expected to turn it off.
        assertTrue(config.getOrCreateApp("com.example.mail").isEnabled());

        List<IosLikeListContainer> sections = sections(act);
        tap(sections.get(0), act.getString(R.string.app_notification_switch));
        assertFalse(config.getOrCreateApp("com.example.mail").isEnabled());
        // The lock screen and colour rows are looked up in the third section, while the
        // notification switch is in the first.
        tap(sections.get(2), act.getString(R.string.app_lock_screen_switch));
        assertFalse(config.getOrCreateApp("com.example.mail").isShowInLocker());

        act.findViewById(R.id.alertPopupLayout).performClick();
        // A click on the popup layout is expected to store alert style 4 on the App.
        assertEquals(4, config.getOrCreateApp("com.example.mail").getAlertStyle());

        tap(sections.get(2), act.getString(R.string.iosui_statusbar_color_setting));
        // Tapping the colour row only queues the next activity, and the test reads it back from
        // the activity's shadow.
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(StatusColorSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.mail", started.getStringExtra("app"));
    }
}
