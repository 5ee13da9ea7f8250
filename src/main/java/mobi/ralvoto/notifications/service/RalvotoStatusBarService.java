/*
 * Bound service that relays notifications and foreground package changes to registered remote
 * callbacks. The static senders pack their arguments into a Bundle and post it to a static handler
 * created in onCreate. That handler broadcasts over the static callback list, which callbacks join
 * through the binder from onBind. Until the first onCreate, both senders drop their input.
 */
package mobi.ralvoto.notifications.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;

import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notificationsclient.RemoteServiceStub;

public class RalvotoStatusBarService extends Service {
	private static final String TAG = "EspierStatusBarService7";
	public static final String PKG_NAME_KEY = "package_name";

	public static final String NOTIFICATION_KEY = "notification";

	final static public int MSG_NOTIFICATION = 10001;
	final static int MSG_PACKAGE_CHANGE = 10002;
	
	/**
	 * Created at most once, so later service instances reuse it along with its stored last
	 * package.
	 */
	public static Handler handler = null;
	/**
	 * Shared by StatusBarCallbacks, which registers and unregisters callbacks, and
	 * StatusBarHandler, which broadcasts to them.
	 */
	static final RemoteCallbackList callbacks = new RemoteCallbackList<>();
	
	/**
	 * Taken once from the application's config; StatusBarHandler consults it per callback before
	 * delivering a notification.
	 */
	static AppConfigManager notificationFilter = null;
	

	private final RemoteServiceStub binder = new StatusBarCallbacks(this);

	

	/**
	 * The package goes under PKG_NAME_KEY as a CharSequence and the notification under
	 * NOTIFICATION_KEY.
	 */
	public static void sendNotification(CharSequence packageName, Notification notification) {
		if (handler != null) {
			Message m = handler.obtainMessage(RalvotoStatusBarService.MSG_NOTIFICATION);
			Bundle data = new Bundle();
			data.putCharSequence(PKG_NAME_KEY, packageName);
			data.putParcelable(NOTIFICATION_KEY, notification);
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	/**
	 * The package goes under PKG_NAME_KEY as a String; the handler supplies the previous package
	 * itself.
	 */
	public static void sendPackageChange(String changedPkgName) {
		if (handler != null) {
			Message m = handler.obtainMessage(RalvotoStatusBarService.MSG_PACKAGE_CHANGE);
			Bundle data = new Bundle();
			data.putString(PKG_NAME_KEY, changedPkgName);
			m.setData(data);
			handler.sendMessage(m);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Create the Handler that executes messages on the main thread.

		if (handler == null)
			handler = new StatusBarHandler();

		if (notificationFilter == null) {
			notificationFilter = ((NotificationApp)this.getApplication()).getNotificationConfig();
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
