/*
 * Global switch that stores the status bar battery text flag in preferences and applies it to
 * StatusBarManager2 at once; reading returns the stored flag, or false when it was never set.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.fmsoft.ioslikeui.cb.SwitchSettingCb;

import mobi.ralvoto.statusbar.StatusBarManager2;

import org.ralvoto.uihelper.utils.PreferenceHelper;

/**
 * 控制状态栏电池静态文字显示/隐藏
 */
public class StatusBarBatterySwitchCb extends SwitchSettingCb {

    @Override
    protected final void setValue(Context context, Boolean value) {
        // Stored before the status bar call, so the choice persists even when applying it throws
        // and the error is only logged.
        PreferenceHelper.putBoolean(context, "key_STATUS_BAR_BATTERY", value);

        try {
            StatusBarManager2.getInstance(context).setBatteryTextVisibility2(value ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.e("error", "+++++++++++++++++++" + "StatusBarBatterySwitchCb()... e:" + e.getMessage());
        }
    }

    @Override
    protected final boolean getValue(Context context) {
        return PreferenceHelper.getBoolean(context, "key_STATUS_BAR_BATTERY", false);
    }
}
