/*
 * Shared preference keys, file names, package names and broadcast actions used across the
 * notification and status bar code, plus helpers for a cached asset typeface and the display's
 * shorter and longer side.
 */
package mobi.ralvoto.notifications.verify;

import android.content.Context;
import android.graphics.Typeface;

public final class UiConstants {
	/**
	 * Raw preference keys; the status bar and notification keys are the ones
	 * PreferenceChangeListener watches to re-run applyPreferences.
	 */
	public static final String KEY_CUSTOM_EXPAND_STATUS_BAR_BG = "key_CUSTOM_EXPAND_STATUS_BAR_BG";
	public static final String KEY_EXPAND_STATUS_BAR = "key_EXPAND_STATUS_BAR";

	public static final String KEY_STATUS_BAR = "key_STATUS_BAR";
	public static final String KEY_RALVOTO_NOTIFICATION = "key_RALVOTO_NOTIFICATION";
	public static final String KEY_STATUS_BAR_BATTERY = "key_STATUS_BAR_BATTERY";
	public static final String KEY_CUSTOM_OPERATORS = "key_CUSTOM_OPERATORS";

	private static final String KEY_FULL_VERSION_TAG = "FULL_VERSION_TAG";
	
	/**
	 * Names of the saved custom background image and its temporary file.
	 */
	public static final String CUSTOM_EXPAND_STATUS_BAR_BG_NAME = "custom_expand_statusbar_bg.png";
	public static final String CUSTOM_EXPAND_STATUS_BAR_BG_TMP_NAME = "custom_expand_statusbar_tmp_bg.png";

	/**
	 * Widget on or off keys, read in applyPreferences with a default of false.
	 */
	public static final String SHOW_WEATHER_ON_OFF = "key_show_weather";
	public static final String SHOW_STOCK_ON_OFF = "key_show_stock";
	public static final String SHOW_DATA_ON_OFF = "key_show_data";

	/**
	 * Each serves as the preference key for a stored widget id and as the tag passed to
	 * NotificationStatusBar.onAppWidgetUpdated.
	 */
	public static final String WEATHER_WIDGET_ID = "weather_widget_id";
	public static final String STOCK_WIDGET_ID = "stock_widget_id";
	public static final String DATA_WIDGET_ID = "data_widget_id";

	public static final String PKG_CONTACTS = "com.android.contacts";
	public static final String PKG_PHONE = "com.android.phone";
	public static final String PKG_COM_ANDROID_SYSTEMUI = "com.android.systemui";
	public static final String PKG_COM_ANDROID_SYSTEMUI_COOLPAD = "com.android.usbui";
	public static final String PKG_ANDROID = "android";
	public static final String PKG_CONTACTS_SAMSUNG ="com.sec.android.app.dialertab";

	/**
	 * Cached on first use and shared for the rest of the process.
	 */
	private static Typeface typeface = null;

	public static final String ACTION_REFRESH_EXPAND_STATUSBAR_BG = "org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG";
	public static final String ACTION_REFRESH_EXPAND_STATUSBAR_BG_SETTING_UI = "org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG_SETTING_UI";

	public static Typeface getTypeface(Context context) {
		if (typeface == null) {

			// Loads through the application context's assets, so the cache holds no reference to
			// the caller's context; creation is not synchronized.
			typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
					"HelveticaNeueLTStd-Lt-large-less-greater.otf");
		}

		return typeface;
	}

	/**
	 * Returns the smaller of the current width and height, for example 1080 for both 1080x1920 and
	 * 1920x1080.
	 */
	public static int getShortSide(Context context) {
		int x = context.getResources().getDisplayMetrics().widthPixels;
		int y = context.getResources().getDisplayMetrics().heightPixels;
		return y>x?x:y;
	}


	/**
	 * Returns the larger dimension, for example 1920 for a 1080x1920 display in either
	 * orientation.
	 */
	public static int getLongSide(Context context) {
		int x = context.getResources().getDisplayMetrics().widthPixels;
		int y = context.getResources().getDisplayMetrics().heightPixels;
		return y>x?y:x;
	}

}
