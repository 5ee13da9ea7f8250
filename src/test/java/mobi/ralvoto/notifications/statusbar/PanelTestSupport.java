package mobi.ralvoto.notifications.statusbar;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import mobi.ralvoto.notifications.NotificationApp;

import org.robolectric.Shadows;

/** Helpers shared by the panel tests; the app is the one the manifest names. */
final class PanelTestSupport {
    private PanelTestSupport() {
    }

    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static MotionEvent event(long down, int action, float x, float y) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Drags on the bar from y 10 down to 90% of the screen, then lets the panel settle. */
    static void dragOpen(NotificationStatusBar bar) {
        int w = NotificationApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int h = NotificationApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        long down = SystemClock.uptimeMillis();
        bar.onTouchEvent(event(down, MotionEvent.ACTION_DOWN, w / 2, 10));
        idle(50);
        bar.onTouchEvent(event(down, MotionEvent.ACTION_MOVE, w / 2, h * 0.5f));
        idle(50);
        bar.onTouchEvent(event(down, MotionEvent.ACTION_MOVE, w / 2, h * 0.9f));
        idle(50);
        bar.onTouchEvent(event(down, MotionEvent.ACTION_UP, w / 2, h * 0.9f));
        idle(1000);
    }
}
