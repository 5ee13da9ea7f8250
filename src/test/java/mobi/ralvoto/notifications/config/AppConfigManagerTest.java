/*
 * Checks AppConfigManager against the app's own content provider under Robolectric. The tests
 * cover how per-package rows are created, how alert style and status bar colour are read, whether
 * a notification goes to a given client, how a cloned App saves, and how reload builds the managed
 * list from installed packages. Each test makes a fresh manager on the Robolectric application.
 * Rows are inspected or written directly through the content resolver, bypassing App, and tearDown
 * calls AppStatics.reset.
 */
package mobi.ralvoto.notifications.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest {

    private static final String LOCKER = App.LOCKER_PACKAGE_NAME;

    private Application app;
    private AppConfigManager config;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        config = new AppConfigManager(app);
    }

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    /**
     * Registers a minimal package with the shadow package manager so that reload can find it among
     * the installed apps.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Counts the provider rows for one package. The tests use it to show that repeated lookups,
     * clones and reloads do not leave duplicate rows.
     */
    private int rowCount(String pkg) {
        Cursor c = app.getContentResolver().query(NotificationsProvider.contentUri, null,
                "package_name = ?", new String[]{pkg}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private List<String> managedPackages() {
        List<String> names = new ArrayList<>();
        // getManagedApps is iterated as plain Objects, so each element is cast to App to read its
        // package name.
        for (Object o : config.getManagedApps()) {
            names.add(((App) o).packageName.toString());
        }
        return names;
    }

    @Test
    public void getOrCreateAppStoresNewAppEnabledWithBannersAndInLocker() {
        App created = config.getOrCreateApp("com.example.chat");
        // The second call reads the stored row rather than creating one: there is still one row,
        // and both objects share its rowId.
        App read = config.getOrCreateApp("com.example.chat");

        assertEquals(1, rowCount("com.example.chat"));
        assertEquals(created.rowId, read.rowId);
        assertTrue(read.isEnabled());
        assertTrue(read.isShowInLocker());
        assertEquals(App.ALERT_STYLE_BANNERS, read.getAlertStyle());
        assertEquals(App.ALERT_STYLE_BANNERS, config.getAlertStyle("com.example.chat"));
    }

    @Test
    public void alertStyleIsReadBackAndUnknownStoredStyleIsNone() {
        App a = config.getOrCreateApp("com.example.chat");
        a.setAlertStyle(App.ALERT_STYLE_ALERTS);
        a.save();
        assertEquals(App.ALERT_STYLE_ALERTS, config.getAlertStyle("com.example.chat"));

        // Writes alert_style 3, which matches none of the App constants, straight into the row.
        // getAlertStyle then reports ALERT_STYLE_NONE.
        ContentValues bad = new ContentValues();
        bad.put("alert_style", 3);
        app.getContentResolver().update(ContentUris.withAppendedId(
                NotificationsProvider.contentUri, a.rowId), bad, null, null);
        assertEquals(App.ALERT_STYLE_NONE, config.getAlertStyle("com.example.chat"));
    }

    @Test
    public void statusBarColourFollowsCustomSwitchAndLauncherThemeRule() {
        App a = config.getOrCreateApp("com.example.chat");
        a.setCustomStatusBarColor(Color.RED);
        a.save();
        // A saved custom colour has no effect while the custom switch is off, so the bar stays
        // black.
        assertEquals(Color.BLACK, config.getStatusBarColor("com.example.chat"));
        a.setCustomStatusBarEnabled(true);
        a.save();
        assertEquals(Color.RED, config.getStatusBarColor("com.example.chat"));

        // launcher7 and launcherg get the app's colorPrimary, while launcher6 and
        // LAUNCHER_PACKAGE_NAME fall back to black.
        int theme = app.getResources().getColor(R.color.colorPrimary);
        assertEquals(theme, config.getStatusBarColor("mobi.ralvoto.launcher7"));
        assertEquals(theme, config.getStatusBarColor("mobi.ralvoto.launcherg"));
        assertEquals(Color.BLACK, config.getStatusBarColor("mobi.ralvoto.launcher6"));
        assertEquals(Color.BLACK, config.getStatusBarColor(App.LAUNCHER_PACKAGE_NAME));
    }

    @Test
    public void notificationReachesTheLockerOnlyFromAnEnabledApp() {
        Notification n = new Notification();
        n.tickerText = "hi";
        config.getOrCreateApp("com.example.chat");
        App off = config.getOrCreateApp("com.example.mail");
        off.setEnabled(false);
        off.save();

        // false means: deliver to this client.
        assertFalse(config.shouldShowNotification(LOCKER, "com.example.chat", n));
        // mail is disabled, so the locker does not get it. A client other than the locker gets
        // true even for the enabled chat app.
        assertTrue(config.shouldShowNotification(LOCKER, "com.example.mail", n));
        assertTrue(config.shouldShowNotification("com.example.other", "com.example.chat", n));
        // A client named NOTIFICATION_PACKAGE_NAME plus "7i" gets true even when no source package
        // is given.
        assertTrue(config.shouldShowNotification(App.NOTIFICATION_PACKAGE_NAME + "7i", null, n));
    }

    @Test
    public void aCloneKeepsItsPackageAndSavesToTheSameRow() {
        App a = config.getOrCreateApp("com.example.chat");
        App copy = (App) a.clone();
        // The clone is given a context before save. Saving it then updates the original's row
        // rather than adding one.
        copy.setContext(app);
        copy.setAlertStyle(App.ALERT_STYLE_ALERTS);
        copy.save();

        assertEquals("com.example.chat", copy.packageName);
        assertEquals(1, rowCount("com.example.chat"));
        assertEquals(App.ALERT_STYLE_ALERTS, config.getAlertStyle("com.example.chat"));
    }

    @Test
    public void reloadListsInstalledAppsExceptExcludedAndHiddenOnes() {
        install("com.example.chat");
        install("com.example.game");
        install("com.android.phone");
        install("com.android.browser");
        install("com.android.settings");
        install("mobi.ralvoto.launcherbeta");
        // Adds two more rows for game and one row with no package name. After reload, game has
        // exactly one row and the row without a name does not stop the reload.
        ContentValues dup = new ContentValues();
        dup.put("package_name", "com.example.game");
        app.getContentResolver().insert(NotificationsProvider.contentUri, dup);
        app.getContentResolver().insert(NotificationsProvider.contentUri, dup);
        app.getContentResolver().insert(NotificationsProvider.contentUri, new ContentValues()); // no package

        config.reload();
        List<String> managed = managedPackages();
        assertTrue(managed.contains("com.example.chat"));
        assertTrue(managed.contains("com.example.game"));
        assertTrue(managed.contains("com.android.phone"));
        // browser, settings and launcherbeta are installed but left out of the managed list, while
        // com.android.phone stays in.
        assertFalse(managed.contains("com.android.browser"));
        assertFalse(managed.contains("com.android.settings"));
        assertFalse(managed.contains("mobi.ralvoto.launcherbeta"));
        assertEquals(1, rowCount("com.example.game"));
        assertTrue(config.getOrCreateApp("com.example.chat").isEnabled());

        // Hiding and unhiding take effect on the next reload, and the app comes back once it is
        // unhidden.
        config.hideApp(app, "com.example.chat");
        config.reload();
        assertFalse(managedPackages().contains("com.example.chat"));
        config.unhideApp(app, "com.example.chat");
        config.reload();
        assertTrue(managedPackages().contains("com.example.chat"));
    }
}
