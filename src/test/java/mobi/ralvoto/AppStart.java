package mobi.ralvoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.service.NotificationService;
import mobi.ralvoto.notifications.service.ProbeLayout;
import mobi.ralvoto.notifications.settings.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app under Robolectric as Android would (the Application from the manifest,
 * the service it starts, the launcher activity, a pull of the panel) and writes screenshots to
 * target/screens/. Run it with the README's start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // NotificationApp.onCreate has attached the bar and asked for NotificationService.
        NotificationApp app = (NotificationApp) RuntimeEnvironment.getApplication();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        NotificationService service = Robolectric.buildService(NotificationService.class, serviceIntent)
                .create().startCommand(0, 1).get();
        idle(100);

        // The host's part: Android lays the service's full-height probe out below its own status
        // bar, so it is shorter than the display while no full-screen app is in front.
        ProbeLayout.layOut(service, false);
        idle(100);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        idle(100);
        ScreenTestSupport.screenshot(launcher, "launcher.png");

        View bar = app.getStatusBarController().getStatusBarView();
        assertTrue(bar.isAttachedToWindow());
        ScreenTestSupport.save(bar, "status_bar.png");

        // A pull from the bar down to 90% of the screen opens the panel.
        int w = bar.getWidth();
        int h = app.getResources().getDisplayMetrics().heightPixels;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w / 2, 10, 0));
        idle(50);
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
        idle(50);
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, w / 2, h * 9 / 10, 0));
        idle(50);
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, w / 2, h * 9 / 10, 0));
        idle(1000);
        assertTrue((Boolean) ReflectionHelpers.getField(app.getStatusBarController(), "panelOpen"));
        View panel = ReflectionHelpers.getField(app.getStatusBarController(), "expandedContentView");
        ScreenTestSupport.save(panel, "panel.png");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
