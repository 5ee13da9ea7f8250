// replaces mobi.ralvoto.apphub.core.VerifyUtils (outside code)
package mobi.ralvoto.apphub.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

public class VerifyUtils {

    public static void showMessage(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Kept in apphub's own file; the app's FULL_VERSION_TAG is not touched. */
    public static void setFullVersion(Context ctx, boolean full) {
        ctx.getSharedPreferences("apphub_verify", Context.MODE_PRIVATE).edit().putBoolean("full_version", full).commit();
    }

    public static Resources getResources(Context ctx) {
        return ctx.getResources();
    }

    public static String getAppLabel(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }
}
