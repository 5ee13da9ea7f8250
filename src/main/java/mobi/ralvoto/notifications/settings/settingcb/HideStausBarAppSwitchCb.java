/*
 * Per-app switch whose value is kept in the App's standby field 1 and saved on each change; setApp
 * must supply the App before setValue or getValue run.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import mobi.ralvoto.notifications.config.App;

public class HideStausBarAppSwitchCb extends AppSwitchSettingCb {
    private static final String TAG = "HideStausBarAppSwitchCb";
    App app;

    @Override
    protected final void setValue(Context context, Boolean value) {
        app.setStandbyField1(value);
        app.save();
    }

    @Override
    protected final boolean getValue(Context context) {
        return app.isStandbyField1();
    }

	@Override
	public void setApp(App app) {
		this.app = app;
	}
}
