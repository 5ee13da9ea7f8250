// replaces org.ralvoto.uihelper.util.GuidePrefs (outside code)
package org.ralvoto.uihelper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePrefs {

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("guide_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).commit();
    }
}
