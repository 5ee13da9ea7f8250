/*
 * Runs the whole notification app under Robolectric, from application start through the service it
 * asks to start. The tests cover the status bar window, the master switches, per-app bar
 * colouring, the full-screen probe, captured notifications, a sister-app client, the kill switch,
 * lock-screen alerts and launcher notices. Each test feeds the app what the system would send:
 * preference writes, accessibility events, broadcasts and probe layouts. After each input it
 * advances the paused main looper so posted work runs. Results are read from Robolectric shadows
 * (window views, started and stopped services, broadcasts, started activities) and, by reflection,
 * from private fields. tearDown calls AppStatics.reset after every test.
 */
package mobi.ralvoto.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.ralvoto.apphub.AppHubManager;
import mobi.ralvoto.apphub.DisableListener;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.notification.NotificationStack;
import mobi.ralvoto.notifications.service.NotificationService;
import mobi.ralvoto.notifications.service.ProbeLayout;
import mobi.ralvoto.notifications.service.RalvotoNotificationsService;
import mobi.ralvoto.notifications.settings.AppStatics;
import mobi.ralvoto.notifications.statusbar.ExpandedAllPage;
import mobi.ralvoto.notifications.verify.UiConstants;
import mobi.ralvoto.notifications.widget.AlertActivity;
import mobi.ralvoto.notificationsclient.NotificationsClient;
import mobi.ralvoto.statusbar.StatusBarManager2;
import mobi.ralvoto.utils.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralvoto.uihelper.AndroidVersion;
import org.ralvoto.uihelper.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** End to end: each part through the app as it starts, with the services it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppEndToEndTest {
    /**
     * The application singleton, fetched only after startup work has run.
     */
    private NotificationApp app;
    /**
     * The phone status bar view whose attachment, background colour and visibility the tests
     * check.
     */
    private View bar;

    @Before
    public void setUp() {
        // A zero-length idle runs the tasks already due on the paused main looper, so work queued
        // while the application started is done before the singletons are read.
        idle(0);
        app = NotificationApp.getInstance();
        bar = StatusBarManager2.getInstance(app).getPhoneStatusBarView();
    }

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then. The tests pass
     * 100 after each input so that delayed and posted work has run before they assert.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * True while the bar is one of the views the shadow window manager holds, that is, while it is
     * attached as a window.
     */
    private boolean barInWindowManager() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
        return wm.getViews().contains(bar);
    }

    /**
     * Creates the service the app asked for; with layOutProbe its probe is then laid out as Android
     * would with a status bar showing (no full-screen app in front).
     */
    private ServiceController<NotificationService> startService(boolean layOutProbe) {
        // Builds the service from the intent the app itself started. getNextStartedService takes
        // that intent off the shadow's queue, so a later read sees only newer starts. The start
        // command uses flags 0 and start id 1.
        ServiceController<NotificationService> c = Robolectric.buildService(NotificationService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(100);
        // Without layOutProbe the probe stays unlaid, which lets the full-screen tests lay it out
        // themselves in either state.
        if (layOutProbe) {
            ProbeLayout.layOut(c.get(), false);
            idle(100);
        }
        return c;
    }

    /** An event as the accessibility service gets it from the system. */
    private static void accessibility(int type, String pkg, Notification n) {
        AccessibilityEvent e = AccessibilityEvent.obtain(type);
        e.setPackageName(pkg);
        e.setParcelableData(n);
        // setupService makes a new accessibility service for every event. Anything the tests
        // observe afterwards must therefore live outside that service instance.
        Robolectric.setupService(RalvotoNotificationsService.class).onAccessibilityEvent(e);
        idle(100);
    }

    private void post(String pkg, String ticker) {
        // The content title carries the package name and the ticker is what later assertions
        // compare, as in "Chat:hi".
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(pkg).setContentText("text").setTicker(ticker).build();
        accessibility(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, pkg, n);
    }

    /**
     * A window-state change with no parcelable data tells the app that pkg is now in front.
     */
    private static void open(String pkg) {
        accessibility(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, pkg, null);
    }

    /** The launcher notices sent so far, as "type:package". */
    private List<String> notices() {
        // Keeps only the launcher broadcasts, in the order they were sent, each formatted as flag
        // then package. A missing flag shows as -1, so a post from com.example.chat reads
        // "1:com.example.chat".
        List<String> notices = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.fm.notice.ReceiverBroadcastTest".equals(i.getAction())) {
                notices.add(i.getIntExtra("NoticeTypeFlag", -1) + ":" + i.getStringExtra("NoticeClearPkg"));
            }
        }
        return notices;
    }

    private App config(String pkg) {
        // getOrCreateApp stores a row on first use, so a test can configure a package before that
        // package ever posts.
        return app.getNotificationConfig().getOrCreateApp(pkg);
    }

    @Test
    public void startAttachesTheBarAndAsksForTheServiceQuietly() {
        assertTrue(barInWindowManager());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The listener is private to AppHubManager and is read by reflection. It must be the app's
        // NotificationDisableCallback for the kill-switch test to reach the app.
        DisableListener kill = ReflectionHelpers.getField(AppHubManager.getInstance(app), "listener");
        assertTrue(kill instanceof NotificationDisableCallback);
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PrefsUtil.getBoolean(app, "FULL_VERSION_TAG"));
    }

    @Test
    public void masterSwitchesDetachTheBarStopTheServiceAndComeBack() {
        // The bar is detached without any idle, so the preference change acts synchronously.
        PreferenceHelper.putBoolean(app, UiConstants.KEY_STATUS_BAR, false);
        assertFalse(barInWindowManager());
        PreferenceHelper.putBoolean(app, UiConstants.KEY_RALVOTO_NOTIFICATION, false);
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Clearing the started services makes the following assertion see only the start caused by
        // turning the switches back on.
        shadowOf(app).clearStartedServices();
        PreferenceHelper.putBoolean(app, UiConstants.KEY_RALVOTO_NOTIFICATION, true);
        PreferenceHelper.putBoolean(app, UiConstants.KEY_STATUS_BAR, true);
        assertTrue(barInWindowManager());
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void appInFrontRecoloursOrHidesTheBar() {
        startService(true);
        App white = config("com.example.notes");
        // Notes gets a custom white bar. Game gets standbyField1, which leaves the bar hidden
        // while that app is in front.
        white.setCustomStatusBarEnabled(true);
        white.setCustomStatusBarColor(0xFFFFFFFF);
        white.save();
        App game = config("com.example.game");
        game.setStandbyField1(true);
        game.save();

        open("com.example.notes");
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
        // With the white bar in front, the theme colour read back is opaque black.
        assertEquals(0xFF000000, AndroidVersion.getThemeColor());
        open("com.example.game");
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // Chat has no saved config, so opening it brings back the visible black bar and a white
        // theme colour.
        open("com.example.chat");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0xFF000000, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, AndroidVersion.getThemeColor());
    }

    @Test
    public void fullScreenProbeHidesAndShowsTheBarWithItsSignal() {
        // The operator name and the in-service state are set before the service starts, so the
        // bar's signal views have data to show once it is attached.
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setNetworkOperatorName("Carrier");
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        phone.setServiceState(inService);
        NotificationService service = startService(false).get();
        assertFalse(barInWindowManager()); // the host lays the probe out at full height

        // A non-full-screen layout attaches the bar, a full-screen one (true) detaches it, and
        // laying out again restores it with its mobile frame visible and the operator name shown.
        ProbeLayout.layOut(service, false);
        idle(100);
        assertTrue(barInWindowManager());
        ProbeLayout.layOut(service, true);
        idle(100);
        assertFalse(barInWindowManager());
        ProbeLayout.layOut(service, false);
        idle(100);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.mobile_combo_frame).getVisibility());
        assertEquals("Carrier", ((TextView) bar.findViewById(R.id.operator_name)).getText().toString());
    }

    @Test
    public void fullScreenProbeOfAServiceStartedInLandscapeHidesAndShowsTheBar() {
        // The landscape qualifier is applied before the service is created, so the probe must
        // still work for a service that started in that orientation.
        RuntimeEnvironment.setQualifiers("+land");
        NotificationService service = startService(false).get();
        assertFalse(barInWindowManager());
        ProbeLayout.layOut(service, false);
        idle(100);
        assertTrue(barInWindowManager());
    }

    @Test
    public void capturedNotificationReachesThePanelAndPackageChangeIsRelayed() {
        NotificationService service = startService(true).get();
        // Reaches the missed-notifications page through two private fields: the controller's
        // pager, then its missedPage.
        Object pager = ReflectionHelpers.getField(app.getStatusBarController(), "statusBarController");
        NotificationStack missed = ((ExpandedAllPage) ReflectionHelpers.getField(pager, "missedPage"))
                .getNotificationData();

        post("com.example.chat", "Chat:hi");
        assertEquals(1, missed.size());
        assertEquals("com.example.chat", missed.getEntry(0).notification.packageName);
        assertEquals("Chat:hi", missed.getEntry(0).notification.notification.tickerText.toString());

        open("com.example.chat");
        // Opening the app also sets the service's current package, which the sister-app client
        // test relies on for package changes.
        assertEquals("com.example.chat", service.getCurrentPackage());
        assertEquals(0, missed.size()); // opening the app dismisses its rows
    }

    @Test
    public void sisterAppClientGetsNotificationsAndPackageChangesUntilDisconnect() {
        final List<String> heard = new ArrayList<>();
        // The client is configured before connect and identifies itself with the locker package.
        // AppConfigManagerTest shows that the locker is delivered notifications from enabled apps.
        NotificationsClient client = new NotificationsClient(app);
        client.disableServices6And7g();
        client.disableServices6ProAnd7gPro();
        client.switchTo7iServices();
        client.disableServices6iPairs();
        client.disableServices6NewPairs();
        client.setPackageName(App.LOCKER_PACKAGE_NAME);
        // Both listeners append to one list, so the final assertion checks content and order
        // together.
        client.setListener((pkg, n) -> heard.add(pkg + ":" + n.tickerText));
        client.setPackageChangeListener((from, to) -> heard.add(from + ">" + to));
        client.connect();
        idle(100);

        post("com.example.chat", "Chat:hi");
        open("com.example.mail");
        client.disconnect();
        post("com.example.chat", "Chat:again");
        open("com.example.chat");

        // Only the events between connect and disconnect are heard. The package change starts from
        // null because no app had been opened before com.example.mail.
        assertEquals(List.of("com.example.chat:Chat:hi", "null>com.example.mail"), heard);
    }

    @Test
    public void killSwitchTurnsEverythingOff() {
        // The service is running and one notification is posted before the kill, so the kill has
        // both a service to stop and a badge to clear.
        ServiceController<NotificationService> c = startService(true);
        post("com.example.chat", "Chat:hi");
        DisableListener kill = ReflectionHelpers.getField(AppHubManager.getInstance(app), "listener");

        // onDisable is invoked directly on the listener the app registered with AppHubManager.
        kill.onDisable();
        idle(100);

        assertFalse(PreferenceHelper.getBoolean(app, UiConstants.KEY_RALVOTO_NOTIFICATION, true));
        assertFalse(PreferenceHelper.getBoolean(app, UiConstants.KEY_STATUS_BAR, true));
        assertFalse(barInWindowManager());
        assertEquals(List.of("1:com.example.chat", "4:com.example.chat"), notices()); // no badge left
        // Stopping the service is one of the kill switch's effects, checked alongside the
        // preferences, the bar and the notices.
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Clearing the started services first means any start requested while the service is
        // destroyed would show up in the next assertion.
        shadowOf(app).clearStartedServices();
        c.destroy();
        assertNull(shadowOf(app).getNextStartedService()); // not restarted
    }

    @Test
    public void lockedScreenSuppressesTheAlert() {
        startService(true);
        App mail = config("com.example.mail");
        // The alerts style makes a post from mail start AlertActivity when the screen is not
        // locked.
        mail.setAlertStyle(App.ALERT_STYLE_ALERTS);
        mail.save();
        Intent lock = new Intent("org.ralvoto.notification.action.LOCK_SCREEN_STATE");

        // The same Intent is reused, and putExtra overwrites screen_locked for the second
        // broadcast.
        app.sendBroadcast(lock.putExtra("screen_locked", true));
        idle(100);
        post("com.example.mail", "Mail:one");
        // No activity started while the screen was locked, even though mail is set to alerts.
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(lock.putExtra("screen_locked", false));
        idle(100);
        post("com.example.mail", "Mail:two");
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
    }

    @Test
    public void launcherHearsOfPostsFromAppsNotInFrontAndOfTheirOpening() {
        startService(true);
        post("com.example.chat", "Chat:hi");
        open("com.example.chat");

        // The post from a background app sends type 1 and opening that app sends type 4, both for
        // the same package.
        assertEquals(List.of("1:com.example.chat", "4:com.example.chat"), notices());
    }
}
