package mobi.ralvoto.notifications.notification;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

public final class NotificationHelper {

    /**
     * While false, NotificationStore defers notifications from the system packages listed in
     * isSystemPackage.
     */
    public static boolean enabled = false;

    private final Context context;

    private static String TAG = "NotificationManager";

    private static NotificationCanceller canceller;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public final void enqueueNotification(String pkg, Notification n) {

        // A failure while posting is logged and not passed on to the caller.
        try {
            NotificationStore.getInstance(this.context)
                    .postNotification(pkg, n);
        } catch (Exception e) {
            Log.w(TAG, "Could not post a notification of " + pkg, e);
        }
    }

    public static boolean isSystemPackage(String pkg) {
        return "android".equals(pkg) || "com.android.systemui".equals(pkg)
                || "com.android.usbui".equals(pkg);
    }

    public static void dismissPackage(String packageName) {
        cancelPackage(packageName);
    }

    public static void registerListener(Context context, NotificationCallback callback){
        NotificationStore.getInstance(context).addListener(callback);
    }



    /**
     * Set when NotificationStore is constructed; until then, cancel and cancelPackage do
     * nothing.
     */
    public static void setCanceller(NotificationCanceller canceller2) {
        canceller = canceller2;
    }

    public static void cancel(String pkg, String tag,
                              int id) {
        if (canceller != null)
            canceller.cancel(pkg, tag, id);
    }

    public static void cancelPackage(String pkg) {
        if (canceller != null)
            canceller.cancelPackage(pkg);
    }
}
