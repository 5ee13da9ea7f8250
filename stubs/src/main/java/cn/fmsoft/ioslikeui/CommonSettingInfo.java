// replaces cn.fmsoft.ioslikeui.CommonSettingInfo (outside code)
package cn.fmsoft.ioslikeui;

import android.content.Context;
import android.widget.CheckBox;

public class CommonSettingInfo extends SettingInfo {

    public interface SettingCallback {
        void onClick(Context context, CommonSettingInfo info, Object newValue);

        Object getValue(Context context, CommonSettingInfo info);

        void updateStatus(Context context, CommonSettingInfo info, Object newValue);
    }

    static final String TYPE_CLICK = "click";
    static final String TYPE_SWITCH = "switch";
    static final String TYPE_LAYOUT = "layout";

    String type;
    SettingCallback callback;
    Class activityClass;
    int layoutId;
    String key;
    boolean defaultValue;
    /** The switch of the row view last built for this row. */
    CheckBox checkBox;

    public SettingCallback getOnClickCb() {
        return callback;
    }
}
