/*
 * Drives NotificationsPlugin's static entry points and an App's switches, then reads the launcher
 * notices back from the broadcasts Robolectric recorded on the application. Each notice is checked
 * for its fixed flags and plugin package and turned into a "type:package" string, so a test
 * compares the whole ordered sequence of notices in one assertion. The plugin keeps its state in
 * static fields, so tearDown resets it after every test.
 */
package mobi.ralvoto.notifications.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class NotificationsPluginTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The plugin state is static: leave it enabled with no noticed package.
        NotificationsPlugin.setEnabled(app, false);
        // Disabling comes first because, as the first test shows, disabling is the step that
        // clears what was noticed.
        NotificationsPlugin.setEnabled(app, true);
        AppStatics.reset();
    }

    /** Each launcher notice as "type:package", after checking the fixed parts of the broadcast. */
    private List<String> notices() {
        List<String> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (!"com.fm.notice.ReceiverBroadcastTest".equals(i.getAction())) {
                continue;
            }
            assertEquals(32, i.getFlags());
            assertEquals(App.NOTIFICATION_PACKAGE_NAME, i.getStringExtra("PluginPkgFlag"));
            // A notice without a type extra shows up as -1, which no expected list contains, so it
            // fails the comparison.
            out.add(i.getIntExtra("NoticeTypeFlag", -1) + ":" + i.getStringExtra("NoticeClearPkg"));
        }
        return out;
    }

    @Test
    public void disablingClearsTheNoticesStillShownAndMutesPosts() {
        NotificationsPlugin.onNotificationPosted(app, "a");
        NotificationsPlugin.onNotificationPosted(app, "b");
        NotificationsPlugin.onPackageOpened(app, "a");
        NotificationsPlugin.setEnabled(app, false);
        NotificationsPlugin.onNotificationPosted(app, "c");
        NotificationsPlugin.setEnabled(app, true);

        // a and b each give a type-1 notice when posted, and opening a adds nothing. Disabling
        // gives a type-4 notice for both a and b, c posted while disabled gives none, and enabling
        // again adds nothing.
        assertEquals(List.of("1:a", "1:b", "4:a", "4:b"), notices());
    }

    @Test
    public void switchingAnAppOutOfTheLauncherClearsItsNotice() {
        App a = new App();
        a.packageName = "com.example.chat";
        a.setContext(app);
        a.setEnabled(true);
        a.setShowInLauncher(false);
        a.setEnabled(false);

        // Only one clear is expected across the three changes, so the disable after the launcher
        // switch adds no second notice for the same package.
        assertEquals(List.of("4:com.example.chat"), notices());
    }
}
