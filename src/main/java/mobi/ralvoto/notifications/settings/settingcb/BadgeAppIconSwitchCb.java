/*
 * Per-app switch that stores the launcher-visibility flag of the App passed to setApp and saves it
 * on each change; setApp must run before setValue or getValue.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

public class BadgeAppIconSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "BadgeAppIconSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setShowInLauncher(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isShowInLauncher();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
