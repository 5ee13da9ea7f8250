// replaces mobi.ralvoto.utils.PrefsUtil (outside code)
package mobi.ralvoto.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtil {

    public static boolean getBoolean(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(key, false);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(key, value).commit();
    }
}
