/*
 * Starts APK downloads on request and tracks each one by its URL. onStartCommand reads the
 * download extras, passes store-scheme URLs straight to ApkDownloader, refuses a URL that is
 * already running, then records the URL's notification id, name, file name and icon in static
 * maps, posts an ongoing notification and starts the download with the handler as the message
 * target. DownloadMessageHandler consumes those messages, updating the notification fields shared
 * here and calling installApk and stopSelf. The maps are static, so they outlive a service
 * instance, and onDestroy clears only the id map.
 */
package mobi.ralvoto.guide.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mobi.ralvoto.apkdownloader.ApkDownloader;
import mobi.ralvoto.guide.Guide_Activity;
import mobi.ralvoto.guide.R;
import mobi.ralvoto.guide.util.DownloadExtras;
import mobi.ralvoto.guide.util.IconProvider;

public class apkDownLoaderService extends Service {

    /**
     * When set, ApkDownloader is built with this activity as its context instead of the service.
     */
    public static Activity activity = null;

    public static final String DOWNLOAD_SUFFIX = "-ralvoto.apk";
    /**
     * Evaluated once when the class loads, from the external storage directory at that time.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/download/";

    /**
     * Ids are stored as strings, so each notify and cancel parses them back with Integer.valueOf;
     * an empty map is the signal to stop the service.
     */
    static Map notificationIds = new HashMap();//<String(url),String(notification id)>:refer url to its notificaton id
    static Map downloadNames = new HashMap();//<String(url),String(appName)>:refer url to it's appName
    private static Map downloadFileNames = new HashMap();//<String(url),String(fileName)>:refer url to it's fileName
    static Map downloadIcons = new HashMap();//<String(url),Bitmap>:refer url to its icon

    ApkDownloader apkDownloader;
    private IconProvider iconLoader;

    String fileName;
    private String appName;

    private String iconUrl;

    private boolean showAppIcon = false;
    /**
     * Starts at -1 so the first download gets id 0; being an instance field, the count restarts
     * with each new service instance.
     */
    private int nextNotificationId = -1;

    int downloadProgress;
    int progressPercent;
    /**
     * Single values shared by all downloads, so a message for one URL overwrites what another URL
     * set.
     */
    int totalSize = 0;

    NotificationManager notificationManager = null;
    /**
     * Replaced on every new download, and the handler posts this object for whichever URL a
     * message names.
     */
    Notification notification = null;
    PendingIntent pendingIntent = null;
    Intent launchIntent;

    /**
     * A Handler made without a Looper argument binds to the thread that constructs the service.
     */
    Handler handler = new Handler(new DownloadMessageHandler(this));

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new ApkDownloader is made on every start command, including the null-intent restart
        // below.
        if (activity == null)
            apkDownloader = new ApkDownloader(this);
        else
            apkDownloader = new ApkDownloader(activity);

        iconLoader = IconProvider.getInstance(this);
        // A null intent comes back after the process is restarted.
        if (intent == null)
            return START_STICKY_COMPATIBILITY;

        String url = intent.getStringExtra(DownloadExtras.EXTRA_URL);
        appName = intent.getStringExtra(DownloadExtras.EXTRA_APP_NAME);
        fileName = intent.getStringExtra(DownloadExtras.EXTRA_FILE_NAME);
        iconUrl = intent.getStringExtra(DownloadExtras.EXTRA_ICON_URL);
        showAppIcon = intent.getBooleanExtra(DownloadExtras.EXTRA_SHOW_APP_ICON, false);

        // Store-scheme URLs are passed on without a notification or map entries, so they never
        // count as running downloads.
        if (url.startsWith("market") || url.startsWith("samsungapps") || url.startsWith("amzn")) {
            apkDownloader.handleUrl(url);
            return super.onStartCommand(intent, flags, startId);
        }

        // A URL already in the id map only shows a toast, so the same download is never started
        // twice at once.
        if (notificationIds.containsKey(url)) {
            Toast.makeText(this, getResources().getString(R.string.eag_loading_download), Toast.LENGTH_SHORT).show();
            return START_STICKY_COMPATIBILITY;
        }


        // First download maps to id "0", the next to "1", and so on.
        nextNotificationId++;
        notificationIds.put(url, String.valueOf(nextNotificationId));
        downloadNames.put(url, appName);
        downloadFileNames.put(url, fileName);
        ApplicationInfo mInfo = null;
        // With showAppIcon the icon is this package's own application icon; the cast needs it to
        // be a BitmapDrawable, and a failed info lookup falls back to the loader's default icon.
        if (showAppIcon) {
            PackageManager pm = null;
            try {
                pm = getApplicationContext().getPackageManager();
                mInfo = pm.getApplicationInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // no application info, the default icon is used
            }
            Drawable icon = null;
            if (mInfo != null) {
                icon = pm.getApplicationIcon(mInfo);
            }
            Bitmap bitmap = null;
            if (icon == null) {
                bitmap = iconLoader.getDefaultIcon();
            } else {
                BitmapDrawable aIcon = (BitmapDrawable) icon;
                bitmap = aIcon.getBitmap();
            }
            downloadIcons.put(url, bitmap);
        } else {
            // Without an icon URL the default_icon resource is used, otherwise the icon comes from
            // IconProvider.loadIcon.
            if (iconUrl == null) {
                Drawable deIcon = getResources().getDrawable(R.drawable.default_icon);
                BitmapDrawable deFaultIcon = (BitmapDrawable) deIcon;
                Bitmap bitmap = deFaultIcon.getBitmap();
                downloadIcons.put(url, bitmap);
            } else {
                downloadIcons.put(url, iconLoader.loadIcon(iconUrl));
            }
        }

        String activityClass = intent.getStringExtra(DownloadExtras.EXTRA_ACTIVITY_CLASS);

        // The class name is resolved inside this app's package; with no extra the guide activity
        // is the target.
        if (activityClass != null) {
            launchIntent = new Intent();
            ComponentName componentName = new ComponentName(getPackageName(), activityClass);
            launchIntent.setComponent(componentName);
        } else {
            launchIntent = new Intent(this, Guide_Activity.class);
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.icon = R.drawable.guide_icon_substitude;
        notification.tickerText = getResources().getString(R.string.eag_start_download);
        notification.setLatestEventInfo(this, appName, "0%", pendingIntent);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = pendingIntent;
        // Custom layout that shows the app name now; the handler fills in the percent, progress
        // bar and icon later.
        RemoteViews downLoadNotificationView = new RemoteViews(getPackageName(), R.layout.guide_download_notification_layout);
        downLoadNotificationView.setTextViewText(R.id.name, appName);
        notification.contentView = downLoadNotificationView;
        // URL as tag plus parsed id forms the key the handler later uses to replace or cancel this
        // entry.
        notificationManager.notify(url, Integer.valueOf((String) notificationIds.get(url)), notification);

        // Target path is DOWNLOAD_PATH + fileName + suffix. For fileName "app" that gives
        // ".../download/app-ralvoto.apk".
        apkDownloader.download(url, DOWNLOAD_PATH + fileName + DOWNLOAD_SUFFIX, handler);


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public final void installApk(String destFilePath) {
        Intent installIntent = null;
        File destFile = new File(destFilePath);
        if (!destFile.exists()) {
            return;
        }
        installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(Uri.parse("file://" + destFile.toString()), "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    @Override
    public void onDestroy() {
        // Only the id map is cleared; names, file names and icons stay in their static maps.
        notificationIds.clear();
        super.onDestroy();
    }

    /**
     * Sends the fixed action with a type flag, a plugin package name and this app's package name
     * under the clear key; FLAG_INCLUDE_STOPPED_PACKAGES lets it reach receivers in apps that are
     * in the stopped state.
     */
    public static void sendNoticeClearBroadcast(Context context) {
        final String NOTICE_RECEIVER = "com.fm.notice.ReceiverBroadcastTest";
        final String NOTICE_TYPE_FLAG = "NoticeTypeFlag";
        final String PLUGIN_PKG_FLAG = "PluginPkgFlag";
        final String NOTICE_CLEAR_PKG = "NoticeClearPkg";

        int NOTICE_TYPE = 4;
        String PLUGIN_PKG_NAME = "mobi.ralvoto.launcher.plugin.notifications";
        Intent NOTICE_INTENT = new Intent(NOTICE_RECEIVER);
        NOTICE_INTENT.putExtra(NOTICE_TYPE_FLAG, NOTICE_TYPE);
        NOTICE_INTENT.putExtra(PLUGIN_PKG_FLAG, PLUGIN_PKG_NAME);
        NOTICE_INTENT.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        NOTICE_INTENT.putExtra(NOTICE_CLEAR_PKG, context.getPackageName());
        context.sendBroadcast(NOTICE_INTENT);
    }
}
