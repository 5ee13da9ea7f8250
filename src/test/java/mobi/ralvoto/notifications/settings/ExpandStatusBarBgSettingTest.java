/*
 * Exercises the screen that sets a custom picture behind the expanded status bar panel. Tests
 * write or pick pictures 40 pixels wide, so a BitmapDrawable of width 40 on the panel identifies
 * the custom picture, and the panel view is read from the status bar controller by reflection.
 * Picking goes through a chooser that is answered with a content uri served by the nested Pictures
 * provider. When a crop activity resolves, the picture passes through it before reaching the
 * private file custom_expand_statusbar_bg.png. Results are checked in that file, in the recorded
 * broadcasts of the refresh action and in the latest toast.
 */
package mobi.ralvoto.notifications.settings;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.rowIds;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import cn.fmsoft.ioslikeui.IPhoneDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.wallpaper.OnlineGalleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExpandStatusBarBgSettingTest {
    /**
     * Action the screen is expected to broadcast after a new picture and to hand to the online
     * gallery.
     */
    private static final String REFRESH = "org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG";

    @After
    public void tearDown() {
        reset();
    }

    /** The choose row and the panel's picture follow the custom picture switch at once. */
    @Test
    public void chooseRowAndPanelFollowTheCustomPictureSwitch() throws Exception {
        // Built without start(), so the custom picture preference is not set and the choose row is
        // absent.
        ExpandStatusBarBgSetting off = Robolectric.buildActivity(ExpandStatusBarBgSetting.class).setup().get();
        String choose = off.getString(R.string.config_custom_icon_use_config);
        assertFalse(rowIds(sections(off).get(0)).contains(choose));

        Bitmap picture = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The picture is written before the screen starts, so the panel can show it as soon as the
        // switch is on.
        try (OutputStream out = off.openFileOutput("custom_expand_statusbar_bg.png", Context.MODE_PRIVATE)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ExpandStatusBarBgSetting on = start();
        assertTrue(rowIds(sections(on).get(0)).contains(choose));
        View panel = ReflectionHelpers.getField(NotificationApp.getInstance().getStatusBarController(), "expandedView");
        assertEquals(40, ((BitmapDrawable) panel.getBackground()).getBitmap().getWidth());
        String customSwitch = on.getString(R.string.custom_expand_statusbar_bg_switch);

        tap(sections(on).get(0), customSwitch);
        // Idling runs the work the switch posted to the main looper before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Masking with 0xFFFFFF compares only the RGB part, so black passes whatever its alpha.
        assertEquals(0, ((ColorDrawable) panel.getBackground()).getColor() & 0xFFFFFF);
        assertFalse(rowIds(sections(on).get(0)).contains(choose));

        tap(sections(on).get(0), customSwitch);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, ((BitmapDrawable) panel.getBackground()).getBitmap().getWidth());
        assertTrue(rowIds(sections(on).get(0)).contains(choose));
    }

    /** A local picture (no crop activity here) becomes the panel background and is announced. */
    @Test
    public void localPictureIsWrittenAndBroadcast() throws Exception {
        ExpandStatusBarBgSetting act = pickPicture();
        // The file is checked right after the pick, with no cropping result to wait for.
        assertTrue(new File(act.getFilesDir(), "custom_expand_statusbar_bg.png").length() > 0);
        assertTrue(broadcast(REFRESH));
        assertEquals(act.getString(R.string.notifications_select_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    /** A crop activity writes the cropped picture into the app's private file through the app's provider. */
    @Test
    public void croppedPictureStaysPrivateAndBecomesTheBackground() throws Exception {
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.example.gallery";
        crop.activityInfo.name = "com.example.gallery.Crop";
        // Registering a resolver for the crop intent lets the screen find a crop activity and send
        // the picture through it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
        ExpandStatusBarBgSetting act = pickPicture();
        IntentForResult cropping = shadowOf(act).getNextStartedActivityForResult();
        // 1235 is the crop request code, while the chooser in pickPicture uses 1234.
        assertEquals(1235, cropping.requestCode);
        Uri output = cropping.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme()); // not a file uri that only world-writable files let it use

        byte[] cropped = {1, 2, 3};
        try (OutputStream out = act.getContentResolver().openOutputStream(output)) {
            out.write(cropped);
        }
        // The result intent carries no data, yet the private file is expected to hold exactly the
        // three bytes written through the output uri.
        shadowOf(act).receiveResult(cropping.intent, Activity.RESULT_OK, null);
        assertArrayEquals(cropped, Files.readAllBytes(new File(act.getFilesDir(), "custom_expand_statusbar_bg.png").toPath()));
        assertTrue(broadcast(REFRESH));
    }

    /** The online gallery is opened with the file names and the refresh action. */
    @Test
    public void onlineGalleryIsOpenedWithTheFileNames() {
        ExpandStatusBarBgSetting act = start();
        AlertDialog dialog = chooseDialog(act);
        // The neutral button is the one that opens the online gallery, and its label is compared
        // by resource id.
        assertEquals(act.getString(2131231255), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(act).getNextStartedActivity();
        assertEquals(OnlineGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("custom_expand_statusbar_bg.png", gallery.getStringExtra("custom_pic_name"));
        assertEquals(REFRESH, gallery.getStringExtra("refresh_action"));
        assertTrue(gallery.getBooleanExtra("cut_pic_by_custom", false));
    }

    private static ExpandStatusBarBgSetting start() {
        // commit writes synchronously, so the preference is set before the activity reads it
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_CUSTOM_EXPAND_STATUS_BAR_BG", true).commit();
        return Robolectric.buildActivity(ExpandStatusBarBgSetting.class).setup().get();
    }

    /** Picks a 40x80 picture from the gallery chooser of a started screen. */
    private static ExpandStatusBarBgSetting pickPicture() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Pictures.path = png.getPath();
        // The provider's authority matches the uri returned from the chooser below, so the
        // screen's query reaches Pictures and gets the cache file's path.
        Robolectric.setupContentProvider(Pictures.class, "test.pictures");

        ExpandStatusBarBgSetting act = start();
        AlertDialog dialog = chooseDialog(act);
        // The positive button is the one that starts the local picker.
        assertEquals(act.getString(2131231254), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult chooser = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(1234, chooser.requestCode);
        // Answers the chooser with a content uri. The provider ignores the row number and returns
        // its single row whatever the uri.
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.pictures/1")));
        return act;
    }

    private static AlertDialog chooseDialog(ExpandStatusBarBgSetting act) {
        tap(sections(act).get(0), act.getString(R.string.config_custom_icon_use_config));
        return (AlertDialog) IPhoneDialog.BuilderEx.getCurrentDialog();
    }

    /**
     * True if any broadcast recorded on the application so far has the action; neither order nor
     * count is checked.
     */
    private static boolean broadcast(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** A picture provider: one row (_id, _data = the picture's path). */
    public static final class Pictures extends ContentProvider {
        /**
         * Static because Robolectric constructs the provider itself. pickPicture sets it before
         * registering the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            // Every query, whatever its uri, projection or selection, returns this one row with id
            // 1 and the path set by pickPicture.
            cursor.addRow(new Object[] {1, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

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
}
