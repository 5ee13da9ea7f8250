/*
 * Exercises NotificationsProvider directly through the content resolver, using its app_config URI.
 * It inserts a row with only package_name and reads back the defaults the provider fills in, then
 * updates and deletes by row URI. It also checks that a caller's selection on a row URI cannot
 * reach other rows. The plain Application in @Config keeps the app's own application class from
 * starting, so only the provider is involved.
 */
package mobi.ralvoto.notifications.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsProviderTest {

    /**
     * Table URI for the app's authority. Inserting here returns the same URI with the new row id
     * appended.
     */
    private static final Uri APP_CONFIG = Uri.parse("content://mobi.ralvoto.notifications7i/app_config");

    @Test
    public void insertQueryUpdateDelete() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("package_name", "com.example.mail");
        // Only package_name is given, so every other column read below comes from the provider's
        // defaults.
        Uri row = resolver.insert(APP_CONFIG, values);
        long id = ContentUris.parseId(row);
        assertTrue(id > 0);

        Cursor c = resolver.query(row, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("com.example.mail", c.getString(NotificationsProvider.APPCONFIG_PACKAGE_NAME_INDEX));
        // Default alert style is 1, custom status bar colour is opaque black and show-in-launcher
        // is 1.
        assertEquals(1, c.getInt(NotificationsProvider.APPCONFIG_ALERT_STYLE_INDEX));
        assertEquals(0xFF000000, c.getInt(NotificationsProvider.APPCONFIG_CUSTOM_STATUS_BAR_COLOR_INDEX));
        assertEquals(1, c.getInt(NotificationsProvider.APPCONFIG_SHOW_IN_LAUNCHER_INDEX));
        c.close();

        values = new ContentValues();
        values.put("is_on", 1);
        // An update on the row URI reports exactly one changed row.
        assertEquals(1, resolver.update(row, values, null, null));
        // The explicit appConfigColumns projection is used so that the provider's INDEX constants
        // match the cursor's column positions.
        c = resolver.query(APP_CONFIG, NotificationsProvider.appConfigColumns, "package_name = ?",
                new String[]{"com.example.mail"}, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(1, c.getInt(NotificationsProvider.APPCONFIG_IS_ON_INDEX));
        c.close();

        assertEquals(1, resolver.delete(row, null, null));
        c = resolver.query(APP_CONFIG, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void idUriKeepsTheCallersSelectionInsideTheRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("package_name", "a");
        // Rows a and b both exist, so a delete that leaked past the first row would also remove b.
        Uri first = resolver.insert(APP_CONFIG, values);
        values.put("package_name", "b");
        resolver.insert(APP_CONFIG, values);

        // An OR in the selection must not widen an id delete beyond its row.
        assertEquals(1, resolver.delete(first, "package_name = ? OR 1", new String[]{"a"}));
        // Only b remains after the id delete.
        Cursor c = resolver.query(APP_CONFIG, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }
}
