// replaces cn.fmsoft.ioslikeui.cb.SwitchSettingCb (outside code)
package cn.fmsoft.ioslikeui.cb;

import android.content.Context;

import cn.fmsoft.ioslikeui.CommonSettingInfo;

public abstract class SwitchSettingCb implements CommonSettingInfo.SettingCallback {

    protected abstract void setValue(Context context, Boolean value);

    protected abstract boolean getValue(Context context);

    @Override
    public void onClick(Context context, CommonSettingInfo info, Object newValue) {
        setValue(context, (Boolean) newValue);
    }

    @Override
    public Object getValue(Context context, CommonSettingInfo info) {
        return Boolean.valueOf(getValue(context));
    }

    @Override
    public void updateStatus(Context context, CommonSettingInfo info, Object newValue) {
    }
}
