/*
 * Holds one package's notification settings as a row of the provider's app_config table, with its
 * flags kept as 0/1 ints that mirror the columns. Instances come from AppConfigManager's cursor
 * reads or from a Parcel, and save or update writes every column back through the ContentResolver;
 * save learns rowId on the first insert. A Context must be attached with setContext before save,
 * update, the label and icon lookups, or any setter that can call
 * NotificationsPlugin.removeFromLauncher. shouldNotify decides what happens to each incoming
 * notification and may rewrite its ticker text.
 */
package mobi.ralvoto.notifications.config;

import android.app.Notification;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;

/**
 * Represents the parameters (or the settings) that be applied to a notification
 * when it was received.
 */
public class App implements Parcelable {

    /**
     * setAlertStyle accepts exactly one of these three values; anything else, including a
     * combination of them, is stored as ALERT_STYLE_NONE.
     */
    public static final int ALERT_STYLE_NONE = 0x0001;
    public static final int ALERT_STYLE_BANNERS = 0x0002;
    public static final int ALERT_STYLE_ALERTS = 0x0004;

    public static final int DEFAULT_STATUS_BAR_COLOR = Color.BLACK;

    public static final String NOTIFICATION_PACKAGE_NAME = "mobi.ralvoto.launcher.plugin.notifications";

    public static final String LAUNCHER_PACKAGE_NAME = "mobi.ralvoto.launcher";
    public static final String LAUNCHER_PACKAGE_NAME_BETA = "mobi.ralvoto.launcherbeta";

    public static final String LOCKER_PACKAGE_NAME = "mobi.ralvoto.launcher.plugin.screenlocker";

    public static final Creator CREATOR = new AppCreator();

    /**
     * -1 marks a row not yet stored; save inserts whenever rowId is 0 or less and updates
     * otherwise.
     */
    public int rowId = -1;
    public CharSequence packageName;

    /**
     * Flag fields hold 0 or 1; each getter tests == 1, so any other stored value reads as false.
     */
    public int enabled = 0;
    public int customStatusBarEnabled = 0;
    public int customStatusBarColor = App.DEFAULT_STATUS_BAR_COLOR;
    /**
     * Inverted flag: setFilterMode(true) stores 0, and shouldNotify skips its checks for ongoing
     * notifications only when this is 1.
     */
    public int filterMode = 0;
    public int filterAlertChange = 0;// 1, a missing ticker text is set to "<application label>:<default text>"
    public int standbyField1 = 0;
    /**
     * AppConfigManager.hideApp sets this to 1, and reload then leaves the app out of the managed
     * list while keeping its row.
     */
    public int standbyField2 = 0;

    public int alertStyle = ALERT_STYLE_NONE;
    public int showInLocker = 0;
    public int showInLauncher = 1;

    private static final String TAG = "App";

    /**
     * Neither parceled nor persisted; an App made by clone or by the Parcel constructor starts
     * with null and needs setContext again.
     */
    private Context context = null;

    public App() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; the int before packageName says
     * whether a name follows, so 0 leaves packageName null.
     */
    public App(Parcel in) {
        rowId = in.readInt();
        if (in.readInt() != 0) {
            packageName = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        }
        enabled = in.readInt();
        customStatusBarEnabled = in.readInt();
        customStatusBarColor = in.readInt();
        alertStyle = in.readInt();
        showInLocker = in.readInt();
        showInLauncher = in.readInt();
        filterMode = in.readInt();
        filterAlertChange = in.readInt();
        standbyField1 = in.readInt();
        standbyField2 = in.readInt();
    }

    @Override
    protected Object clone() {
        // Copies the fields one by one except context; packageName is the same reference, not a
        // copy.
        App obj = new App();
        obj.rowId = this.rowId;
        obj.packageName = this.packageName;
        obj.enabled = this.enabled;
        obj.customStatusBarEnabled = this.customStatusBarEnabled;
        obj.customStatusBarColor = this.customStatusBarColor;
        obj.filterMode = this.filterMode;
        obj.alertStyle = this.alertStyle;
        obj.showInLocker = this.showInLocker;
        obj.showInLauncher = this.showInLauncher;
        obj.filterAlertChange = this.filterAlertChange;
        obj.standbyField1 = this.standbyField1;
        obj.standbyField2 = this.standbyField2;

        return obj;
    }

    @Override
    public String toString() {
        return "App(id = " + rowId + " is_on = " + enabled
                + " has_custom_status_bar_color = " + customStatusBarEnabled
                + " custom_status_bar_color = " + customStatusBarColor
                + " alert_style = " + alertStyle
                + " show_in_locker = " + showInLocker
                + " show_in_launcher = " + showInLauncher
                + " filter_mode = " + filterMode
                + " mStandby_field1 = " + standbyField2 + " )";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The field order must stay in step with the Parcel constructor, or every later int is read
     * into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rowId);

        if (packageName != null) {
            dest.writeInt(1);
            TextUtils.writeToParcel(packageName, dest, flags);
        } else {
            dest.writeInt(0);
        }

        dest.writeInt(enabled);
        dest.writeInt(customStatusBarEnabled);
        dest.writeInt(customStatusBarColor);

        dest.writeInt(alertStyle);
        dest.writeInt(showInLocker);
        dest.writeInt(showInLauncher);
        dest.writeInt(filterMode);
        dest.writeInt(filterAlertChange);
        dest.writeInt(standbyField1);
        dest.writeInt(standbyField2);
    }

    //App Enabled
    public final void setEnabled(boolean e) {
        // Turning an app off while it shows in the launcher asks NotificationsPlugin to drop it
        // from the launcher; packageName must be non-null here because toString is called on it.
        enabled = e ? 1 : 0;
        if (!e && showInLauncher == 1) {
            NotificationsPlugin.removeFromLauncher(context, packageName.toString());
        }
    }

    public final boolean isEnabled() {
        return enabled == 1;
    }

    //Status bar Enabled
    public final void setCustomStatusBarEnabled(boolean e) {
        this.customStatusBarEnabled = e ? 1 : 0;
    }

    public final boolean isCustomStatusBarEnabled() {
        return customStatusBarEnabled == 1;
    }

    //Status bar Color
    public final void setCustomStatusBarColor(int color) {
        this.customStatusBarColor = color;
    }

    public final int getCustomStatusBarColor() {
        return customStatusBarColor;
    }

    /**
     * Black is also DEFAULT_STATUS_BAR_COLOR, so with the custom color off the stored color is
     * ignored.
     */
    public final int getEffectiveStatusBarColor() {
        return isCustomStatusBarEnabled() ? customStatusBarColor : Color.BLACK;
    }

    //Alert Style
    public final void setAlertStyle(int style) {
        switch (style) {
            case ALERT_STYLE_NONE:
            case ALERT_STYLE_BANNERS:
            case ALERT_STYLE_ALERTS:
                this.alertStyle = style;
                break;
            default:
                this.alertStyle = ALERT_STYLE_NONE;
                break;
        }
    }

    public final int getAlertStyle() {
        return alertStyle;
    }

    //ShowInLocker
    public final void setShowInLocker(boolean enabled) {
        this.showInLocker = enabled ? 1 : 0;
    }

    public final boolean isShowInLocker() {
        return showInLocker == 1;
    }

    //ShowInLauncher
    public final void setShowInLauncher(boolean enabled) {
        this.showInLauncher = enabled ? 1 : 0;
        // Removal from the launcher runs only while the app is enabled; for a disabled app only
        // the flag changes.
        if (!enabled && this.enabled == 1) {
            NotificationsPlugin.removeFromLauncher(context, packageName.toString());
        }
    }

    public final boolean isShowInLauncher() {
        return showInLauncher == 1;
    }

    //filter mode
    public final void setFilterMode(boolean enabled) {
        this.filterMode = enabled ? 0 : 1;
    }

    public final boolean isFilterMode() {
        return filterMode == 0;
    }

    //ticker_text
    public final void setFilterAlertChange(boolean enabled) {
        this.filterAlertChange = enabled ? 1 : 0;
    }

    public final boolean isFilterAlertChange() {
        return filterAlertChange == 1;
    }

    //assign standby field
    public final void setStandbyField1(boolean enabled) {
        this.standbyField1 = enabled ? 1 : 0;
    }

    public final boolean isStandbyField1() {
        return standbyField1 == 1;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final CharSequence getAppLabel() {
        CharSequence ret = null;
        // Returns null without a context; for a package that is not installed, the
        // app_not_installed string is returned instead of null.
        if (context == null) {
            return ret;
        }
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName.toString(), 0);
            ret = packageInfo.applicationInfo.loadLabel(packageManager);

        } catch (NameNotFoundException e) {
            e.printStackTrace();
            ret = context.getResources().getString(R.string.app_not_installed);
        }

        return ret;
    }

    public final Drawable getAppIcon() {
        Drawable drawable = null;
        // Returns null when there is no context or the package is not installed.
        if (context == null) {
            return drawable;
        }
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName.toString(), 0);
            drawable = packageInfo.applicationInfo.loadIcon(packageManager);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Requires context and packageName. Writes every stored column, so a new column needs a put
     * here and in update.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName.toString());
        values.put("is_on", enabled);
        values.put("has_custom_status_bar_color", customStatusBarEnabled);
        values.put("custom_status_bar_color", customStatusBarColor);
        values.put("alert_style", alertStyle);
        values.put("show_in_locker", showInLocker);
        values.put("show_in_launcher", showInLauncher);
        values.put("filter_mode", filterMode);
        values.put("filter_alert_change", filterAlertChange);
        values.put("standby_field1", standbyField1);
        values.put("standby_field2", standbyField2);

        // For a new row the returned URI ends with the id; e.g. a URI whose path is app_config/42
        // has segments app_config and 42, so rowId becomes 42 and the next save updates that row.
        if (rowId > 0) {
            //update
            Uri updateUri = ContentUris.withAppendedId(NotificationsProvider.contentUri, rowId);
            context.getContentResolver().update(updateUri, values, null, null);
        } else {
            //insert
            Uri u = context.getContentResolver().insert(NotificationsProvider.contentUri, values);
            List<String> segments = u.getPathSegments();
            rowId = Integer.parseInt(segments.get(1));
        }

    }

    /**
     * Unlike save, always targets the row for the current rowId and never inserts, so it is only
     * for apps already stored.
     */
    public final void update() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName.toString());
        values.put("is_on", enabled);
        values.put("has_custom_status_bar_color", customStatusBarEnabled);
        values.put("custom_status_bar_color", customStatusBarColor);
        values.put("alert_style", alertStyle);
        values.put("show_in_locker", showInLocker);
        values.put("show_in_launcher", showInLauncher);
        values.put("filter_mode", filterMode);
        values.put("filter_alert_change", filterAlertChange);
        values.put("standby_field1", standbyField1);
        values.put("standby_field2", standbyField2);
        //update
        Uri updateUri = ContentUris.withAppendedId(NotificationsProvider.contentUri, rowId);
        context.getContentResolver().update(updateUri, values, null, null);
    }

    /**
     * Starts from true, and a disabled app (enabled == 0) keeps that result without any further
     * checks.
     */
    public final boolean shouldNotify(String pkg, Notification notification) {
        boolean ret = true;        // TRUE by default

        if (enabled != 0) {
            // The check uses startsWith, so any package whose name begins with
            // NOTIFICATION_PACKAGE_NAME is suppressed.
            if (pkg.startsWith(NOTIFICATION_PACKAGE_NAME)) {    // notifications from our own package
                ret = false;

            } else if (filterMode != 1 || (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                // Reached unless filterMode is 1 and the notification is ongoing; e.g. filterMode
                // 1 with FLAG_ONGOING_EVENT set skips everything below and returns true.
                if (notification.tickerText == null) {
                    // With no ticker and filterAlertChange off, returns true at once, before the
                    // locker and launcher checks below.
                    if (!isFilterAlertChange()) {
                        return ret;
                    }
                    StringBuilder builder = new StringBuilder();
                    ApplicationInfo appInfo = null;
                    try {
                        // A failed lookup leaves appInfo null, so the ticker becomes just the
                        // default text without the label prefix.
                        appInfo = context.getPackageManager().getApplicationInfo(packageName.toString(), 0);
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (appInfo != null) {
                        builder.append(context.getPackageManager().getApplicationLabel(appInfo).toString())
                                .append(":");
                    }
                    builder.append(context.getString(R.string.notification_default_ticker));
                    // Writes into the caller's Notification object in place.
                    notification.tickerText = builder.toString();
                }

                // Suppresses notifications from the locker plugin or the launcher when the
                // matching show flag is on; the locker match is by prefix, the launcher match is
                // exact against both launcher names.
                if (pkg.startsWith(LOCKER_PACKAGE_NAME) && showInLocker == 1) {
                    ret = false;

                } else if (showInLauncher == 1
                        && (pkg.equals(LAUNCHER_PACKAGE_NAME) || pkg.equals(LAUNCHER_PACKAGE_NAME_BETA))) {
                    ret = false;
                }//if
            }//if
        }//if
        return ret;
    }
}//App
