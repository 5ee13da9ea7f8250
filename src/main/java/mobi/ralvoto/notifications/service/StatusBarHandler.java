/*
 * Broadcasts each message to the registered remote callbacks on the thread that created it. A
 * notification goes to each callback unless the config filter rules it out for that callback's
 * package. A package change goes only to notification and screen locker plugins and carries the
 * previously reported package as the old one.
 */
package mobi.ralvoto.notifications.service;

import android.app.Notification;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import mobi.ralvoto.notificationsclient.StatusBarCallback;

final class StatusBarHandler extends Handler {
	/**
	 * Package from the previous package change message; null before the first, so the first
	 * broadcast reports a null old package.
	 */
	private String lastPackage = null;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case RalvotoStatusBarService.MSG_NOTIFICATION:
			Bundle data = msg.getData();

			if (data != null) {
				Notification notification = (Notification) data.getParcelable(RalvotoStatusBarService.NOTIFICATION_KEY);
				// beginBroadcast and finishBroadcast are paired; a RemoteException from one
				// callback is printed and the loop moves on to the rest.
				int N = RalvotoStatusBarService.callbacks.beginBroadcast();
				for (int i = 0; i < N; i++) {
					try {
						String callbackPackage = ((StatusBarCallback) RalvotoStatusBarService.callbacks.getBroadcastItem(i)).getPackageName();
						String postingPackage = data.getCharSequence(RalvotoStatusBarService.PKG_NAME_KEY).toString();
						// The filter is asked separately for each callback's package, so one
						// notification can reach some callbacks and not others.
						if(! RalvotoStatusBarService.notificationFilter.shouldShowNotification(
								callbackPackage, postingPackage, 
								notification)
							)
							((StatusBarCallback) RalvotoStatusBarService.callbacks.getBroadcastItem(i)).onNotificationPosted(postingPackage, notification);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				RalvotoStatusBarService.callbacks.finishBroadcast();
			}

			break;

		case RalvotoStatusBarService.MSG_PACKAGE_CHANGE:
			data = msg.getData();
			if (data != null) {
				String changedPkgName = data.getString(RalvotoStatusBarService.PKG_NAME_KEY);
				int N = RalvotoStatusBarService.callbacks.beginBroadcast();
				for (int i = 0; i < N; i++) {
					try {
						String callbackPackage = ((StatusBarCallback) RalvotoStatusBarService.callbacks.getBroadcastItem(i)).getPackageName();
						// Only the notification and screen locker plugins receive package changes
						if (callbackPackage.startsWith("mobi.ralvoto.launcher.plugin.notifications")
								|| callbackPackage.startsWith("mobi.ralvoto.launcher.plugin.screenlocker")) {
							((StatusBarCallback) RalvotoStatusBarService.callbacks.getBroadcastItem(i)).onPackageChanged(lastPackage, changedPkgName);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				RalvotoStatusBarService.callbacks.finishBroadcast();

				// Updated only after the broadcast, so every callback in this round sees the same
				// old package.
				lastPackage = changedPkgName;
			}
			break;

		default:
			super.handleMessage(msg);
		}
	}
}
