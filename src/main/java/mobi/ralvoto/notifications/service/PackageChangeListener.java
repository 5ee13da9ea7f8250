/*
 * Handles a change of foreground app. It records the app on the service, then hides the status bar
 * when the app's stored config has standby field 1 set and shows it otherwise. It then refreshes
 * the status bar background for that app. Only when the package differs from the previous one does
 * it dismiss that app's notifications and report the app as opened to plugins.
 */
package mobi.ralvoto.notifications.service;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;

final class PackageChangeListener implements mobi.ralvoto.notificationsclient.PackageChangeListener {
	final NotificationService service;

	PackageChangeListener(NotificationService service) {
		this.service = service;
	}
	@Override
	public final void onPackageChanged(String oldPackage, String currentPackage) {
		service.setCurrentPackage(currentPackage);
		/**
			showing or hiding status bar
		*/
		NotificationApp app = (NotificationApp)service.getApplicationContext();
		AppConfigManager acm = app.getNotificationConfig();
		// A null result is treated like an app without the standby flag, so the status bar is
		// shown.
		App oneApp = acm.getOrCreateApp(currentPackage);
		if (oneApp != null && oneApp.isStandbyField1()) {
			app.hideStatusBar();
		} else {
			app.showStatusBar();
		}
		
		app.updateStatusBarBackground(currentPackage);
		
		// currentPackage must be non-null here; a repeated report of the same package skips
		// dismissal and the plugin call.
		if (!currentPackage.equals(oldPackage)) {
			// NOTE: dismiss previous notification. It should be current app.
			NotificationHelper.dismissPackage(currentPackage);
			
			NotificationsPlugin.onPackageOpened(service.getApplicationContext(), currentPackage);

			// Opening the contacts or dialer app also clears the phone app's notifications
			if ("com.android.contacts".equals(currentPackage) || "com.sec.android.app.dialertab".equals(currentPackage)) {
				NotificationHelper.dismissPackage("com.android.phone");
				NotificationsPlugin.onPackageOpened(service.getApplicationContext(), "com.android.phone");
			}
		}
	}
}
