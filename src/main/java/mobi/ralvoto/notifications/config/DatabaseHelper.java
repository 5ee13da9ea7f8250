/*
 * Opens the notifications config database and creates its single app_config table, one row of
 * display and filter settings per package. Every setting column has a default, so an insert with
 * only package_name gets a complete row. On a version change the table is dropped and rebuilt,
 * which discards stored settings.
 */
package mobi.ralvoto.notifications.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app config table; its columns are in the order of NotificationsProvider.appConfigColumns.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    DatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_config(_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                + " is_on INTEGER DEFAULT 0, has_custom_status_bar_color INTEGER DEFAULT 0,"
                + " custom_status_bar_color INTEGER DEFAULT -16777216, alert_style INTEGER DEFAULT 1,"
                + " show_in_locker INTEGER DEFAULT 0, show_in_launcher INTEGER DEFAULT 1,"
                + " filter_mode INTEGER DEFAULT 0, filter_alert_change INTEGER DEFAULT 0,"
                + " standby_field1 INTEGER DEFAULT 0, standby_field2 INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because onCreate's CREATE TABLE has no IF NOT EXISTS and would
        // fail on the existing table.
        db.execSQL("DROP TABLE IF EXISTS app_config");
        onCreate(db);
    }
}
