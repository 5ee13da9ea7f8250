// replaces cn.fmsoft.common.util.FMAgent (outside code)
package cn.fmsoft.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class FMAgent {

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
