/*
 * Builds a settings screen out of five list sections, each filled from a resource-defined list of
 * SettingInfo entries, with one shared item click listener on most of them. The operator section
 * changes with the verifier's state: the limited mode hides it and shows a copy without two of its
 * entries, and the full mode shows the complete list again. initSettingsView also starts the
 * notification service, checks for updates and runs the guide action once per app version. The
 * second general entry shows the service connection state, refreshed on creation and on every
 * resume, and showOperatorsDialog opens an editor for a custom operator name prefilled from
 * preferences or the status bar.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.IPhoneDialog;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingInfo;
import cn.fmsoft.ioslikeui.SettingsController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.service.RalvotoNotificationsService;
import mobi.ralvoto.notifications.verify.FullVersionVerifier;
import mobi.ralvoto.notifications.verify.VerifyStateListener;
import mobi.ralvoto.statusbar.StatusBarUtils;
import mobi.ralvoto.utils.PrefsUtil;

import org.ralvoto.analytics.UpdateChecker;
import org.ralvoto.uihelper.callback.ActionCallback;
import org.ralvoto.uihelper.util.AppVersionUtils;
import org.ralvoto.uihelper.util.GuidePrefs;

public class Notification7 extends cn.fmsoft.ioslikeui.AbsSettingsActivity {
	
    /**
     * Tag for Log
     */
    static final String TAG = "Notification7";
    
    /**
     * Each section pairs a container with the list it renders; the operator pair is read by the
     * static helpers below.
     */
    private IosLikeListContainer generalListContainer = null;
    private List generalSettings = null;
    
    private IosLikeListContainer alertListContainer = null;
    private List alertSettings = null;
    
    IosLikeListContainer operatorListContainer = null;
    List operatorSettings = null;
    
    private IosLikeListContainer displayListContainer = null;
    private List displaySettings = null;
    
    private IosLikeListContainer extraListContainer = null;
    private List extraSettings = null;

    /**
     * Cached status bar flag, read again each time the operator dialog opens.
     */
    private boolean statusBarFlag;

    /**
     * Shows the operator settings again for the full version.
     */
    static void enableFullVersionFeatures(Notification7 notification) {
        // Stores the full-version flag, shows the section again and rebuilds it from the complete
        // operatorSettings list, since the limited mode displayed a filtered copy.
        PrefsUtil.putBoolean(notification.getApplicationContext(), "FULL_VERSION_TAG", true);
        notification.operatorListContainer.setVisibility(View.VISIBLE);
        notification.operatorListContainer.genListView(notification.operatorSettings);
        notification.operatorListContainer.setDescription(notification.getString(R.string.operator_description));
        // The click listener is attached again after every genListView call, as initSettingsView and
        // disableFullVersionFeatures also do.
        notification.operatorListContainer.getListView().setOnItemClickListener(notification.itemClickListener);
    }

    /**
     * Opens the accessibility settings, or the system settings if they can't be started.
     */
    static void openAccessibilitySettings(Notification7 notification) {
        try {
            // Some devices may not resolve this action, so any exception falls back to the general
            // settings screen.
            notification.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        } catch (Exception e) {
            notification.startActivity(new Intent("android.settings.SETTINGS"));
            e.printStackTrace();
        }
    }
    
    @Override
    protected final void initSettingsView() {
        this.setTitle(R.string.app_name);
        this.enableReturnButton(true);

        // One controller supplies all five lists by array resource id.
        SettingsController controller = SettingsController.getInstance(this, R.array.generalSettings, R.array.settings_end);
        // add generalsettings to view [General Settings part]
        generalListContainer = new IosLikeListContainer(this);
        generalSettings = controller.getSettingInfoList(R.array.generalSettings);
        // Runs before genListView so the first drawing already shows the connection state; it
        // needs generalSettings to hold at least two entries.
        refreshServiceStatus();
        generalListContainer.setDescription(this.getString(R.string.notification_description));
        generalListContainer.genListView(generalSettings);
        addView(generalListContainer);
        generalListContainer.getListView().setOnItemClickListener(itemClickListener);
        
        // add alertsettings to view [Alert Setttings part]
        alertListContainer = new IosLikeListContainer(this);
        alertSettings = controller.getSettingInfoList(R.array.alertSettings);
        alertListContainer.genListView(alertSettings);
        addView(alertListContainer);
        alertListContainer.getListView().setOnItemClickListener(itemClickListener);
        
        // add operatorsettings to view [Operator Settings part]
        operatorListContainer = new IosLikeListContainer(this);
        operatorSettings = controller.getSettingInfoList(R.array.operatorSettings);
        operatorListContainer.genListView(operatorSettings);
        operatorListContainer.setDescription(this.getString(R.string.operator_description));
        addView(operatorListContainer);
        operatorListContainer.getListView().setOnItemClickListener(itemClickListener);
        
        // add displaytsettings to view [Display Settings part]
        displayListContainer = new IosLikeListContainer(this);
        displaySettings = controller.getSettingInfoList(R.array.displaySettings);
        displayListContainer.genListView(displaySettings);
        addView(displayListContainer);
        
        // add moresettings to view [Extra Settings part]
        extraListContainer = new IosLikeListContainer(this);
        extraSettings = controller.getSettingInfoList(R.array.extraSettings);
        extraListContainer.genListView(extraSettings);
        extraListContainer.getListView().setOnItemClickListener(itemClickListener);
        addView(extraListContainer);
        
        // getInstance runs before the static isFullVersion query, so the verifier exists with the
        // application context when its state is read.
        FullVersionVerifier.getInstance(getApplicationContext());
        if (!FullVersionVerifier.isFullVersion()) {
            disableFullVersionFeatures();           
        }
        // The listener receives later state changes, after the initial check above.
        FullVersionVerifier.getInstance(getApplicationContext()).addListener(fullVersionListener);
        
        new UpdateChecker(this).checkForUpdate();
        
        NotificationApp.getInstance().startNotificationService();
        
        statusBarFlag = StatusBarUtils.getStatusBarFlag(this.getApplicationContext());
        
        ActionCallback clickActionListener = new GuideClickListener(this);
        
        // New UiHelper Guide
        // Version code and name of this package
		String pName = getPackageName();
		int verCode = AppVersionUtils.getVersionCode(this, pName);
		String verName = AppVersionUtils.getVersionName(this, pName);

		// Clear the first install flag
		if (GuidePrefs.getBoolean(this, "key_first_install_uihelper", true)) {
			// Clears the first-install flag on the first run; later runs leave it false.
			GuidePrefs.putBoolean(this, "key_first_install_uihelper", false);
		}
		
		// Version name "1.2" with code 5 gives the key "1.2_5"; a new version gives a new key
		// whose default true runs the guide action once.
		String appKey = verName + "_" + verCode;
		// Run once for each version
		boolean firstStartOfVersion = GuidePrefs.getBoolean(this, appKey, true);
		if (firstStartOfVersion) {
			clickActionListener.onAction();
			GuidePrefs.putBoolean(this, appKey, false);
		}
        
    }
    
    /**
     * Both listeners are built when the activity is constructed and take it as their target.
     */
    private final VerifyStateListener fullVersionListener = new Notification7Callback(this);

    final AdapterView.OnItemClickListener itemClickListener =  new SettingsItemClickListener(this);


    final void disableFullVersionFeatures() {
        // Filtering works on a copy so the field keeps every entry for a later switch back to full
        // mode.
        final List operatorSettings = this.operatorSettings;

        PrefsUtil.putBoolean(getApplicationContext(), "FULL_VERSION_TAG", false); 
        operatorListContainer.setVisibility(View.GONE); 
        List list = new ArrayList();
        list.addAll(operatorSettings);
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String id = ((cn.fmsoft.ioslikeui.SettingInfo) iterator.next()).getId();
            // Drops the entries whose id equals the operatornoti_setup or operatorname_setup
            // strings; all others stay.
            if (getResources().getString(R.string.operatornoti_setup).equals(id) //
                || getResources().getString(R.string.operatorname_setup).equals(id)) {
                iterator.remove();
            }
        }
        // The description goes away in limited mode and enableFullVersionFeatures sets it again.
        operatorListContainer.setDescription(null);
        operatorListContainer.genListView(list);
        // genListView builds the list view again, so the click listener is attached once more.
        operatorListContainer.getListView().setOnItemClickListener(itemClickListener);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        refreshServiceStatus();
    }
    
    /**
     * To enter operator name dialog
     */
    public void showOperatorsDialog() {
        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        String namesCustom = prefs.getString("key_CUSTOM_OPERATORS", "");

        // An empty stored name is replaced by the status bar names when the flag is set, otherwise
        // by the single operator name.
        if (namesCustom == null || "".equals(namesCustom) || namesCustom.length() <= 0) {
            statusBarFlag = StatusBarUtils.getStatusBarFlag(this.getApplicationContext());
            if (statusBarFlag) {
                StringBuilder customOperator = StatusBarUtils.getOperatorNames(this.getApplicationContext(),null);
                namesCustom = customOperator.toString();
            } else {
                namesCustom = StatusBarUtils.getOperatorName(this.getApplicationContext()).toString();
            }
        }
        
        IPhoneDialog.BuilderEx builder = new IPhoneDialog.BuilderEx(this);
        builder.setTitle(R.string.operator_title);

        final EditText iv = new EditText(this);
        iv.setSingleLine();
        builder.setView(iv);
        // The length filter also applies to setText, so a longer prefilled name is cut to 16
        // characters; the cursor cap below matches that limit so setSelection stays inside the
        // text.
        iv.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
        iv.setText(namesCustom);
        // Dialog height is three times the text size in pixels, room for one line.
        builder.setViewHeight((int)iv.getTextSize()*3);
        iv.setFocusable(true);
        iv.setFocusableInTouchMode(true);
        iv.requestFocus();
        if (namesCustom != null) {
            iv.setSelection(namesCustom.length()>16?16:namesCustom.length());
        }
        
        // the listener on OK button
        builder.setPositiveButton(R.string.ok, new CustomOperatorsSaveListener(this, iv, namesCustom, this));
        
        // The cancel button has no listener and only dismisses; getCurrentDialog is called after
        // show() so a dialog exists to set outside-touch cancelling on.
        builder.setNegativeButton(R.string.cancel, null).show();
        IPhoneDialog.BuilderEx.getCurrentDialog().setCanceledOnTouchOutside(true);
    }

    private void refreshServiceStatus() {
        // Entry 1 of generalSettings holds the connection state as its foot text.
        if (RalvotoNotificationsService.isConnected()) {
            ((cn.fmsoft.ioslikeui.SettingInfo)generalSettings.get(1)).setFoot(getString(R.string.notification_connected));
        } else {
            ((cn.fmsoft.ioslikeui.SettingInfo)generalSettings.get(1)).setFoot(getString(R.string.notification_disconnected));
        }
    }
}
