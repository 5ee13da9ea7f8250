// replaces cn.fmsoft.ioslikeui.SettingsController (outside code)
package cn.fmsoft.ioslikeui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads settings rows from resources. A group is an array of row arrays; a row array holds, by
 * position: 0 id (string), 1 title (string, empty = the id), 2 type (click, switch or layout),
 * 3 class name (or the layout for a layout row), 4 preference key, 5 default (boolean).
 */
public class SettingsController {

    private final Context context;

    private SettingsController(Context context) {
        this.context = context;
    }

    /** The two arrays are accepted and not read: every group names its rows itself. */
    public static SettingsController getInstance(Context context, int groupsArrayId, int childrenArrayId) {
        return new SettingsController(context);
    }

    /** New rows and new callback objects on every call; no callback is asked for a value here. */
    public List getSettingInfoList(int groupArrayId) {
        Resources res = context.getResources();
        TypedArray group = res.obtainTypedArray(groupArrayId);
        List list = new ArrayList();
        for (int i = 0; i < group.length(); i++) {
            TypedArray row = res.obtainTypedArray(group.getResourceId(i, 0));
            CommonSettingInfo info = new CommonSettingInfo();
            info.id = string(row, 0);
            info.title = string(row, 1);
            if (info.title == null || info.title.length() == 0) {
                info.title = info.id;
            }
            info.type = string(row, 2);
            if (CommonSettingInfo.TYPE_LAYOUT.equals(info.type)) {
                info.layoutId = row.getResourceId(3, 0);
            } else {
                String className = string(row, 3);
                if (className != null && className.length() > 0) {
                    Class cls = loadClass(className);
                    if (CommonSettingInfo.SettingCallback.class.isAssignableFrom(cls)) {
                        info.callback = (CommonSettingInfo.SettingCallback) newInstance(cls);
                    } else {
                        info.activityClass = cls;
                    }
                }
            }
            info.key = string(row, 4);
            info.defaultValue = row.length() > 5 && row.getBoolean(5, false);
            row.recycle();
            list.add(info);
        }
        group.recycle();
        return list;
    }

    private static String string(TypedArray row, int index) {
        return index < row.length() ? row.getString(index) : null;
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("settings row class " + className, e);
        }
    }

    private static Object newInstance(Class cls) {
        try {
            return cls.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("settings row class " + cls.getName(), e);
        }
    }
}
