/*
 * Reads the "app" extra and gets or creates that App in the notification config before building
 * any view. It then adds three lists from settings arrays, with the alert style line between the
 * first and the second. addList hands the App to every AppSwitchSettingCb callback before
 * generating the list view, so each switch acts on this app. Only the third list listens to
 * clicks, and its status bar colour row opens StatusColorSettingsActivity for the same package.
 */
package mobi.ralvoto.notifications.settings;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.fmsoft.ioslikeui.AbsSettingsActivity;
import cn.fmsoft.ioslikeui.CommonSettingInfo;
import cn.fmsoft.ioslikeui.IosLikeListContainer;
import cn.fmsoft.ioslikeui.SettingInfo;
import cn.fmsoft.ioslikeui.SettingsController;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.settingcb.AppSwitchSettingCb;

/**
 * Settings of one app (extra "app" = its package): the switch lists, the alert style line and
 * the row that opens the status bar colour screen.
 */
public class AppSettingsActivity extends AbsSettingsActivity implements AdapterView.OnItemClickListener {

	private App app;

	public App getApp() {
		return app;
	}

	@Override
	protected final void initSettingsView() {
		// The App must exist before app_setting_line is inflated: AlertStyleLayout reads it.
		app = ((NotificationApp)getApplication())
				.getNotificationConfig().getOrCreateApp(getIntent().getStringExtra("app"));
		app.setContext(getApplicationContext());

		setTitle(app.getAppLabel());
		enableReturnButton(true);

		SettingsController settingsController = SettingsController.getInstance(this, R.array.groups, R.array.children);
		addList(settingsController.getSettingInfoList(R.array.settings_app_0));
		// Views appear in the order they are added, so this line sits between the first and second
		// lists.
		addView(LayoutInflater.from(this).inflate(R.layout.app_setting_line, null));
		addList(settingsController.getSettingInfoList(R.array.settings_app_1));
		IosLikeListContainer colorContainer = addList(settingsController.getSettingInfoList(R.array.settings_app_2));
		colorContainer.getListView().setOnItemClickListener(this);
	}

	private IosLikeListContainer addList(List settingList) {
		int size = settingList.size();
		for(int i=0;i<size;i++) {
			// Every entry must be a CommonSettingInfo, or this cast throws.
			CommonSettingInfo.SettingCallback sc = ((CommonSettingInfo) settingList.get(i)).getOnClickCb();
			// instanceof is false for a null callback, so rows without one are skipped.
			if(sc instanceof AppSwitchSettingCb) {
				((AppSwitchSettingCb)sc).setApp(app);
			}
		}
		IosLikeListContainer listContainer = new IosLikeListContainer(this);
		listContainer.genListView(settingList);
		addView(listContainer);
		return listContainer;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String settingId = ((SettingInfo) parent.getItemAtPosition(position)).getId();
		// Rows whose id differs from the colour setting string do nothing when clicked.
		if(getString(R.string.iosui_statusbar_color_setting).equals(settingId)) {
			Intent intent = new Intent(this, StatusColorSettingsActivity.class);
			// Passes the package under the same "app" key this screen reads, so the colour screen
			// resolves the same App.
			intent.putExtra("app", app.packageName.toString());
			startActivity(intent);
		}
	}
}
