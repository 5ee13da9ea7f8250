package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

/**
 * 控制在锁屏界面上是否显示通知
 * Persists the lock-screen flag of the App given to setApp. setApp must run before setValue or
 * getValue.
 */
public class InLockScreenSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "InLockScreenSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setShowInLocker(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isShowInLocker();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
