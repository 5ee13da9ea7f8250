/*
 * Tests NotificationStore and NotificationHelper through a recording callback. The tests cover how
 * reposts from a package become add, update or remove calls under a stable IBinder key, how
 * StatusBarNotification survives a Parcel, and the per-package record cap. They also cover system
 * posts that are held and depend on NotificationHelper.enabled, removals on package-removed and
 * phone-idle broadcasts, explicit cancels, and NotificationStack ordering. setUp clears the
 * store's static instance and handler by reflection and registers a fresh Recorder, so each test
 * sees only its own calls.
 */
package mobi.ralvoto.notifications.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.AppStatics;

@RunWith(RobolectricTestRunner.class)
public class NotificationStoreTest {

    /** One line per listener call: "add", "update" or "remove", with its key and notification. */
    static final class Recorder implements NotificationCallback {
        /**
         * Three parallel lists indexed by call order. For a remove, posts holds null at that
         * index.
         */
        final List<String> calls = new ArrayList<>();
        final List<IBinder> keys = new ArrayList<>();
        final List<StatusBarNotification> posts = new ArrayList<>();

        @Override
        public void addNotification(IBinder key, StatusBarNotification n) {
            record("add", key, n);
        }

        @Override
        public void updateNotification(IBinder key, StatusBarNotification n) {
            record("update", key, n);
        }

        @Override
        public void removeNotification(IBinder key) {
            record("remove", key, null);
        }

        private void record(String call, IBinder key, StatusBarNotification n) {
            calls.add(call);
            keys.add(key);
            posts.add(n);
        }
    }

    private Application app;
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        // The store is a process-wide singleton; each test gets a fresh one with only the recorder.
        setStatic("instance", null);
        setStatic("handler", null);
        // Each test starts with enabled off. The system-post test switches it on to let a held
        // post through.
        NotificationHelper.enabled = false;
        app = RuntimeEnvironment.getApplication();
        recorder = new Recorder();
        NotificationHelper.registerListener(app, recorder);
    }

    @After
    public void tearDown() throws Exception {
        NotificationHelper.enabled = false;
        setStatic("handler", null);
        AppStatics.reset();
    }

    /**
     * Overwrites a private static field of NotificationStore by reflection, which is how the
     * singleton and its handler are reset between tests.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field f = NotificationStore.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Every notification has the same icon and when (1000), so tests vary only the ticker and the
     * layout id. The layout id is what the whitelist test changes to force a new entry.
     */
    private static Notification notification(String ticker, int layout) {
        Notification n = new Notification();
        n.icon = android.R.drawable.stat_notify_chat;
        n.tickerText = ticker;
        n.when = 1000L;
        n.contentView = new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(), layout);
        return n;
    }

    private void post(String pkg, Notification n) {
        NotificationStore.getInstance(app).postNotification(pkg, n);
    }

    /**
     * Runs pending main-looper tasks, which is needed after a broadcast before its effects can be
     * checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void repostUpdatesUnderItsKeyAndNewTickerIsNewEntry() {
        Notification first = notification("hi", 1);
        // The first post goes through the helper and the next two through the store. The repost
        // with the same ticker updates the first key, and the new ticker gets a new key.
        new NotificationHelper(app).enqueueNotification("com.example.chat", first);
        post("com.example.chat", notification("hi", 1));
        post("com.example.chat", notification("second message", 1));

        assertEquals(List.of("add", "update", "add"), recorder.calls);
        assertSame(recorder.keys.get(0), recorder.keys.get(1));
        assertNotSame(recorder.keys.get(0), recorder.keys.get(2));
        StatusBarNotification sbn = recorder.posts.get(0);
        assertEquals("com.example.chat", sbn.packageName);
        // The record keeps the very Notification object passed in, and its post time is taken from
        // when.
        assertSame(first, sbn.notification);
        assertEquals(1000L, sbn.postTime);
    }

    @Test
    public void repostWithoutContentViewUpdatesItsEntry() {
        // The same notification without a content view still matches itself on repost, giving an
        // update rather than a second add.
        Notification plain = notification("hi", 1);
        plain.contentView = null;
        post("com.example.chat", plain);
        post("com.example.chat", plain);

        assertEquals(List.of("add", "update"), recorder.calls);
    }

    @Test
    public void postedNotificationCrossesAParcel() {
        post("com.example.chat", notification("hi", 1));
        Parcel p = Parcel.obtain();
        // Writes the recorded post into a Parcel and reads it back from the start, as a process
        // boundary would. Priority comes back as PRIORITY_NORMAL because the notification is not
        // ongoing.
        recorder.posts.get(0).writeToParcel(p, 0);
        p.setDataPosition(0);
        StatusBarNotification copy = (StatusBarNotification) StatusBarNotification.CREATOR.createFromParcel(p);
        p.recycle();

        assertEquals("com.example.chat", copy.packageName);
        assertEquals(1000L, copy.postTime);
        assertEquals(StatusBarNotification.PRIORITY_NORMAL, copy.priority);
        assertEquals("hi", copy.notification.tickerText.toString());
        assertEquals(1, copy.notification.contentView.getLayoutId());
    }

    @Test
    public void whitelistedPackageUpdatesOnNewTickerButOtherLayoutIsNewEntry() {
        // For com.android.music a new ticker with the same layout updates the entry, while a new
        // layout starts another one.
        post("com.android.music", notification("song 1", 1));
        post("com.android.music", notification("song 2", 1));
        post("com.android.music", notification("song 2", 2));

        assertEquals(List.of("add", "update", "add"), recorder.calls);
        assertSame(recorder.keys.get(0), recorder.keys.get(1));
    }

    @Test
    public void repostWithoutIconWithdrawsTheShownEntry() {
        post("com.example.chat", notification("hi", 1));
        Notification hidden = notification("hi", 1);
        hidden.icon = 0;
        // Reposting with icon 0 removes the entry under the key it was added with.
        post("com.example.chat", hidden);

        assertEquals(List.of("add", "remove"), recorder.calls);
        assertSame(recorder.keys.get(0), recorder.keys.get(1));
    }

    @Test
    public void eachPackageKeepsAtMostFiftyRecords() {
        // Posts 51 notifications with distinct tickers (i from 0 to 50), then one from mail. Chat
        // yields 50 adds, at indexes 0 to 49, and its 51st post produces no call. The mail add
        // lands at index 50, for 51 calls in total.
        for (int i = 0; i <= 50; i++) {
            post("com.example.chat", notification("message " + i, 1));
        }
        post("com.example.mail", notification("mail", 1));

        assertEquals(51, recorder.calls.size());
        assertEquals("com.example.mail", recorder.posts.get(50).packageName);
    }

    @Test
    public void systemPostWaitsForPowerAndOnlyTheLastOfABurstIsKept() {
        // Two posts from "android" are held. At 1499 ms nothing has been delivered.
        post("android", notification("usb 1", 1));
        post("android", notification("usb 2", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertTrue(recorder.calls.isEmpty());

        NotificationHelper.enabled = true; // power connected
        // Once enabled is on and the 1500 ms mark is reached, exactly one add arrives, and it
        // carries the later ticker, "usb 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("add"), recorder.calls);
        assertEquals("usb 2", recorder.posts.get(0).notification.tickerText);

        // Still unplugged when the delay ends: the post is dropped.
        NotificationHelper.enabled = false;
        post("com.android.systemui", notification("charging", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void heldSystemPostIsDroppedOnceTheStoreIsGone() throws Exception {
        post("android", notification("usb", 1));
        Field f = NotificationStore.class.getDeclaredField("handler");
        f.setAccessible(true);
        ((ServiceHandler) f.get(null)).serviceRef.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue(recorder.calls.isEmpty());
    }

    /**
     * Builds an entry with a fresh Binder key and a row view carrying the divider id, so the stack
     * can be filled without posting through the store.
     */
    private NotificationEntry entry(String pkg, long when) {
        Notification n = notification(pkg, 1);
        n.when = when;
        NotificationEntry e = new NotificationEntry(new Binder(), new StatusBarNotification(pkg, 0, null, 0, 0, n));
        e.rowView = new View(app);
        e.rowView.setId(R.id.notification_row_divider);
        return e;
    }

    @Test
    public void stackDropsDayOldEntriesAndListsNewestAppFirstOnOldPlatforms() {
        long now = System.currentTimeMillis();
        NotificationStack stack = new NotificationStack();
        // A month-old entry sorts below a recent one in both argument orders, and
        // refreshTimestamps drops it from the visible list.
        NotificationEntry monthOld = entry("com.example.mail", now - 30L * 24 * 3600 * 1000);
        NotificationEntry mail = entry("com.example.mail", now - 1000);
        NotificationEntry chat = entry("com.example.chat", now - 2000);
        NotificationEntry mail2 = entry("com.example.mail", now - 3000);
        assertTrue(new NotificationOrderComparator(stack).compare(monthOld, mail) < 0);
        assertTrue(new NotificationOrderComparator(stack).compare(mail, monthOld) > 0);
        for (NotificationEntry e : List.of(monthOld, mail2, chat, mail)) {
            stack.addEntry(e);
        }

        stack.refreshTimestamps();
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to 8 for reorder and restores it in finally so that later tests see the
        // real value. In the result, entries are grouped by app with the newest app first. mail
        // (now-1000) and mail2 (now-3000) come before chat (now-2000).
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
        try {
            stack.reorder();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        assertEquals(List.of(mail, mail2, chat), stack.visibleEntries);
    }

    @Test
    public void packageRemovedDropsOnlyThatPackagesRecords() {
        post("com.example.chat", notification("a", 1));
        post("com.example.mail", notification("b", 1));
        post("com.example.chat", notification("c", 1));

        // Removing chat drops its two records newest first: key 2, then key 0. mail's record is
        // left alone.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        idle();

        assertEquals(List.of("add", "add", "add", "remove", "remove"), recorder.calls);
        assertSame(recorder.keys.get(2), recorder.keys.get(3));
        assertSame(recorder.keys.get(0), recorder.keys.get(4));
    }

    @Test
    public void phoneIdleCancelsTheOngoingCallNotice() {
        post("com.android.phone", notification("missed call", 1));
        Notification call = notification("call in progress", 2);
        call.flags |= Notification.FLAG_ONGOING_EVENT;
        post("com.android.phone", call);
        // The ongoing flag raises the call notice to PRIORITY_ONGOING. The idle-state broadcast
        // then removes only that entry and leaves the missed call.
        assertEquals(StatusBarNotification.PRIORITY_ONGOING, recorder.posts.get(1).priority);

        Intent idleState = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        idleState.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE);
        app.sendBroadcast(idleState);
        idle();

        assertEquals(List.of("add", "add", "remove"), recorder.calls);
        assertSame(recorder.keys.get(1), recorder.keys.get(2));
    }

    @Test
    public void cancelRemovesOneRecordAndCancelPackageTheRest() {
        post("com.example.chat", notification("a", 1));
        post("com.example.chat", notification("b", 1));

        // cancel removes one record, key 0, and dismissPackage removes the remaining one, key 1.
        // The second cancel finds nothing and adds no call.
        NotificationHelper.cancel("com.example.chat", null, 0);
        NotificationHelper.dismissPackage("com.example.chat");
        NotificationHelper.cancel("com.example.chat", null, 0);

        assertEquals(List.of("add", "add", "remove", "remove"), recorder.calls);
        assertSame(recorder.keys.get(0), recorder.keys.get(2));
        assertSame(recorder.keys.get(1), recorder.keys.get(3));
    }
}
