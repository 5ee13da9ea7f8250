/*
 * Binder stub handed out by RalvotoStatusBarService; it adds remote callbacks to the shared static
 * list and removes them, ignoring null.
 */
package mobi.ralvoto.notifications.service;

import mobi.ralvoto.notificationsclient.RemoteServiceStub;
import mobi.ralvoto.notificationsclient.StatusBarCallback;

final class StatusBarCallbacks extends RemoteServiceStub {
	final RalvotoStatusBarService service;

	StatusBarCallbacks(RalvotoStatusBarService service) {
		this.service = service;
	}
	@Override
	public final void unregisterCallback(StatusBarCallback callback) {
		if (callback != null) {
			RalvotoStatusBarService.callbacks.unregister(callback);
		}
	}
	@Override
	public final void registerCallback(StatusBarCallback callback) {
		if (callback != null) {
			RalvotoStatusBarService.callbacks.register(callback);
		}
	}
}
