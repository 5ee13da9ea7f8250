package mobi.ralvoto.notifications.plugin;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import mobi.ralvoto.notifications.config.App;

/**
 * Tells the launcher about notifications through the notice broadcast that
 * apkDownLoaderService.sendNoticeClearBroadcast also sends: type 1 when a package posted, type 4
 * when its notice is cleared.
 */
public final class NotificationsPlugin {

    private static final String NOTICE_RECEIVER = "com.fm.notice.ReceiverBroadcastTest";
    private static final String NOTICE_TYPE_FLAG = "NoticeTypeFlag";
    private static final String PLUGIN_PKG_FLAG = "PluginPkgFlag";
    private static final String NOTICE_CLEAR_PKG = "NoticeClearPkg";

    private static final int NOTICE_TYPE_POSTED = 1;
    private static final int NOTICE_TYPE_CLEAR = 4;

    static boolean enabled = true;

    /**
     * Packages that got a posted notice and no clear since.
     */
    private static final Set noticedPackages = new HashSet();

    public static void onNotificationPosted(Context context, String pkg) {
        if (enabled) {
            noticedPackages.add(pkg);
            sendNotice(context, NOTICE_TYPE_POSTED, pkg);
        }
    }

    public static void onPackageOpened(Context context, String pkg) {
        sendNotice(context, NOTICE_TYPE_CLEAR, pkg);
        noticedPackages.remove(pkg);
    }

    public static void onNotificationClicked(Context context, String pkg) {
        onPackageOpened(context, pkg);
    }

    public static void cancelNotification(Context context, String pkg) {
        sendNotice(context, NOTICE_TYPE_CLEAR, pkg);
    }

    public static void removeFromLauncher(Context context, String pkg) {
        sendNotice(context, NOTICE_TYPE_CLEAR, pkg);
    }

    /**
     * Turning the plugin off clears every notice still shown, so neither the master switch nor
     * the kill switch leaves a badge behind.
     */
    public static void setEnabled(Context context, boolean on) {
        enabled = on;
        if (!on) {
            Iterator iter = noticedPackages.iterator();
            while (iter.hasNext()) {
                sendNotice(context, NOTICE_TYPE_CLEAR, (String) iter.next());
            }
            noticedPackages.clear();
        }
    }

    private static void sendNotice(Context context, int type, String pkg) {
        Intent intent = new Intent(NOTICE_RECEIVER);
        intent.putExtra(NOTICE_TYPE_FLAG, type);
        intent.putExtra(PLUGIN_PKG_FLAG, App.NOTIFICATION_PACKAGE_NAME);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(NOTICE_CLEAR_PKG, pkg);
        context.sendBroadcast(intent);
    }
}
