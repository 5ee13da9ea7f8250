/*
 * Robolectric tests of the two alert styles the status bar applies to a posted notification. post
 * saves the style on the package's App config, posts through NotificationStore, and then calls
 * idle(100) so the bar has handled the notification before the test looks. The banner tests read
 * the bar's tickerView and tickerAttached fields directly. The alert test takes the AlertActivity
 * intent the app started and runs that activity from it.
 */
package mobi.ralvoto.notifications.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.idle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.notification.NotificationStore;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.notifications.settings.AppStatics;
import mobi.ralvoto.notifications.widget.AlertActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Alert style 2 shows the banner ticker, style 4 the popup AlertActivity. */
@RunWith(RobolectricTestRunner.class)
public class PanelAlertTest {
    private NotificationApp app;
    private NotificationStatusBar bar;

    @Before
    public void setUp() {
        idle(0);
        app = NotificationApp.getInstance();
        // The bar is the app's own status-bar controller, the object that reacts to the store's
        // posts.
        bar = app.getStatusBarController();
    }

    @After
    public void tearDown() {
        // Resets statics after each test, since the app and store are reached as shared instances.
        AppStatics.reset();
    }

    private void post(String pkg, int alertStyle, String ticker) {
        App config = app.getNotificationConfig().getOrCreateApp(pkg);
        config.setAlertStyle(alertStyle);
        // The style is saved before posting, so it is already in place when the store hands the
        // notification on.
        config.save();
        // The content intent's action "test.OPEN" is what the tests look for among started
        // activities.
        Notification n = new Notification.Builder(app)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("Mail")
                .setContentText("text")
                .setTicker(ticker)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent("test.OPEN"), 0))
                .build();
        NotificationStore.getInstance(app).postNotification(pkg, n);
        idle(100);
    }

    @Test
    public void bannerSplitsLabelFromTextAndHidesAfterItsDelay() {
        // The ticker "Mail:at 10:30" shows the split happens at the first colon only: the title is
        // "Mail" and the subtitle "at 10:30" keeps the time's own colon.
        post("com.example.mail", App.ALERT_STYLE_BANNERS, "Mail:at 10:30");

        assertTrue(bar.tickerView.isAttachedToWindow());
        assertEquals("Mail", ((TextView) bar.tickerView.findViewById(R.id.banner_title)).getText().toString());
        assertEquals("at 10:30", ((TextView) bar.tickerView.findViewById(R.id.banner_subtitle)).getText().toString());

        // After 3300 ms more, the banner is gone both from the window and from the bar's
        // tickerAttached flag.
        idle(3300);
        assertFalse(bar.tickerView.isAttachedToWindow());
        assertFalse(bar.tickerAttached);
    }

    @Test
    public void bannerTapSendsTheContentIntent() {
        post("com.example.mail", App.ALERT_STYLE_BANNERS, "Mail:Hello");

        // Tapping the banner's animated view sends the content intent, and the banner is detached
        // once 500 ms have run.
        bar.tickerView.findViewById(R.id.animated).performClick();
        idle(500);

        assertEquals("test.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(bar.tickerView.isAttachedToWindow());
    }

    @Test
    public void alertStyleStartsAlertActivityWhoseOpenSendsTheIntent() {
        post("com.example.mail", App.ALERT_STYLE_ALERTS, "Mail:Hello");

        // The alerts style starts AlertActivity instead of showing a banner. The intent carries
        // the StatusBarNotification under the "notification" extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
        StatusBarNotification sbn = started.getParcelableExtra("notification");
        assertEquals("com.example.mail", sbn.packageName);

        // The activity is built from the very intent that was started, so it reads the same extra.
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class, started).setup();
        AlertActivity alert = controller.get();
        // The alert shows the whole ticker, colon included, without splitting it.
        assertEquals("Mail:Hello", ((TextView) alert.findViewById(R.id.alertContentText)).getText().toString());

        // Open sends the content intent and finishes the alert activity.
        alert.findViewById(R.id.alertOpenButton).performClick();
        assertEquals("test.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(alert.isFinishing());
    }
}
