/*
 * Reads airplane mode from Settings.Global, where 0 means off or unset; callers check the SDK
 * first, since Settings.Global exists only from API 17.
 */
package mobi.ralvoto.statusbar.compat;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Global settings, API 17 and later.
 */
public final class GlobalSettingsCompat {

    public static int getAirplaneMode(ContentResolver cr) {
        return Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0);
    }
}
