/*
 * Passes each notification reported by the notifications client straight to the owning service's
 * notification store, which queues it under the posting package's name.
 */
package mobi.ralvoto.notifications.service;

import android.app.Notification;

final class NotificationListener implements mobi.ralvoto.notificationsclient.NotificationListener {
	final NotificationService service;

	NotificationListener(NotificationService service) {
		this.service = service;
	}
	@Override
	public final void onNotification(String packageName, Notification notification) {
		service.notificationStore.enqueueNotification(packageName, notification);
	}
}
