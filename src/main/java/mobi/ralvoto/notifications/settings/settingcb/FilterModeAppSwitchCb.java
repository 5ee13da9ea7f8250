package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

/**
 * 对app分组
 * Persists the filter-mode flag of the App given to setApp. setApp must run before setValue or
 * getValue.
 */
public class FilterModeAppSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "FilterModeAppSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setFilterMode(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isFilterMode();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
