/*
 * Reacts to AppHubManager's disable event by switching the notification and status bar preferences
 * off and stopping NotificationService.
 */
package mobi.ralvoto.notifications;

import mobi.ralvoto.apphub.DisableListener;
import mobi.ralvoto.notifications.verify.UiConstants;

import org.ralvoto.uihelper.utils.PreferenceHelper;

final class NotificationDisableCallback  implements DisableListener{
	final NotificationApp app;
    NotificationDisableCallback(NotificationApp app) {
        this.app = app;
    }
	@Override
	public final void onDisable() {
        PreferenceHelper.putBoolean(app.getApplicationContext(), UiConstants.KEY_RALVOTO_NOTIFICATION, false);
        PreferenceHelper.putBoolean(app.getApplicationContext(), UiConstants.KEY_STATUS_BAR, false);

        // Only the service is stopped here; the status bar window is not detached in this method.
        app.stopNotificationService();
		
	}
}
