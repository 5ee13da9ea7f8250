/*
 * Robolectric tests for the Today page: its date line, its today and tomorrow event lists, and its
 * widget slot. A fake provider is registered under the calendar authority and serves rows from a
 * static list, and the lists reload when the events URI changes or the refresh broadcast arrives.
 * setUp waits until the page has loaded before it reads the controller's first page. tearDown
 * clears the rows, restores the default time zone and resets AppStatics, so no test leaks into the
 * next one.
 */
package mobi.ralvoto.notifications.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.dragOpen;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.event;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.idle;

import android.app.AlarmManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.AppStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Today page's date, calendar lists (from the host's calendar provider) and widget slots. */
@RunWith(RobolectricTestRunner.class)
public class TodayPageTest {

    /** The host's calendar: answers every query with the rows the test gives. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Static so the test can fill the list that the separately built provider instance reads;
         * each row's order matches the column names used in query.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and sort order are all ignored, so every query gets every
            // row, and any split into today and tomorrow is not done here.
            MatrixCursor cursor = new MatrixCursor(new String[] {"event_id", "begin", "end", "title", "eventLocation", "allDay"});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert gives no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private NotificationApp app;
    private NotificationStatusBar bar;
    private ExpandedTodayPage page;
    /**
     * Local midnight at the start of today, taken in setUp; calendarRow offsets and the expected
     * alarm time count from it.
     */
    private long midnight;
    /**
     * Captured when the test object is built, so tearDown can undo the New York zone set by the
     * all-day test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        idle(1500); // the page loads its events one second after it is built
        app = NotificationApp.getInstance();
        bar = app.getStatusBarController();
        // Index 0 of the controller's pages is the Today page.
        page = (ExpandedTodayPage) bar.statusBarController.pages.get(0);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        midnight = c.getTimeInMillis();
    }

    @After
    public void tearDown() {
        FakeCalendar.rows.clear();
        TimeZone.setDefault(zone);
        AppStatics.reset();
    }

    /** The text row i shows: the title line when visible, otherwise the secondary line. */
    private static String shown(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so each call reads what that
        // index shows now.
        View row = list.getAdapter().getView(i, null, list);
        TextView title = row.findViewById(R.id.text_primary);
        TextView subtitle = row.findViewById(R.id.text_secondary);
        return (title.getVisibility() == View.VISIBLE ? title : subtitle).getText().toString();
    }

    private void calendarRow(long offsetHours, String title, String location) {
        // For example, offsetHours 10 gives midnight + 36,000,000 ms (10:00) and an end one hour
        // later; ids run 1, 2, 3 by list size, and allDay is 0.
        long begin = midnight + offsetHours * 3600000L;
        FakeCalendar.rows.add(new Object[] {FakeCalendar.rows.size() + 1, begin, begin + 3600000L, title, location, 0});
    }

    @Test
    public void listsShowNoEventsThenTheOrdinalSentencesAndReloadOnChangeAndAtMidnight() {
        // With no provider registered yet, each list holds a single placeholder row.
        assertEquals(1, page.currentEventsList.getCount());
        assertEquals("No events today", shown(page.currentEventsList, 0));
        assertEquals("No events tomorrow", shown(page.laterEventsList, 0));

        Robolectric.buildContentProvider(FakeCalendar.class).create("com.android.calendar");
        calendarRow(10, "Standup", "Room 1");
        calendarRow(15, "Review", "");
        calendarRow(24 + 9, "Dentist", null);
        // The change on the events URI makes the page query again, and idling lets that reload
        // run.
        app.getContentResolver().notifyChange(Uri.parse("content://com.android.calendar/events"), null);
        idle(100);

        // Only 10:00 and 15:00 fall today; the row at 24 + 9 hours lands in tomorrow's list.
        assertEquals(2, page.currentEventsList.getCount());
        String first = shown(page.currentEventsList, 0);
        assertTrue(first, first.startsWith("Your first event today is Standup at "));
        assertTrue(first, first.endsWith(" in Room 1."));
        assertTrue(shown(page.currentEventsList, 1).startsWith("Your second event today is Review at "));
        assertTrue(shown(page.laterEventsList, 0).startsWith("Your first event tomorrow is Dentist at "));

        // Dropping Standup and sending the refresh broadcast must shift Review from second to
        // first.
        FakeCalendar.rows.remove(0);
        app.sendBroadcast(new Intent(ExpandedTodayPage.ACTION_REFRESH_CALENDER));
        idle(1100);

        assertEquals(1, page.currentEventsList.getCount());
        assertTrue(shown(page.currentEventsList, 0).startsWith("Your first event today is Review at "));
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // The next alarm is due 86,400,000 ms (24 hours) after today's midnight, which is
        // tomorrow's midnight.
        assertEquals(midnight + 86400000L, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }

    /** West of UTC, tomorrow's all-day event (UTC midnights) comes before an evening event of today. */
    @Test
    public void allDayEventOfTomorrowIsListedTomorrowWestOfUtc() {
        // New York lies 4 or 5 hours west of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Calendar evening = Calendar.getInstance();
        evening.set(Calendar.HOUR_OF_DAY, 21);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        // All-day rows store UTC midnights; a day past the month end rolls over through Calendar's
        // lenient fields.
        utc.set(evening.get(Calendar.YEAR), evening.get(Calendar.MONTH), evening.get(Calendar.DAY_OF_MONTH) + 1);
        Robolectric.buildContentProvider(FakeCalendar.class).create("com.android.calendar");
        // Tomorrow's UTC midnight is 19:00 or 20:00 local today, before the 21:00 Dinner, so a
        // plain comparison of local times would put Holiday in today's list.
        FakeCalendar.rows.add(new Object[] {1, utc.getTimeInMillis(), utc.getTimeInMillis() + 86400000L, "Holiday", null, 1});
        FakeCalendar.rows.add(new Object[] {2, evening.getTimeInMillis(), evening.getTimeInMillis() + 3600000L, "Dinner", null, 0});
        app.getContentResolver().notifyChange(Uri.parse("content://com.android.calendar/events"), null);
        idle(100);

        // Today holds only Dinner; the all-day row must not count as today.
        assertEquals(1, page.currentEventsList.getCount());
        assertTrue(shown(page.currentEventsList, 0).startsWith("Your first event today is Dinner at "));
        assertTrue(shown(page.laterEventsList, 0).startsWith("Your first event tomorrow is Holiday at "));
    }

    @Test
    public void dateShowsTodayAndAWidgetFillsItsSlotAndATapThroughItCollapses() {
        TextView date = page.findViewById(R.id.date_text_view1);
        // The expected text is the full weekday name, then the full month name, then the day of
        // the month, in the default locale.
        assertEquals(new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date()),
                date.getText().toString());

        // The panel is opened first so that the later tap can be seen to close it.
        dragOpen(bar);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.minWidth = 250;
        info.minHeight = 40;
        AppWidgetHostView widget = new AppWidgetHostView(app);
        widget.setClickable(true);
        // The "data_widget_id" key sends this widget to the data_container slot.
        bar.onAppWidgetUpdated(widget, "data_widget_id", info);
        idle(100);

        ViewGroup slot = page.findViewById(R.id.data_container);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(1, slot.getChildCount());
        // The placeholder card hides once the slot holds a widget.
        assertEquals(View.GONE, page.findViewById(R.id.placeholder_card).getVisibility());
        // A positive width shows the widget was laid out inside the slot.
        assertTrue(widget.getWidth() > 0);

        long down = SystemClock.uptimeMillis();
        // A down and an up at (1, 1) land on the clickable widget; after the wait the panel must
        // be closed.
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1, 1));
        slot.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 1, 1));
        idle(1000);
        assertFalse(bar.panelOpen);
    }
}
