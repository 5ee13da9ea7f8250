// plain stand-in for mobi.ralvoto.guide.settings.GuideSettings (outside code): whether the panel's guide view still shows
package mobi.ralvoto.guide.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class GuideSettings {

    private static GuideSettings instance;

    private final SharedPreferences prefs;

    private GuideSettings(Context ctx) {
        prefs = ctx.getApplicationContext().getSharedPreferences("guide_settings", Context.MODE_PRIVATE);
    }

    public static GuideSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new GuideSettings(ctx);
        }
        return instance;
    }

    /** True until the guide view is tapped. */
    public boolean isGuideEnabled() {
        return prefs.getBoolean("guide_enabled", true);
    }

    /** Used by GuideViewManager when the guide view is tapped. */
    public void setGuideEnabled(boolean enabled) {
        prefs.edit().putBoolean("guide_enabled", enabled).commit();
    }
}
