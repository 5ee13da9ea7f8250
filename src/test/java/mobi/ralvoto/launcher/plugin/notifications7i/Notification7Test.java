/*
 * Robolectric tests of the Notification7 settings screen. Each test builds the activity and finds
 * its list sections and rows through the ScreenTestSupport helpers. It taps rows by their text and
 * checks what follows: the started activity, a dialog or a broadcast, along with the preferences
 * and status bar views that change. ScreenTestSupport.reset runs after each test.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import static mobi.ralvoto.notifications.settings.ScreenTestSupport.find;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.reset;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.sections;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.tap;
import static mobi.ralvoto.notifications.settings.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.fmsoft.ioslikeui.IPhoneDialog;
import cn.fmsoft.ioslikeui.IosLikeListContainer;

import java.util.List;

import mobi.ralvoto.guide.Guide_Activity;
import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.settings.AboutUsActivity;
import mobi.ralvoto.notifications.settings.ExpandStatusBarBgSetting;
import mobi.ralvoto.notifications.settings.NotificationsSettingsActivity;
import mobi.ralvoto.statusbar.StatusBarManager2;
import mobi.ralvoto.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Notification7Test {

    @After
    public void tearDown() {
        reset();
    }

    /** Five sections, service state in the footer, row taps, guide once per version. */
    @Test
    public void rootScreenShowsSectionsOpensRowsAndGuideOnce() {
        Notification7 act = Robolectric.buildActivity(Notification7.class).setup().get();
        List<IosLikeListContainer> sections = sections(act);
        assertEquals(5, sections.size());
        // Child 1 of the first section's list is expected to be the row whose texts include Off.
        assertTrue(texts(sections.get(0).getListView().getChildAt(1)).contains("Off"));
        // The carrier container is hidden while FULL_VERSION_TAG is false, which the next line
        // confirms.
        assertEquals(View.GONE, act.operatorListContainer.getVisibility());
        assertFalse(PrefsUtil.getBoolean(act, "FULL_VERSION_TAG"));
        // The first build of the screen starts the guide; the second build at the end of this test
        // must start nothing.
        assertEquals(Guide_Activity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity takes one entry from the queue, so each tap must be followed by
        // exactly one check, in the same order.
        tap(sections.get(0), act.getString(2131231389));
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(act).getNextStartedActivity().getAction());
        tap(sections.get(1), act.getString(R.string.notification_apps_setup));
        assertStarted(act, NotificationsSettingsActivity.class);
        tap(sections.get(4), act.getString(2131231393));
        assertStarted(act, ExpandStatusBarBgSetting.class);
        tap(sections.get(4), act.getString(2131231414));
        assertStarted(act, AboutUsActivity.class);

        // A second instance in the same test must not show the guide again, so no activity is
        // started.
        Notification7 again = Robolectric.buildActivity(Notification7.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** With the gate opened by the test's own call, the carrier dialog saves the name for the bar. */
    @Test
    public void carrierNameDialogSavesTheNameAndTheBarShowsIt() {
        Notification7 act = Robolectric.buildActivity(Notification7.class).setup().get();
        // Calling enableFullVersionFeatures directly makes the carrier container visible without
        // any verification step.
        Notification7.enableFullVersionFeatures(act);
        assertEquals(View.VISIBLE, act.operatorListContainer.getVisibility());

        tap(act.operatorListContainer, act.getString(2131231392));
        // The dialog is taken from IPhoneDialog.BuilderEx's current dialog rather than from the
        // Robolectric shadow.
        AlertDialog dialog = (AlertDialog) IPhoneDialog.BuilderEx.getCurrentDialog();
        assertTrue(dialog.isShowing());
        // The name goes into the first EditText found in the dialog's view tree.
        EditText edit = find(dialog.getWindow().getDecorView(), EditText.class).get(0);
        edit.setText("MyNet");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the positive click run before the preference and the bar text
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The name is stored under key_CUSTOM_OPERATORS in the default shared preferences and
        // shown in the operator_name view of the app's own bar.
        assertEquals("MyNet", PreferenceManager.getDefaultSharedPreferences(act).getString("key_CUSTOM_OPERATORS", null));
        View bar = NotificationApp.getInstance().getStatusBarController().getStatusBarView();
        assertEquals("MyNet", ((TextView) bar.findViewById(mobi.ralvoto.statusbar.R.id.operator_name)).getText().toString());
    }

    /** The refusing stand-in shows the not-activated dialog; its button opens the purchase link. */
    @Test
    public void verifyRowShowsNotActivatedDialogAndTheTagStaysFalse() {
        Notification7 act = Robolectric.buildActivity(Notification7.class).setup().get();
        // Tapping this row of the fifth section opens the not-activated dialog, checked by its
        // title, message and negative button text.
        tap(sections(act).get(4), act.getString(2131231394));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(2131231319), shadowOf(dialog).getTitle().toString());
        assertEquals(act.getString(2131231304), shadowOf(dialog).getMessage().toString());
        assertEquals(act.getString(2131231267), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The purchase link is started through the application, not the activity, so the
        // application's shadow is queried.
        Intent view = shadowOf(act.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is a store details URL for this app's own package name.
        assertEquals("market://details?id=" + act.getPackageName(), view.getDataString());
        // After the refusal the tag stays false and the carrier container stays hidden.
        assertFalse(PrefsUtil.getBoolean(act, "FULL_VERSION_TAG"));
        assertEquals(View.GONE, act.operatorListContainer.getVisibility());
    }

    /** The battery switch row writes the preference, shows and hides the % text on both bars, refreshes the launcher's. */
    @Test
    public void batterySwitchShowsAndHidesThePercentTextOnEveryBar() {
        Notification7 act = Robolectric.buildActivity(Notification7.class).setup().get();
        // The first tap turns key_STATUS_BAR_BATTERY on from its default of false.
        tap(sections(act).get(3), act.getString(R.string.battery_percentage_switch));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(act).getBoolean("key_STATUS_BAR_BATTERY", false));
        View bar = NotificationApp.getInstance().getStatusBarController().getStatusBarView();
        // The second bar is read by reflection from StatusBarManager2's private
        // phoneStatusBarViews list; both it and the app's bar must change.
        View copy = (View) ReflectionHelpers.<List<?>>getField(StatusBarManager2.getInstance(act), "phoneStatusBarViews").get(0);
        assertEquals(View.VISIBLE, bar.findViewById(mobi.ralvoto.statusbar.R.id.battery_text).getVisibility());
        assertEquals(View.VISIBLE, copy.findViewById(mobi.ralvoto.statusbar.R.id.battery_text).getVisibility());
        Intent refresh = null;
        // The loop keeps the last broadcast with the refresh action, so an earlier refresh in the
        // list cannot stand in for the one this tap sent.
        for (Intent i : shadowOf(act.getApplication()).getBroadcastIntents()) {
            refresh = "mobi.ralvoto.launcher.plugin.notifications.REFRESH_REMOTE_STATUSBAR".equals(i.getAction()) ? i : refresh;
        }
        assertEquals(act.getPackageName(), refresh.getStringExtra("org.ralvoto.extra.PACKAGE_NAME"));
        // The broadcast carries this package's name and a RemoteViews built from remote_status_bar
        // for the launcher to redraw.
        assertEquals(R.layout.remote_status_bar, ((RemoteViews) refresh.getParcelableExtra("RemoteViews")).getLayoutId());

        // A second tap turns the setting off, and battery_text must be hidden on both bars with no
        // looper idle in between.
        tap(sections(act).get(3), act.getString(R.string.battery_percentage_switch));
        assertEquals(View.GONE, bar.findViewById(mobi.ralvoto.statusbar.R.id.battery_text).getVisibility());
        assertEquals(View.GONE, copy.findViewById(mobi.ralvoto.statusbar.R.id.battery_text).getVisibility());
    }

    private static void assertStarted(Notification7 act, Class<?> cls) {
        assertEquals(cls.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
