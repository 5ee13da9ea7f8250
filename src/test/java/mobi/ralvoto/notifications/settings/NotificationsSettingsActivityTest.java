/*
 * Drives the screen that lists installed apps in an enabled and a disabled section and lets rows
 * be reordered by dragging. setUp installs Mail and Chat, saves Chat as disabled, runs the load
 * synchronously and idles the main looper, so each test starts from a loaded list. appNameList
 * holds the section headers and the app labels in display order, and the tests assert positions in
 * it. Dragging is simulated with raw touch events on the drag list, and its handles only show in
 * edit mode.
 */
package mobi.ralvoto.notifications.settings;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.install;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.config.AppConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsActivityTest {
    private AppConfigManager config;
    private NotificationsSettingsActivity act;

    @Before
    public void setUp() {
        NotificationApp app = (NotificationApp) RuntimeEnvironment.getApplication();
        install(app, "com.example.mail", "Mail");
        install(app, "com.example.chat", "Chat");
        config = app.getNotificationConfig();
        // Chat is saved disabled before the screen starts, so it loads into the disabled section.
        App chat = config.getOrCreateApp("com.example.chat");
        chat.setEnabled(false);
        chat.save();
        // The load task runs its background part on the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        act = Robolectric.buildActivity(NotificationsSettingsActivity.class).setup().get();
        // Idling delivers the load task's result, which is posted to the main looper, before any
        // test looks at the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** Installed apps load into the two sections; Edit shows the handles; a tap opens the app. */
    @Test
    public void loadsSectionsEditShowsHandlesAndTapOpensTheApp() {
        assertEquals(View.GONE, act.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, act.dragListView.getVisibility());
        List names = act.listCollection.appNameList;
        String enabledHeader = act.getString(R.string.notifications_app_section_enable);
        String disabledHeader = act.getString(R.string.notifications_app_section_disable);
        assertEquals(enabledHeader, names.get(0));
        // Mail must lie between the two headers, which puts it in the enabled section, and Chat,
        // saved disabled, is expected last.
        assertTrue(names.indexOf("Mail") > 0 && names.indexOf("Mail") < names.indexOf(disabledHeader));
        assertEquals("Chat", names.get(names.size() - 1));

        Button edit = (Button) act.findViewById(R.id.edit_button);
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getString(R.string.notification_finish), edit.getText().toString());
        View mail = row("Mail");
        assertEquals(View.VISIBLE, mail.findViewById(R.id.dragger).getVisibility());

        // List positions are one ahead of appNameList indexes: Mail at index i is clicked at
        // position i + 1.
        int position = names.indexOf("Mail") + 1;
        act.dragListView.performItemClick(mail, position, position);
        Intent started = shadowOf(act).getNextStartedActivity();
        assertEquals(AppSettingsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.mail", started.getStringExtra("app"));
    }

    /** Back from the per-app screen, an app switched off moves to the disabled section. */
    @Test
    public void appSwitchedOffOnItsScreenMovesToTheDisabledSection() {
        int position = act.listCollection.appNameList.indexOf("Mail") + 1;
        act.dragListView.performItemClick(row("Mail"), position, position);
        Intent started = shadowOf(act).getNextStartedActivity();
        App mail = config.getOrCreateApp("com.example.mail");
        mail.setEnabled(false);
        mail.save();
        // On this result the list is expected to show the saved state, which puts Mail after the
        // disabled header.
        shadowOf(act).receiveResult(started, Activity.RESULT_OK, null);

        List names = act.listCollection.appNameList;
        assertTrue(names.indexOf("Mail") > names.indexOf(act.getString(R.string.notifications_app_section_disable)));
    }

    /** A row dragged by its handle onto the disabled header changes section and is saved, an empty one too. */
    @Test
    public void rowDraggedAcrossTheHeaderIsSaved() {
        act.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List names = act.listCollection.appNameList;
        String disabledHeader = act.getString(R.string.notifications_app_section_disable);

        drag("Chat", disabledHeader);
        // Dropped on the disabled header, Chat lands directly above it, at the end of the enabled
        // section, and stays saved as enabled.
        assertEquals(names.indexOf(disabledHeader) - 1, names.indexOf("Chat"));
        assertTrue(config.getOrCreateApp("com.example.chat").isEnabled());

        drag("Mail", disabledHeader); // into the now empty disabled section
        // With Chat moved out, the disabled section is empty. Mail dropped on its header becomes
        // the last row and is saved as disabled.
        assertEquals(names.size() - 1, names.indexOf("Mail"));
        assertFalse(config.getOrCreateApp("com.example.mail").isEnabled());
    }

    /** A cancelled drag takes its floating copy away and shows the row again. */
    @Test
    public void cancelledDragShowsTheRowAgain() {
        act.findViewById(R.id.edit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mail = row("Mail");
        ShadowWindowManagerImpl windows = Shadow.extract(act.getWindowManager());
        // Counts the windows shown before the drag, so the test can check afterwards that the
        // floating copy's window is gone.
        int shown = windows.getViews().size();
        // The press lands 5 pixels in from the right edge, where it has to be to grab the handle.
        int x = act.dragListView.getWidth() - 5;
        int y = (mail.getTop() + mail.getBottom()) / 2;
        long down = SystemClock.uptimeMillis();
        act.dragListView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // CANCEL takes the place of UP, so the drag ends without a drop.
        act.dragListView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row("Mail").getVisibility());
        assertEquals(shown, windows.getViews().size());
    }

    /** Presses a row's handle, moves it onto the target row and lets go. */
    private void drag(String label, String target) {
        View from = row(label);
        // All three events share the down time, and the move and the release both use the target
        // row's vertical midpoint.
        int x = act.dragListView.getWidth() - 5;
        int y = (from.getTop() + from.getBottom()) / 2;
        int toY = (row(target).getTop() + row(target).getBottom()) / 2;
        long down = SystemClock.uptimeMillis();
        act.dragListView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        act.dragListView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        act.dragListView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only rows attached as children are searched, so the label must be on screen. Header rows
     * match by their text too, which drag relies on for its target.
     */
    private View row(String label) {
        for (int i = 0; i < act.dragListView.getChildCount(); i++) {
            View child = act.dragListView.getChildAt(i);
            TextView text = (TextView) child.findViewById(R.id.drag_list_item_text);
            if (text != null && label.equals(text.getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + label);
    }
}
