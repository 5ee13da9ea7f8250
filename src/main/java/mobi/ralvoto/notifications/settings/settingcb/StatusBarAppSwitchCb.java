package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

/**
 * 是否显示app的自定义statusbar
 * Persists the custom status bar flag of the App given to setApp. setApp must run before
 * setValue or getValue.
 */
public class StatusBarAppSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "StatusBarAppSwitchCb";
    App app;

    @Override
	public void setApp(App app) {
		this.app = app;
	}

	@Override
    protected final void setValue(Context context, Boolean value) {
        app.setCustomStatusBarEnabled(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isCustomStatusBarEnabled();
    }

}
