/*
 * Exposes one SQLite table, app_config, as a ContentProvider under AUTHORITY, in two URI shapes:
 * the whole table, and the table followed by a numeric row id. For an id URI, delete, update and
 * query add an "_id = <id>" condition to any selection the caller passes; insert accepts only the
 * table URI and returns the new row's URI. Each change notifies observers of the URI. The database
 * comes from the helper built in onCreate, so every other method relies on onCreate having run.
 */
package mobi.ralvoto.notifications.config;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The data provider of the app config.
 */
public class NotificationsProvider extends ContentProvider {

    static final String AUTHORITY = "mobi.ralvoto.notifications7i";

    private static final String TABLE_APP_CONFIG = "app_config";

    private static final String[] tableNames = {
            TABLE_APP_CONFIG
    };

    public static final Uri contentUri = Uri.parse("content://" + AUTHORITY
            + "/" + tableNames[0]);

    /**
     * The order must match the APPCONFIG_*_INDEX constants, which AppConfigManager uses to read
     * cursor columns by position.
     */
    public static final String[] appConfigColumns = {
            "_id",
            "package_name",
            "is_on",
            "has_custom_status_bar_color",
            "custom_status_bar_color",
            "alert_style",
            "show_in_locker",
            "show_in_launcher",
            "filter_mode",
            "filter_alert_change",
            "standby_field1",
            "standby_field2"
    };

    public static final int APPCONFIG_ID_INDEX = 0;
    public static final int APPCONFIG_PACKAGE_NAME_INDEX = 1;
    public static final int APPCONFIG_IS_ON_INDEX = 2;
    public static final int APPCONFIG_HAS_CUSTOM_STATUSBAR_COLOR_INDEX = 3;
    public static final int APPCONFIG_CUSTOM_STATUS_BAR_COLOR_INDEX = 4;
    public static final int APPCONFIG_ALERT_STYLE_INDEX = 5;
    public static final int APPCONFIG_SHOW_IN_LOCKER_INDEX = 6;
    public static final int APPCONFIG_SHOW_IN_LAUNCHER_INDEX = 7;
    public static final int APPCONFIG_FILTER_MODE_INDEX = 8;
    public static final int APPCONFIG_FILTER_ALERT_CHANGE_INDEX = 9;
    public static final int APPCONFIG_STANDBY_FIELD1_INDEX = 10;
    public static final int APPCONFIG_STANDBY_FIELD2_INDEX = 11;
    public static final int APPCONFIG_STANDBY_FIELD3_INDEX = 12;

    private static final String mDatabaseName = "ralvoto_notifications.db";

    private SQLiteOpenHelper dbHelper;

    private static final UriMatcher uriMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Both match codes map to table index 0 through dataType % 10; e.g. 10 % 10 = 0 selects
     * app_config.
     */
    private static final int URI_MATCH_APPCFG = 0;
    private static final int URI_MATCH_APPCFG_ID = 10;

    static {
        uriMatcher.addURI(AUTHORITY, tableNames[0], URI_MATCH_APPCFG);
        // "#" matches only numeric segments, so the id pasted into the WHERE text below is always
        // digits.
        uriMatcher.addURI(AUTHORITY, tableNames[0] + "/#", URI_MATCH_APPCFG_ID);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        int dataType = uriMatcher.match(uri);

        // Unmatched URIs are rejected before any SQL runs.
        if (dataType == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        String args = selection;

        switch (dataType) {
            // For the table URI the caller's selection is used as given; a null selection deletes
            // every row.
            case URI_MATCH_APPCFG:
                break;
            case URI_MATCH_APPCFG_ID:
                StringBuilder where = new StringBuilder();

                if (args != null && args.length() > 0) {
                    where.append("( ");
                    where.append(selection);
                    where.append(" ) AND ");
                }
                // For a path of app_config/5 the segments are app_config and 5, so index 1 is the
                // id; e.g. selection "is_on = 0" becomes "( is_on = 0 ) AND _id = 5".
                String s = uri.getPathSegments().get(1);
                where.append("_id = ").append(s);
                args = where.toString();
                break;
        }

        count = db.delete(tableNames[dataType % 10], args, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    @Override
    public String getType(Uri uri) {
        int dataType = uriMatcher.match(uri);

        switch (dataType) {
            case URI_MATCH_APPCFG:
                return "vnd.android.cursor.dir/" + tableNames[0];
            case URI_MATCH_APPCFG_ID:
                return "vnd.android.cursor.item/" + tableNames[0];
        }

        throw new IllegalArgumentException("Unknown URL");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int dataType = uriMatcher.match(uri);

        Uri insertUri = null;
        long id = 0;
        switch (dataType) {
            case URI_MATCH_APPCFG:
                // "package_name" is the null-column hack that lets SQLite insert a row from empty
                // values. Any other URI, or a failed insert returning -1, leaves insertUri null
                // and raises the exception below.
                id = db.insert(tableNames[dataType], "package_name", values);
                if (id > 0) {    //插入成功

                    insertUri = ContentUris.withAppendedId(contentUri, id);
                }
                break;
        }

        if (insertUri == null) {
            throw new IllegalArgumentException("Unknown URL: " + uri);
        }
        getContext().getContentResolver().notifyChange(insertUri, null);

        return insertUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext(), mDatabaseName);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        int dataType = uriMatcher.match(uri);

        if (dataType == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String orderby = sortOrder;

        Cursor c = null;

        String p[] = null;

        // The extra "_id AS _id" goes after the caller's columns, so positions 0 to 11 of
        // appConfigColumns stay valid; a null or empty projection leaves p null, which returns all
        // columns.
        if (projection != null && projection.length > 0) {
            p = new String[projection.length + 1];
            System.arraycopy(projection, 0, p, 0, projection.length);
            p[projection.length] = BaseColumns._ID + " AS " + BaseColumns._ID;
        }

        StringBuilder where = new StringBuilder(256);

        switch (dataType) {
            case URI_MATCH_APPCFG_ID:
                String id = uri.getPathSegments().get(1);
                where.append("(").append(BaseColumns._ID).append(" = ")
                        .append(id).append(")");
                break;
        }


        // E.g. id 7 with selection "package_name=?" gives "(_id = 7) AND (package_name=?)"; with
        // no id and no selection the WHERE is empty and matches every row.
        if (selection != null && selection.length() > 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append('(');
            where.append(selection);
            where.append(')');
        }

        c = db.query(tableNames[dataType % 10], p, where.toString(), selectionArgs, null, null, orderby, null);

        // Lets the returned cursor hear about changes notified on this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        int dataType = uriMatcher.match(uri);

        if (dataType == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URL");
        }

        switch (dataType) {
            // As in delete, the table URI with a null selection updates every row, and an id URI
            // appends "_id = <id>" after the caller's selection.
            case URI_MATCH_APPCFG:
                break;
            case URI_MATCH_APPCFG_ID:

                StringBuilder where = new StringBuilder();
                if (selection != null && selection.length() > 0) {
                    where.append("( ");
                    where.append(selection);
                    where.append(" ) AND ");
                }
                String s = uri.getPathSegments().get(1);
                where.append("_id = ").append(s);
                selection = where.toString();
                break;

        }

        count = db.update(tableNames[dataType % 10], values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

}
