/*
 * Loads emoji drawables by name from the resources of a separately installed emoji package and
 * caches their bitmaps under soft references. It is a singleton created once by init. Creating it
 * also initialises EmoParser with the application context, so the parser's lookups through
 * getInstance find this manager. queryThemeList lists this app's package plus installed packages
 * that answer the theme action.
 */
package mobi.ralvoto.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiThemeManager {
    public static final String ACTION_EMOJI_THEME = "org.ralvoto.emoji.THEME";
    public static final String ID_EMOJI_THEME_NAME = "emoji_theme_name";
    public static final String KEY_EMOJI_THEME = "key_emoji_theme";
    public static final String EMOJI_SHARED_NAME = "emoji_shared";
    public static final String EMOJI_PACKAGE_NAME = "org.ralvoto.messages.emoji.apple";
    private Context mContext = null;
    private static EmojiThemeManager sManager = null;
    /**
     * Maps a drawable name to a SoftReference to its Bitmap; the garbage collector may clear
     * entries, and a cleared entry is simply reloaded from the package.
     */
    private final Map mEmoCache = new HashMap();

    public static EmojiThemeManager getInstance() {
        return sManager;
    }

    public static void init(Context context) {
        // Only the first call creates the manager; later calls ignore their context.
        if (sManager == null) {
            sManager = new EmojiThemeManager(context);
        }
    }

    private EmojiThemeManager(Context context) {
        // The application context is kept so the singleton does not hold a shorter-lived context
        // such as an Activity.
        mContext = context.getApplicationContext();
        EmoParser.init(mContext);
    }

    private Resources getEmojiPackageResources() {
        Resources res = null;
        try {
            res = mContext.getPackageManager().getResourcesForApplication(EMOJI_PACKAGE_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return res;
    }

    public List queryThemeList() {
        final Intent intent = new Intent(ACTION_EMOJI_THEME);
        final List packages = mContext.getPackageManager().queryIntentActivities(
                intent, 0);
        List result = new ArrayList();
        // The app's own package is always first; a package with several matching activities is
        // added once per activity.
        result.add(mContext.getPackageName());
        for (ResolveInfo info : (List<ResolveInfo>) packages) {
            String packName = info.resolvePackageName;
            if (packName == null) packName = info.activityInfo != null ? info.activityInfo.applicationInfo.packageName :
                    info.serviceInfo.applicationInfo.packageName;
            if (packName.startsWith("org.ralvoto.messages.emoji")) {
                result.add(packName);
            }
        }
        return result;
    }

    /**
     * Returns null when the emoji package is missing or has no drawable of that name. A cache hit
     * returns a new BitmapDrawable, so callers can set bounds without affecting each other.
     */
    public Drawable getEmojiByName(String name) {
        Drawable dw = getEmoFromCacheByName(name);
        if (dw == null) {

            try {
                Resources res = getEmojiPackageResources();
                if (res == null) return null;
                int resId = res.getIdentifier(
                        name, "drawable", EMOJI_PACKAGE_NAME);
                if (resId > 0 && dw == null) {
                    dw = res.getDrawable(resId);
                    // If the drawable is not a BitmapDrawable, the cast in putEmoToCached throws,
                    // the catch swallows it, and the drawable is returned uncached.
                    putEmoToCached(name, dw);
                }
            } catch (Exception e) {
            }
        }

        return dw;
    }



    private Drawable getEmoFromCacheByName(String name) {
        Drawable dw = null;
        SoftReference bitmapRef = (SoftReference) mEmoCache
                .get(name);
        if (bitmapRef != null) {
            Bitmap bmp = (Bitmap) bitmapRef.get();
            if (bmp != null) {
                dw = new BitmapDrawable(bmp);
            }
        }
        return dw;
    }

    private void putEmoToCached(String name, Drawable dw) {
        Log.i("emo", "put emo to cached : " + name);
        mEmoCache.put(name, new SoftReference(((BitmapDrawable) dw).getBitmap()));
    }

    private void clearEmoCached() {
        Log.i("emo", "clear emo cached");
        mEmoCache.clear();
    }
}
