package mobi.ralvoto.notifications.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.ralvoto.notifications.NotificationApp;

/**
 * Reloads the app config when a package is added or removed, so a new app gets its row and joins
 * the managed apps.
 */
final class PackageReceiver extends BroadcastReceiver {
	final NotificationService service;

	PackageReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		((NotificationApp) service.getApplication()).getNotificationConfig().reload();
	}
}
