/*
 * Content provider whose only working operation is openFile. For any uri and mode, it opens the
 * temporary picture file in this app's files directory for reading and writing, and creates that
 * file if it is missing. getType reports image/png. query and insert return null, and delete and
 * update report zero rows, so the provider serves nothing but that file.
 */
package mobi.ralvoto.notifications.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import mobi.ralvoto.notifications.verify.UiConstants;

/**
 * Lets the crop activity that ExpandStatusBarBgSetting starts write its result into this app's
 * private temporary picture, whatever the uri's path, under the write permission granted to it.
 */
public class CropPictureProvider extends ContentProvider {
	static final String AUTHORITY = "mobi.ralvoto.launcher.plugin.notifications7i.crop";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// MODE_TRUNCATE empties the file on every open, so each written crop result fully replaces
		// the previous one.
		return ParcelFileDescriptor.open(getContext().getFileStreamPath(UiConstants.CUSTOM_EXPAND_STATUS_BAR_BG_TMP_NAME),
				ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
