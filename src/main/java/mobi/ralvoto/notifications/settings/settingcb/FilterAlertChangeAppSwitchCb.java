/*
 * Per-app switch that stores the App's filter-alert-change flag and saves it on each toggle; the
 * App must be supplied through setApp before any value is read or written.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

public class FilterAlertChangeAppSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "FilterAlertChangeAppSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setFilterAlertChange(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isFilterAlertChange();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
