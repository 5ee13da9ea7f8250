// replaces org.ralvoto.uihelper.util.AppVersionUtils (outside code)
package org.ralvoto.uihelper.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtils {

    public static int getVersionCode(Context ctx, String pkg) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String getVersionName(Context ctx, String pkg) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
