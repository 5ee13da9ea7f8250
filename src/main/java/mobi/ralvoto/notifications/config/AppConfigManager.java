/*
 * Keeps the per-package notification settings in step with NotificationsProvider and answers, for
 * each incoming notification, whether to show it, which status bar color to use and which alert
 * style applies. The constructor loads package and prefix lists from resources. reload then reads
 * every stored row, deletes duplicate rows, and walks the installed packages, creating default
 * rows for new ones and filling managedApps with those not hidden. The per-notification methods go
 * through getOrCreateApp, which queries the provider by package name and inserts a default row
 * when none exists, so each of these calls can write to the database. hideApp and unhideApp flip
 * standbyField2, which decides inclusion at the next reload.
 */
package mobi.ralvoto.notifications.config;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mobi.ralvoto.notifications.R;

/**
 * Manages the package names that are registered to notifications.
 */
public final class AppConfigManager {

    private static final String TAG = "NotificationsConfig";

    /**
     * Passed to every App this manager builds, so their saves and launcher calls run through it.
     */
    private Context context = null;
    private ContentResolver contentResolver = null;
    /**
     * Filled only by reload and emptied by reload or clearApps; getManagedApps hands out this same
     * list.
     */
    private List managedApps = null;
    private ArrayList enabledPackages = null;
    private ArrayList excludedPackages = null;
    private ArrayList excludedPrefixes = null;
    private ArrayList enabledPrefixes = null;
    /**
     * Overwritten for each package in reload, so it holds the result for the last package
     * examined.
     */
    private boolean prefixExcluded = true;

    public AppConfigManager(Context context) {
        this.context = context;

        contentResolver = this.context.getContentResolver();
        managedApps = new ArrayList();

        // The four resource arrays are copied into mutable lists once; nothing here changes them
        // afterwards.
        String[] ep = context.getResources().getStringArray(
                R.array.enabled_packages);
        String[] ex_p = context.getResources().getStringArray(
                R.array.excluded_packages);
        String[] ex_pre = context.getResources().getStringArray(
                R.array.excluded_prefixes);
        String[] en_pre = context.getResources().getStringArray(
                R.array.enabled_prefixes);

        enabledPackages = new ArrayList(Arrays.asList(ep));
        excludedPackages = new ArrayList(Arrays.asList(ex_p));
        excludedPrefixes = new ArrayList(Arrays.asList(ex_pre));
        enabledPrefixes = new ArrayList(Arrays.asList(en_pre));

    }

    /**
     * Forces the config manager to reload from storage.
     */
    public final void reload() {
        // Starts from empty so that calling reload again does not duplicate entries.
        managedApps.clear();

        //load apps from database; duplicate rows of a package are deleted
        Cursor cursor = contentResolver.query(NotificationsProvider.contentUri,
                NotificationsProvider.appConfigColumns, null, null, null);

        HashMap packages = new HashMap();

        // On an empty table moveToFirst fails, isAfterLast is true, and the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            //build app object from cursor.
            App app = new App();
            app.rowId = cursor.getInt(NotificationsProvider.APPCONFIG_ID_INDEX);
            app.packageName = cursor.getString(NotificationsProvider.APPCONFIG_PACKAGE_NAME_INDEX);
            app.enabled = cursor.getInt(NotificationsProvider.APPCONFIG_IS_ON_INDEX);
            app.customStatusBarEnabled = cursor.getInt(NotificationsProvider.APPCONFIG_HAS_CUSTOM_STATUSBAR_COLOR_INDEX);
            app.customStatusBarColor = cursor.getInt(NotificationsProvider.APPCONFIG_CUSTOM_STATUS_BAR_COLOR_INDEX);
            // Going through setAlertStyle instead of assigning directly turns unknown stored
            // values into ALERT_STYLE_NONE.
            app.setAlertStyle(cursor.getInt(NotificationsProvider.APPCONFIG_ALERT_STYLE_INDEX));
            app.showInLocker = cursor.getInt(NotificationsProvider.APPCONFIG_SHOW_IN_LOCKER_INDEX);
            app.showInLauncher = cursor.getInt(NotificationsProvider.APPCONFIG_SHOW_IN_LAUNCHER_INDEX);
            app.filterMode = cursor.getInt(NotificationsProvider.APPCONFIG_FILTER_MODE_INDEX);
            app.filterAlertChange = cursor.getInt(NotificationsProvider.APPCONFIG_FILTER_ALERT_CHANGE_INDEX);
            app.standbyField1 = cursor.getInt(NotificationsProvider.APPCONFIG_STANDBY_FIELD1_INDEX);
            app.standbyField2 = cursor.getInt(NotificationsProvider.APPCONFIG_STANDBY_FIELD2_INDEX);


            if (null != app.packageName && !TextUtils.isEmpty(app.packageName)) {
                // The first row read for a package wins; e.g. if rows 3 and 9 share a name and row
                // 3 is read first, row 9 is deleted. Rows with a null or empty name are neither
                // kept nor deleted.
                if (packages.containsKey(app.packageName)) {
                    //A package with the same name exists, therefore we need to remove the
                    //copy in the database
                    contentResolver.delete(NotificationsProvider.contentUri, "_id = ?",
                            new String[]{String.valueOf(app.rowId)});
                } else {
                    packages.put(app.packageName.toString(), app);
                }
            }

            cursor.moveToNext();
        }//while

        if (null != cursor) {
            cursor.close();
        }

        //check all installed packages
        List installedPackages = context.getPackageManager()
                .getInstalledPackages(0);

        // Every installed package is checked against the resource lists; one that passes either
        // reuses its stored row or gets a new default row.
        for (Object p : installedPackages) {
            PackageInfo pInfo = (PackageInfo) p;
            String packageName = pInfo.applicationInfo.packageName;
            prefixExcluded = false;

            prefixExcluded = matchesExcludedPrefix(packageName);

            // Skips prefix-excluded packages unless they are listed in enabledPackages, and always
            // skips excludedPackages. The regex skips launcher names with no further dot, e.g.
            // "mobi.ralvoto.launcherbeta" but not "mobi.ralvoto.launcher.plugin.screenlocker".
            if ((prefixExcluded && !enabledPackages.contains(packageName))
                    || (packageName != null && packageName.matches("mobi.ralvoto.launcher[^\\.]*$"))
                    || excludedPackages.contains(packageName)) {

                continue;
            }

            // A matched entry is removed from packages, so the rows left in the map at the end
            // belong to packages that are not installed or were skipped; clearing the map drops
            // them from memory only, not from the database.
            App app = (App) packages.get(packageName);
            if (null == app) {
                //new application was installed. add notification options
                app = new App();

                // New rows start enabled, shown in the locker, shown in the launcher through the
                // field default, and with ALERT_STYLE_NONE, whereas getOrCreateApp uses
                // ALERT_STYLE_BANNERS. Calling setEnabled(true) before setContext works because
                // enabling never calls the launcher plugin.
                app.packageName = packageName;
                app.setEnabled(true);
                app.setContext(context);
                app.setShowInLocker(true);

                if (isDefaultEnabledPackage(packageName)) {
                    app.setCustomStatusBarEnabled(true);
                    app.setCustomStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
                }
                // rowId is still -1, so save inserts and the App has its id before it enters
                // managedApps.
                app.save();
            } else {
                //An app is already present in the database. We use this app object instead.
                app.setContext(context);

                packages.remove(app.packageName);
            }

            app.setContext(context);
            // A standbyField2 of 1, set by hideApp, keeps the app out of managedApps while its row
            // stays stored.
            if (app.standbyField2 == 0) {
                managedApps.add(app);
            }
        }//for


        packages.clear();

    }

    /**
     * Uses the first row whose package_name equals the argument; when there is none, a default row
     * is inserted at once. Returns null only for a null name, so for any other name the caller
     * gets a stored App.
     */
    public final App getOrCreateApp(String packageName) {
        App app = null;

        if (packageName != null) {
            Cursor c = contentResolver.query(NotificationsProvider.contentUri, NotificationsProvider.appConfigColumns, NotificationsProvider.appConfigColumns[NotificationsProvider.APPCONFIG_PACKAGE_NAME_INDEX] + "=?",
                    new String[]{packageName}, null);
            if (c.moveToFirst()) {
                app = new App();
                app.setContext(context);
                app.rowId = c.getInt(NotificationsProvider.APPCONFIG_ID_INDEX);
                app.enabled = c.getInt(NotificationsProvider.APPCONFIG_IS_ON_INDEX);
                app.packageName = c.getString(NotificationsProvider.APPCONFIG_PACKAGE_NAME_INDEX);
                app.customStatusBarEnabled = c.getInt(NotificationsProvider.APPCONFIG_HAS_CUSTOM_STATUSBAR_COLOR_INDEX);
                app.customStatusBarColor = c.getInt(NotificationsProvider.APPCONFIG_CUSTOM_STATUS_BAR_COLOR_INDEX);
                app.setAlertStyle(c.getInt(NotificationsProvider.APPCONFIG_ALERT_STYLE_INDEX));
                app.showInLocker = c.getInt(NotificationsProvider.APPCONFIG_SHOW_IN_LOCKER_INDEX);
                app.showInLauncher = c.getInt(NotificationsProvider.APPCONFIG_SHOW_IN_LAUNCHER_INDEX);
                app.filterMode = c.getInt(NotificationsProvider.APPCONFIG_FILTER_MODE_INDEX);
                app.filterAlertChange = c.getInt(NotificationsProvider.APPCONFIG_FILTER_ALERT_CHANGE_INDEX);
                app.standbyField1 = c.getInt(NotificationsProvider.APPCONFIG_STANDBY_FIELD1_INDEX);
                app.standbyField2 = c.getInt(NotificationsProvider.APPCONFIG_STANDBY_FIELD2_INDEX);

                if (c != null) {
                    c.close();
                }
            } else {
                if (c != null) {
                    c.close();
                }

                // Defaults for an app first seen here: enabled, ALERT_STYLE_BANNERS, shown in the
                // locker, and the theme color for isDefaultEnabledPackage names.
                app = new App();
                app.setContext(context);
                app.packageName = packageName;
                app.setEnabled(true);
                app.setAlertStyle(App.ALERT_STYLE_BANNERS);
                app.setShowInLocker(true);

                if (isDefaultEnabledPackage(packageName)) {
                    app.setCustomStatusBarEnabled(true);
                    app.setCustomStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
                }

                app.save();
            }//if-else
        }//if

        return app;
    }

    /**
     * Returns the live internal list, not a copy, so a later reload or clearApps changes what
     * callers hold.
     */
    public final List getManagedApps() {
        return managedApps;
    }

    public final void clearApps() {
        managedApps.clear();
    }

    /**
     * Determines whether the package gets the theme status bar color by default.
     *
     * @param packageName
     * @return
     */
    private static boolean isDefaultEnabledPackage(String packageName) {
        // Regex dots are unescaped; e.g. "mobi.ralvoto.launcher7" matches through ".*ralvoto.*7.*".
        return null != packageName
                && (packageName.matches(".*ralvoto.*7.*")
                || packageName.contains("mobi.ralvoto.launcherg")
                || packageName.matches(App.NOTIFICATION_PACKAGE_NAME + ".*g.*")
                || packageName.matches(App.LOCKER_PACKAGE_NAME
                + ".*i.*") || packageName.matches(".*ralvoto.*8.*"));
    }

    /**
     * Determines if the notification should be shown
     *
     * @param pkg
     * @param pkgKey
     * @param notification
     * @return
     */
    public final boolean shouldShowNotification(String pkg, String pkgKey,
                                                Notification notification) {
        // The shared-preferences switch turns off every notification; when it is off the result is
        // false before any per-app lookup.
        boolean ret = false;

        //is showing notifications allowed?
        SharedPreferences appPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        boolean showNotifications = appPreferences
                .getBoolean(
                        context.getResources().getString(
                                R.string.pref_show_notifications), true);
        if (showNotifications) {
            // Without a posting package there is nothing to look up, so the notification is shown.
            if (null == pkg) {
                ret = true;
            } else {
                //get app settings.
                App app = getOrCreateApp(pkgKey);

                if (null != app) {
                    ret = app.shouldNotify(pkg, notification);
                } else {
                    // getOrCreateApp returns null only when pkgKey is null, and then pkgKey ==
                    // null also makes the plugin branch true, so the notification is shown.
                    if (pkg.startsWith(App.NOTIFICATION_PACKAGE_NAME)) {
                        ret = false;
                        if (pkgKey == null || matchesExcludedPrefix(pkgKey) == false) {
                            ret = true;
                        }
                    } else {
                        ret = true;
                    }
                }//if-else
            }//if-else
        }//if
        return ret;
    }//shouldShowNotification

    /**
     * Gets the color of the top status bar given that a notification with the specified package
     * name is present.
     *
     * @param packageName the package name of the notification
     * @return the color of the top status bar
     */
    public final int getStatusBarColor(String packageName) {
        // Black is returned for a null package name.
        int ret = Color.BLACK;

        if (null != packageName) {
            App app = getOrCreateApp(packageName);

            //launcher variants other than the 6, the base and the pro launcher use the theme color
            boolean is6Launcher;

            // e.g. "mobi.ralvoto.launcherg" is true. "mobi.ralvoto.launcher6",
            // "mobi.ralvoto.launcher" and "mobi.ralvoto.launcherpro" are false and use the app's own
            // color.
            is6Launcher = packageName != null
                    && packageName.matches("mobi.ralvoto.launcher[^\\.]*$")
                    && !packageName.contains("6")
                    && !packageName.equals(App.LAUNCHER_PACKAGE_NAME)
                    && !packageName.equals("mobi.ralvoto.launcherpro");

            // For these launcher names the theme color takes precedence over any stored color;
            // otherwise the app's effective color applies, which is black unless its custom color
            // is enabled.
            if (is6Launcher) {
                ret = context.getResources().getColor(R.color.colorPrimary);

            } else if (null != app) {
                //use app's color
                ret = app.getEffectiveStatusBarColor();

            } else if (isDefaultEnabledPackage(packageName)) {
                //The app is not managed, but it qualifies for using default color. use theme color
                ret = context.getResources().getColor(R.color.colorPrimary);
            }
        }

        return ret;
    }//getStatusBarColor

    /**
     * Gets the style that the list alerts will be shown.
     *
     * @param packageName the package name of the notification
     * @return the style
     */
    public final int getAlertStyle(String packageName) {
        // ALERT_STYLE_NONE for a null name; a row that getOrCreateApp creates here reports
        // ALERT_STYLE_BANNERS.
        int ret = App.ALERT_STYLE_NONE;

        if (null != packageName) {
            App app = getOrCreateApp(packageName);

            //get app prefs
            if (null != app) {
                ret = app.getAlertStyle();
            }
        }

        return ret;
    }

    /**
     * Tests the prefixes in resource order and stops at the first match; p must be non-null
     * because startsWith is called on it.
     */
    private boolean matchesExcludedPrefix(String p) {
        final int size = excludedPrefixes.size();

        for (int i = 0; i < size; ++i) {
            String prefix = (String) excludedPrefixes.get(i);
            if (p.startsWith(prefix)) {

                return true;
            }
        }

        return false;
    }

    public final void unhideApp(Context context, String packageName) {
        // getOrCreateApp already stores a row for a non-null name, so each save below updates that
        // row.
        App app = getOrCreateApp(packageName);

        if (app == null) {
            app = new App();
            app.packageName = packageName;

            // A new row is enabled only when the name is listed in enabledPackages or starts with
            // one of enabledPrefixes; otherwise is_on stays 0.
            if (!enabledPackages.contains(packageName)) {
                boolean enablePrefix = false;

                final int size = enabledPrefixes.size();
                for (int i = 0; i < size; ++i) {
                    String prefix = (String) enabledPrefixes.get(i);
                    if (packageName.startsWith(prefix)) {
                        enablePrefix = true;
                        break;
                    }
                }
                if (enablePrefix) {
                    app.setEnabled(true);
                }
            } else {
                app.setEnabled(true);
            }
            app.setContext(context);

            app.save();
        } else {
            // Clearing the flag and saving makes the next reload put the app back into
            // managedApps.
            app.standbyField2 = 0;
            app.setContext(context);
            app.save();
        }
    }

    /**
     * Keeps the row and only flags it, so the app stays out of managedApps from the next reload
     * until unhideApp clears the flag.
     */
    public final void hideApp(Context context, String packageName) {
        App app = getOrCreateApp(packageName);
        if (app != null) {
            app.standbyField2 = 1;
            app.setContext(context);
            app.save();
        }
    }
}
