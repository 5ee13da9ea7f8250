/*
 * Relays notifications from the launcher-bound client to plugins as posted, except those from the
 * package the service currently records as in front.
 */
package mobi.ralvoto.notifications.service;

import android.app.Notification;

import mobi.ralvoto.notifications.plugin.NotificationsPlugin;
import mobi.ralvoto.notificationsclient.NotificationListener;

final class PluginNotificationListener implements NotificationListener {
	final NotificationService service;

	PluginNotificationListener(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void onNotification(String packageName, Notification notification) {
		if(!packageName.equals(service.getCurrentPackage())) {
			NotificationsPlugin.onNotificationPosted(service.getApplicationContext(), packageName);
		}
	}
}
