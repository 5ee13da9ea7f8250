/*
 * Builds the per-app status bar settings screen for the package named by the "app" intent extra,
 * fetching or creating its App from the application's notification config. It stacks three setting
 * lists: per-app status switches, notification icon color and clock color. Switch callbacks of
 * type AppSwitchSettingCb receive the App before their list is generated, so they act on this app;
 * getApp exposes the same object.
 */
package mobi.ralvoto.notifications.settings;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.CommonSettingInfo;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingsController;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.settingcb.AppSwitchSettingCb;

public class StatusColorSettingsActivity extends AbsSettingsActivity {
	
	static final String TAG = "StatusColorSettingsActivity";
	
	private App app;
	
	public App getApp() {
		return app;
	}

	@Override
	protected final void initSettingsView() {
		String appPkgName = getIntent().getStringExtra("app");
		
		app = ((NotificationApp)getApplication())
				.getNotificationConfig().getOrCreateApp(appPkgName);
		// The application context is used, so the App does not keep a reference to this activity.
		app.setContext(getApplicationContext());
		
		// The title joins the app label with the screen name, for example "Mail Status bar color".
		setTitle(app.getAppLabel()+" "+getResources().getString(R.string.iosui_statusbar_color_setting));
		
		SettingsController settingsController = SettingsController.getInstance(this, R.array.groups, R.array.children);
		
		//per-app status bar settings menu
		List statusSettingList = settingsController.getSettingInfoList(R.array.per_app_status_setting_groups);
		int size = statusSettingList.size();
		// Settings share callback objects from SettingsController, so each matching callback is
		// pointed at this app every time the screen is built.
		for(int i=0;i<size;i++) {
			CommonSettingInfo si = (CommonSettingInfo) statusSettingList.get(i);
			CommonSettingInfo.SettingCallback sc = si.getOnClickCb();
			if(sc!=null && sc instanceof AppSwitchSettingCb) {
				((AppSwitchSettingCb)sc).setApp(app);
			}
		}
		IosLikeListContainer listContainer0 = new IosLikeListContainer(this);
		listContainer0.genListView(statusSettingList);		
		addView(listContainer0);
		
		
		//custom notification icon color menu
		List l = settingsController.getSettingInfoList(R.array.notification_icon_custom_color_per_app_groups);
		IosLikeListContainer listContainer1 = new IosLikeListContainer(this);
		// The two color lists have section titles; the first list is added without one.
		listContainer1.setTitle(R.string.status_bar_icon_color);
		listContainer1.genListView(l);		
		addView(listContainer1);
		
		
		//status bar clock color menu
		List l2 = settingsController.getSettingInfoList(R.array.status_bar_clock_color_per_app_groups);
		IosLikeListContainer listContainer2 = new IosLikeListContainer(this);
		listContainer2.setTitle(R.string.status_bar_clock_color);
		listContainer2.genListView(l2);		
		addView(listContainer2);

		
	}
	
	
	
	

}
