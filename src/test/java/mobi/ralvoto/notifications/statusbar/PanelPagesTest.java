/*
 * Robolectric tests of the panel's pages, driven by posting through NotificationStore while the
 * panel is dragged open. post stamps each notification with an increasing when value and gives
 * each package its own content intent action, "test.OPEN_" followed by the package name. rows
 * turns a page's adapter into text. lastNotice reads the latest broadcast with the notice action,
 * and records reads the store's private list. Together these let each test check the page, the
 * notice sent and the store at once. NotificationHelper.enabled is static, so one test sets it and
 * tearDown clears it.
 */
package mobi.ralvoto.notifications.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.dragOpen;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.event;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.idle;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RemoteViews;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.AppStatics;
import mobi.ralvoto.notifications.notification.NotificationEntry;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.notification.NotificationStore;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.notifications.widget.ClearButton;
import mobi.ralvoto.notifications.widget.PageIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The All and Missed pages, the page indicator and the pager, driven through the store and the open panel. */
@RunWith(RobolectricTestRunner.class)
public class PanelPagesTest {
    private NotificationApp app;
    private NotificationStatusBar bar;
    private NotificationPagerController pager;
    /**
     * post uses this value as the time and then increments it, so each later post is newer. A test
     * can step it back to make two posts share a time.
     */
    private long when = 1000000L;

    @Before
    public void setUp() {
        idle(0);
        app = NotificationApp.getInstance();
        bar = app.getStatusBarController();
        pager = bar.statusBarController;
        dragOpen(bar);
    }

    @After
    public void tearDown() {
        // Cleared after every test because it is static and one test turns it on.
        NotificationHelper.enabled = false;
        AppStatics.reset();
    }

    /** Posts through the store; no ticker text means the All page, except for system packages. */
    private void post(String pkg, String ticker) {
        // A null ticker leaves the notification with no ticker text, the case that places a
        // non-system row on the All page.
        Notification n = new Notification.Builder(app)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(pkg)
                .setContentText("text")
                .setTicker(ticker)
                .setWhen(when++)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent("test.OPEN_" + pkg), 0))
                .build();
        NotificationStore.getInstance(app).postNotification(pkg, n);
        idle(100);
    }

    /** Header package names and row packages, in list order, e.g. "[a] a a [b] b". */
    private static String rows(ExpandedAllPage page) {
        // Each item is either a String header holding a package name or a NotificationEntry row.
        ListAdapter adapter = page.adapter;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            sb.append(sb.length() == 0 ? "" : " ").append(item instanceof String
                    ? "[" + item + "]" : ((NotificationEntry) item).notification.packageName);
        }
        return sb.toString();
    }

    /** The last notice sent to the launcher, as "type:package". */
    private String lastNotice() {
        // Scans every broadcast and keeps the last one with the notice action, or returns null if
        // none was sent. A missing type extra shows as -1.
        String notice = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.fm.notice.ReceiverBroadcastTest".equals(i.getAction())) {
                notice = i.getIntExtra("NoticeTypeFlag", -1) + ":" + i.getStringExtra("NoticeClearPkg");
            }
        }
        return notice;
    }

    private List<?> records() {
        return ReflectionHelpers.getField(NotificationStore.getInstance(app), "notifications");
    }

    @Test
    public void rowsGoToAllOrMissedUnderOneHeaderPerAppWithSystemRowsFirst() {
        NotificationHelper.enabled = true; // power connected: system posts are not held back
        // A null ticker and an empty ticker both count as no ticker text, so both mail rows go to
        // All. The chat rows have text and go to Missed.
        post("com.example.mail", null);
        post("android", "USB connected");
        post("com.example.mail", "");
        post("com.example.chat", "Chat:hi");
        post("com.example.chat", "Chat:there");

        // "android" is a system package: its row goes to All despite its ticker, and its header
        // comes first even though mail was posted earlier.
        assertEquals("[android] android [com.example.mail] com.example.mail com.example.mail",
                rows(pager.allPage));
        assertEquals("[com.example.chat] com.example.chat com.example.chat", rows(pager.missedPage));
        // Position 2 is the mail header. The same view comes back on each call, and a row position
        // returns the entry's own rowView, so the adapter hands out cached views rather than new
        // ones.
        View header = pager.allPage.adapter.getView(2, null, null);
        assertSame(header, pager.allPage.adapter.getView(2, null, null));
        assertSame(((NotificationEntry) pager.allPage.adapter.getItem(3)).rowView,
                pager.allPage.adapter.getView(3, null, null));

        // An app's own layout without android:id/text keeps its row, and the bar after the page hears it.
        Notification own = new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setTicker("Player:song").setWhen(when++).build();
        own.contentView = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        NotificationStore.getInstance(app).postNotification("com.example.player", own);
        idle(100);
        // The player has ticker text and is not a system package, so it goes to Missed, above chat
        // as the newest app.
        assertEquals("[com.example.player] com.example.player [com.example.chat] com.example.chat com.example.chat",
                rows(pager.missedPage));
        // The bar's lastNotification field shows the bar received the same post.
        StatusBarNotification heard = ReflectionHelpers.getField(bar, "lastNotification");
        assertEquals("com.example.player", heard.packageName);
    }

    @Test
    public void rowsWithTheSameTimeAreAllListed() {
        post("com.example.chat", "Chat:a");
        // After post's when++, stepping back gives the next post the same time. Here all three
        // posts get 1000000.
        when--;
        post("com.example.chat", "Chat:b");
        when--;
        post("com.example.mail", "Mail:a");

        String rows = rows(pager.missedPage);
        // Only containment is checked, so the test does not fix the order of rows with equal
        // times.
        assertTrue(rows, rows.contains("[com.example.chat] com.example.chat com.example.chat"));
        assertTrue(rows, rows.contains("[com.example.mail] com.example.mail"));
    }

    @Test
    public void tapOnRowSendsItsIntentRemovesItAndCollapses() {
        post(app.getPackageName(), null);
        // The app's own package with no ticker lands on All, with its header at position 0 and its
        // row at 1.
        NotificationEntry entry = (NotificationEntry) pager.allPage.adapter.getItem(1);

        // Clicking the title sends the content intent, removes the row from both page and store,
        // sends notice type 4 for the package, and collapses the panel.
        entry.titleView.performClick();
        idle(1000);

        assertEquals("test.OPEN_" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getAction());
        assertEquals("4:" + app.getPackageName(), lastNotice());
        assertEquals(0, pager.allPage.adapter.getCount());
        assertTrue(records().isEmpty());
        assertFalse(bar.panelOpen);
    }

    @Test
    public void headerClearButtonOpensThenClearsItsApp() {
        post("com.example.mail", null);
        post("com.example.news", null);
        // Position 0 is the header of com.example.news, the app posted last.
        ClearButton button = pager.allPage.adapter.getView(0, null, null).findViewById(R.id.delete);
        idle(100);
        assertTrue(button.isAttachedToWindow()); // the newest app's header, shown at the top

        long down = SystemClock.uptimeMillis();
        // A DOWN and an UP at (1, 1) make a tap. The four draws that follow step the button's
        // opening until isOpened is true.
        button.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, 1));
        button.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, 1));
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 4; frame++) {
            button.draw(canvas);
        }
        assertTrue(button.isOpened());
        assertSame(button, pager.getClearButton());
        // Two headers and two rows are still there.
        assertEquals(4, pager.allPage.adapter.getCount()); // the first tap only opens

        down = SystemClock.uptimeMillis();
        // The second tap on the open button clears only news, leaving mail's single row and one
        // store record, and sends the notice for news.
        button.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, 1));
        button.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, 1));
        idle(100);

        assertEquals("[com.example.mail] com.example.mail", rows(pager.allPage));
        assertEquals(1, records().size());
        assertEquals("4:com.example.news", lastNotice());
    }

    @Test
    public void indicatorLongPressClearsEveryAppOfItsPage() {
        // Mail and chat have ticker text and go to Missed; news has none and goes to All.
        post("com.example.mail", "Mail:a");
        post("com.example.chat", "Chat:b");
        post("com.example.news", null);
        PageIndicatorView indicator = bar.statusBarController.pageIndicator;

        // Indicator child 2 stands for the Missed page, so its long press clears every app listed
        // there.
        indicator.getChildAt(2).performLongClick();
        idle(100);

        assertEquals(0, pager.missedPage.adapter.getCount());
        assertEquals(1, records().size()); // only the All page's app is left
        assertEquals("[com.example.news] com.example.news", rows(pager.allPage));
    }

    @Test
    public void indicatorLongPressEmptiesTheListOfRowsTheStoreDoesNotHold() {
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("mail").setWhen(when++).build();
        // Adds the row straight to the page with a fresh Binder as key, bypassing the store, so
        // the store holds no record of it.
        pager.allPage.addNotification(new Binder(), new StatusBarNotification("com.example.mail", 0, null, 0, 0, n));
        assertEquals("[com.example.mail] com.example.mail", rows(pager.allPage));

        // Long-pressing child 1, the All page, still empties the list even though the store has
        // nothing to clear.
        pager.pageIndicator.getChildAt(1).performLongClick();
        idle(100);
        assertEquals("", rows(pager.allPage));
    }

    @Test
    public void indicatorSwitchesThePagerAndFollowsASwipe() {
        PageIndicatorView indicator = pager.pageIndicator;
        // Clicking indicator child 2 moves the pager to item 2. Setting the pager to item 1 moves
        // the indicator's private selectedIndex to 1, so each one follows the other.
        indicator.getChildAt(2).performClick();
        idle(100);
        assertEquals(2, pager.viewPager.getCurrentItem());

        pager.viewPager.setCurrentItem(1);
        idle(100);
        assertEquals(1, (int) ReflectionHelpers.getField(indicator, "selectedIndex"));
    }

    @Test
    public void touchOnThePagerFirstClosesAnOpenClearButton() {
        post("com.example.mail", null);
        ClearButton button = pager.allPage.adapter.getView(0, null, null).findViewById(R.id.delete);
        idle(100);
        // Opening the button, drawing it four times and passing it to onClearButton leave it open
        // and registered with the pager.
        button.open();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 4; frame++) {
            button.draw(canvas);
        }
        pager.onClearButton(button);
        assertTrue(button.isOpened());

        long down = SystemClock.uptimeMillis();
        // The pager intercepts this first DOWN and uses it to close the button; the row is not
        // removed.
        assertTrue(pager.viewPager.onInterceptTouchEvent(event(down, MotionEvent.ACTION_DOWN, 5, 300)));
        assertFalse(button.isOpened());
        assertNotNull(pager.allPage.adapter.getItem(1)); // the row stays
    }
}
