package mobi.ralvoto.notifications.settings.settingcb;

import cn.fmsoft.ioslikeui.cb.SwitchSettingCb;

import mobi.ralvoto.notifications.config.App;

/**
 * A switch row of one app's settings. The screen gives it the App before the rows are shown.
 */
public abstract class AppSwitchSettingCb extends SwitchSettingCb {

    public abstract void setApp(App app);
}
