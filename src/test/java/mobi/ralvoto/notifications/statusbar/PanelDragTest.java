/*
 * Robolectric tests of the expanded panel's open and close paths. setUp drags the panel open with
 * dragOpen and checks it, so every test starts from an open panel. assertOpen and assertClosed
 * read the bar's panelOpen and expanded flags, the expanded view's visibility, and the
 * WindowManager y of the expanded content window: 0 when open, negative when closed. Touch
 * coordinates are set as fractions of the display's width and height in pixels. Private fields are
 * read through ReflectionHelpers.
 */
package mobi.ralvoto.notifications.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.dragOpen;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.event;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.idle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.settings.AppStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The panel opens by a drag from the bar and closes by back, an outside touch or the grip; the
 * guide view in the open panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelDragTest {
    private NotificationStatusBar bar;
    private int width;
    private int height;

    @Before
    public void setUp() {
        idle(0);
        bar = NotificationApp.getInstance().getStatusBarController();
        // Display size in pixels; later touch points use it, such as width / 2 and height * 0.4f.
        width = NotificationApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        height = NotificationApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        dragOpen(bar);
        assertOpen();
    }

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    private View expandedView() {
        return ReflectionHelpers.getField(bar, "expandedView");
    }

    /**
     * The panel window is positioned by its WindowManager y offset, and 0 means fully pulled down.
     */
    private int windowY() {
        View content = ReflectionHelpers.getField(bar, "expandedContentView");
        return ((WindowManager.LayoutParams) content.getLayoutParams()).y;
    }

    private void assertOpen() {
        assertTrue(bar.panelOpen);
        assertTrue(bar.expanded);
        assertEquals(0, windowY());
        assertEquals(View.VISIBLE, expandedView().getVisibility());
    }

    private void assertClosed() {
        assertFalse(bar.panelOpen);
        assertEquals(View.GONE, expandedView().getVisibility());
        // A negative y puts the window above the top edge of the screen.
        assertTrue(windowY() < 0);
    }

    @Test
    public void dragFromBarOpensThreePagesAndBackClosesOnceDrawn() {
        assertEquals(3, bar.statusBarController.viewPager.getAdapter().getCount());

        View root = ReflectionHelpers.getField(bar, "expandedContentView");
        // The content is drawn once before the back key is sent, matching the test name's
        // condition that back closes a panel once it is drawn.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Both DOWN and UP of the back key are sent. idle(1000) then lets the close run to the
        // end.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertClosed();
    }

    @Test
    public void outsideTouchCloses() {
        // ACTION_OUTSIDE at (0, 0) stands for a touch outside the panel window.
        expandedView().dispatchTouchEvent(event(SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0));
        idle(1000);
        assertClosed();
    }

    @Test
    public void dragUpOnTheGripCloses() {
        View grip = expandedView().findViewById(R.id.close);
        long down = SystemClock.uptimeMillis();
        // Drags the grip up from 10 px above the bottom to 50% and then 20% of the height, 50 ms
        // apart, and releases at 20%.
        grip.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, width / 2, height - 10));
        idle(50);
        grip.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, width / 2, height * 0.5f));
        idle(50);
        grip.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, width / 2, height * 0.2f));
        idle(50);
        grip.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, width / 2, height * 0.2f));
        idle(1000);
        assertClosed();
    }

    @Test
    public void guideShowsInTheOpenPanelAndATapHidesItForGoodAndCloses() {
        ViewGroup guide = expandedView().findViewById(R.id.guide_container);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide holds one child. Clicking it hides the guide and closes the panel, and the
        // guide stays hidden after the panel is dragged open again.
        assertEquals(1, guide.getChildCount());

        guide.getChildAt(0).performClick();
        idle(1000);
        assertEquals(View.GONE, guide.getVisibility());
        assertClosed();

        dragOpen(bar);
        assertOpen();
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void aFrameDeliveredAfterTheBarIsCollectedIsDropped() {
        // Builds a handler whose weak reference to the bar is cleared, as after garbage
        // collection. The test passes if handling message 1001 returns without throwing.
        StatusBarHandler handler = new StatusBarHandler(bar);
        handler.statusBarRef.clear(); // as the collector does
        handler.handleMessage(handler.obtainMessage(1001));
    }

    @Test
    public void slowDragThatStopsAboveHalfTheScreenFallsBack() {
        // The panel is closed first, so the drag starts from the bar.
        bar.collapse();
        idle(1000);
        assertClosed();

        long down = SystemClock.uptimeMillis();
        // Touches down at y 10, moves to 40% of the height, waits 300 ms and moves again to the
        // same point, then releases. The release carries almost no speed and stops short of half
        // the screen, so the panel settles back closed.
        bar.onTouchEvent(event(down, MotionEvent.ACTION_DOWN, width / 2, 10));
        idle(50);
        bar.onTouchEvent(event(down, MotionEvent.ACTION_MOVE, width / 2, height * 0.4f));
        idle(300); // held still, so the release has no speed
        bar.onTouchEvent(event(down, MotionEvent.ACTION_MOVE, width / 2, height * 0.4f));
        idle(50);
        bar.onTouchEvent(event(down, MotionEvent.ACTION_UP, width / 2, height * 0.4f));
        idle(1000);
        assertClosed();
    }
}
