/*
 * Picks the status bar background for the package in front. Most packages get a configured
 * per-package colour. For the launcher package, it finds that package's top activity, and on the
 * home activity with a static wallpaper it shows the top strip of the wallpaper instead. While
 * another launcher activity is on top, it applies the colour and queues a retry through
 * BackgroundHandler after 800 ms. Each later call either requeues the retry or drops it.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.List;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.statusbar.StatusBarManager2;
import mobi.ralvoto.statusbar.remote.RemoteStatusBarHelper;

import org.ralvoto.uihelper.AndroidVersion;

public final class StatusBarBackgroundHelper {
    private static final String TAG = "StatusBarBackgroundHelper";
    private static final String LAUNCHER_MAIN_ACTIVITY = "cn.fmsoft.launcher2.Launcher";

    private static final String LAUNCHER_PKG = "mobi.ralvoto.launcher";

    /**
     * Message code that BackgroundHandler matches to call updateBackground again.
     */
    static final int MSG_UPDATE_BG_FOR_LAUNCHER = 0x2711;    //10001
    private final int delayMillis = 800;
    private Context context = null;
    private NotificationStatusBar statusBar = null;

    private ActivityManager activityManager = null;
    /**
     * Passes this helper both as the field the handler keeps and as the base handler's owner.
     */
    private final BackgroundHelperHandler handler = new BackgroundHandler(this, this);

    public StatusBarBackgroundHelper(Context context, NotificationStatusBar statusBar) {
        this.context = context;
        this.statusBar = statusBar;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * A null package name or a missing status bar view skips the whole update, including the
     * invalidate and the remote refresh.
     */
    public final void updateBackground(String topPkgName) {
        if (topPkgName != null) {
            View statusBarView = statusBar.getStatusBarView();
            if (statusBarView != null) {
                if (!statusBar.panelOpen) { // leave the background alone while the panel is open
                    // Package names that start with LAUNCHER_PKG but contain "plugin" fall into
                    // the plain-colour branch, which also cancels any pending retry.
                    if (topPkgName.startsWith(LAUNCHER_PKG)
                            && (!topPkgName.contains("plugin"))) {
                        String topActivity = null;
                        // Scans up to 100 running tasks and takes the first whose top activity
                        // belongs to the front package. If none matches, topActivity stays null,
                        // which counts as not the home activity.
                        List<ActivityManager.RunningTaskInfo> infos = activityManager
                                .getRunningTasks(100);
                        if (infos != null) {
                            for (int i = 0; i < infos.size(); i++) {
                                String packageName = infos.get(i).topActivity
                                        .getPackageName();
                                if (packageName.equals(topPkgName)) {
                                    topActivity = infos.get(i).topActivity
                                            .getClassName();
                                    break;
                                }
                            }
                        }
                        if (LAUNCHER_MAIN_ACTIVITY.equals(topActivity)) {
                            // launcher home screen: use the top strip of a static wallpaper
                            BitmapDrawable drawable = null;
                            WallpaperManager wm = WallpaperManager.getInstance(context);
                            // A null WallpaperInfo means a static image wallpaper, so getDrawable
                            // is cast to a BitmapDrawable.
                            if (wm.getWallpaperInfo() == null) {
                                Bitmap wallpaper = ((BitmapDrawable) wm.getDrawable()).getBitmap();
                                int w = statusBarView.getWidth();
                                // The width is clamped to the wallpaper: a 1080 px bar over a 720
                                // px wallpaper crops 720 px.
                                if (wallpaper.getWidth() < w) {
                                    w = wallpaper.getWidth();
                                }

                                int h = statusBarView.getHeight();

                                // getHeight is 0 before the view is laid out, so the code falls
                                // back to the height StatusBarManager2 reports.
                                if (h <= 0) {
                                    h = StatusBarManager2.getInstance(context).getStatusBarHeight();
                                }
                                // If both heights are 0 or less, drawable stays null and the
                                // colour background is used instead.
                                if (h > 0) {
                                    // Crops a w by h strip from the wallpaper's top-left corner.
                                    Bitmap statusbarBackground = Bitmap.createBitmap(wallpaper, 0, 0, w, h);
                                    AndroidVersion.analyzeBitmap(statusbarBackground);
                                    drawable = new BitmapDrawable(context.getResources(),
                                            statusbarBackground);
                                }
                            }

                            if (drawable != null) {
                                statusBarView.setBackgroundDrawable(drawable);
                            } else {
                                applyColorBackground(topPkgName,
                                        statusBarView);
                            }
                        } else {// not main activity of launcher
                            applyColorBackground(topPkgName,
                                    statusBarView);
                            // Removing first keeps at most one retry of this code pending. A
                            // launcher that stays off its home activity keeps requeueing every 800
                            // ms.
                            handler.removeMessages(MSG_UPDATE_BG_FOR_LAUNCHER);
                            handler.sendMessageDelayed(handler.obtainMessage(
                                            MSG_UPDATE_BG_FOR_LAUNCHER, topPkgName),
                                    delayMillis);
                        }
                    } else {
                        // not LAUNCHER_PKG
                        handler.removeMessages(MSG_UPDATE_BG_FOR_LAUNCHER);
                        applyColorBackground(topPkgName,
                                statusBarView);
                    }
                    // Runs after every branch, so the view redraws and RemoteStatusBarHelper
                    // refreshes once per update.
                    statusBarView.invalidate();
                    RemoteStatusBarHelper.getInstance(context).refresh();
                }
            }
        }
    }

    /**
     * The colour comes from the app's notification config, keyed by the front package name.
     */
    private static void applyColorBackground(String topPkgName, View statusBarView) {
        int color = NotificationApp.getInstance().getNotificationConfig().getStatusBarColor(topPkgName);
        AndroidVersion.analyzeColor(color);
        statusBarView.setBackgroundColor(color);
    }
}
