/*
 * Robolectric tests of how the panel's ExpandedView chooses its background. By default it is black
 * with alpha 235. Once its preference is on, it is the PNG saved as custom_expand_statusbar_bg.png
 * in app files. A blurred copy is used only when the FULL_VERSION_TAG flag is also set. The tests
 * make the view rebuild its background in two ways, by the refresh broadcast and by calling
 * refreshNotiBg directly. The view itself is reached by reflection on the controller's
 * expandedView field.
 */
package mobi.ralvoto.notifications.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static mobi.ralvoto.notifications.statusbar.PanelTestSupport.idle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import java.io.OutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.settings.AppStatics;
import mobi.ralvoto.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The panel background is black, the custom picture, or (full version only) its blur. */
@RunWith(RobolectricTestRunner.class)
public class PanelBackgroundTest {

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    @Test
    public void customPictureUnderFourPixelsTallIsLoaded() throws Exception {
        idle(0);
        NotificationApp app = NotificationApp.getInstance();
        ExpandedView view = ReflectionHelpers.getField(app.getStatusBarController(), "expandedView");
        // A 40×2 picture, two rows tall, is the under-four-pixels case named by the test.
        Bitmap picture = Bitmap.createBitmap(40, 2, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = app.openFileOutput("custom_expand_statusbar_bg.png", Context.MODE_PRIVATE)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The private getCustomNotifiBgDrawable is run on its own thread behind a FutureTask with
        // a 20 second limit. A load that never returns then fails the test with a TimeoutException
        // instead of stalling the run.
        FutureTask<BitmapDrawable> load = new FutureTask<>(
                () -> ReflectionHelpers.callInstanceMethod(view, "getCustomNotifiBgDrawable"));
        Thread loader = new Thread(load);
        loader.setDaemon(true); // a hung load must not keep the test run alive
        loader.start();
        // Reading back a height of 2 shows the short picture was loaded rather than rejected.
        assertEquals(2, load.get(20, TimeUnit.SECONDS).getBitmap().getHeight());
    }

    @Test
    public void blackThenCustomPictureThenBlurWithTheFullVersion() throws Exception {
        idle(0);
        NotificationApp app = NotificationApp.getInstance();
        ExpandedView view = ReflectionHelpers.getField(app.getStatusBarController(), "expandedView");
        Intent refresh = new Intent("org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG");

        // No picture file and no preference yet, so the refresh gives the default background.
        app.sendBroadcast(refresh);
        idle(100);
        ColorDrawable black = (ColorDrawable) view.getBackground();
        // Masking with 0xFFFFFF drops the alpha byte, so this checks only that red, green and blue
        // are all zero. Alpha is checked on its own in the next assertion.
        assertEquals(0, black.getColor() & 0xFFFFFF);
        assertEquals(235, black.getAlpha());

        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (OutputStream out = app.openFileOutput("custom_expand_statusbar_bg.png", Context.MODE_PRIVATE)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commit() writes at once, so the flag is already stored when the refresh broadcast is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_CUSTOM_EXPAND_STATUS_BAR_BG", true).commit();
        app.sendBroadcast(refresh);
        idle(100);
        BitmapDrawable custom = (BitmapDrawable) view.getBackground();
        // A width of 40 shows the drawable holds the picture just saved.
        assertEquals(40, custom.getBitmap().getWidth());

        // Blur without the full version keeps the plain picture.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_blur_effect", true).commit();
        view.refreshNotiBg();
        // Alpha stays at 235, as for the plain picture, which shows that the blur flag alone
        // changes nothing.
        assertEquals(235, view.getBackground().getAlpha());

        // Only the test sets the full version.
        PrefsUtil.putBoolean(app, "FULL_VERSION_TAG", true);
        view.refreshNotiBg();
        BitmapDrawable blurred = (BitmapDrawable) view.getBackground();
        // A different bitmap object, together with alpha 248, marks the blurred background as
        // distinct from the plain picture.
        assertNotSame(custom.getBitmap(), blurred.getBitmap());
        assertEquals(248, blurred.getAlpha());
    }
}
