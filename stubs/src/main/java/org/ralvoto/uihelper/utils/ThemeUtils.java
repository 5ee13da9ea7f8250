// replaces org.ralvoto.uihelper.utils.ThemeUtils (outside code)
package org.ralvoto.uihelper.utils;

import android.content.Context;

public class ThemeUtils {

    /** No theme source in the app: the bar is black. */
    public static boolean isWhiteTheme(Context ctx) {
        return false;
    }
}
