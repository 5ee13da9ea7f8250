package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

/**
 * Unlike the other per-app switches, this one persists through update instead of save.
 */
public class NotificationAppSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "NotificationAppSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setEnabled(value);
        app.update();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isEnabled();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
