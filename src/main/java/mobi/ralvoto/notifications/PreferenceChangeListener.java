/*
 * Routes shared preference changes. Either enable key re-runs applyPreferences; the custom
 * operators key, the expanded status bar background key and the blur key are each turned into
 * broadcasts for listeners of those actions.
 */
package mobi.ralvoto.notifications;

import android.content.Intent;
import android.content.SharedPreferences;

import mobi.ralvoto.notifications.verify.UiConstants;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final NotificationApp app;

    PreferenceChangeListener(NotificationApp app) {
        this.app = app;
    }

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (UiConstants.KEY_STATUS_BAR.equals(key) || UiConstants.KEY_RALVOTO_NOTIFICATION.equals(key)) {
            app.applyPreferences();
        } else if (UiConstants.KEY_CUSTOM_OPERATORS.equals(key)) {
            Intent intent = new Intent("org.ralvoto.notification.action.CUSTOM_OPERATORS");
            app.sendBroadcast(intent);
        } else if (UiConstants.KEY_CUSTOM_EXPAND_STATUS_BAR_BG.equals(key) || "key_blur_effect".equals(key)) {
            app.sendBroadcast(new Intent(UiConstants.ACTION_REFRESH_EXPAND_STATUSBAR_BG));
            app.sendBroadcast(new Intent(UiConstants.ACTION_REFRESH_EXPAND_STATUSBAR_BG_SETTING_UI));
        }
		
	}
}
