/*
 * Read-only setting entry: getValue reports the app's version name from FMAgent, while clicks and
 * status updates do nothing.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Context;

import cn.fmsoft.common.util.FMAgent;
import cn.fmsoft.ioslikeui.CommonSettingInfo;

public class GetVersionCb implements CommonSettingInfo.SettingCallback {

    @Override
    public void onClick(Context context, CommonSettingInfo info, Object newValue) {

    }

    @Override
    public Object getValue(Context context, CommonSettingInfo info) {
        // Queried afresh on each call; nothing is cached here.
        return FMAgent.getVersionName(context);
    }

    @Override
    public void updateStatus(Context context, CommonSettingInfo info, Object newValue) {

    }
}
