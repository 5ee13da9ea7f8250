/*
 * Started service that, on creation, connects two notifications clients. Notifications from the
 * first client go into the notification store, and its foreground package changes go to
 * PackageChangeListener. The second client targets the launcher package, and its notifications go
 * to plugins. The service also registers a package add and remove receiver. On API 17 and up it
 * adds an invisible overlay whose layout height GlobalLayoutListener compares with the stored full
 * heights, posting hide or show to uiHandler. onDestroy undoes all of this and asks for a restart
 * with the last start intent unless setRestartService(false) was called.
 */
package mobi.ralvoto.notifications.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notificationsclient.NotificationsClient;

public class NotificationService extends Service {
	static final String TAG = "NotificationService7";
	/**
	 * Static, so setRestartService affects whichever instance is destroyed next; when true,
	 * onDestroy starts the service again with lastIntent.
	 */
	private static boolean restartService = true;
	private static final boolean DBG = false;
	
	public static void setRestartService(boolean restart) {
		restartService = restart;
	}
	
	private NotificationsClient notificationClient = null;
	private NotificationsClient launcherClient = null;
	 private PackageReceiver packageReceiver;
	/** \cond */
	final Handler uiHandler = new ServiceHandler(this);

	/**
	 * Codes handled by ServiceHandler: hide and show come from the layout height check, and update
	 * asks the handler to rerun that check.
	 */
	static final int MSG_HIDE_STATUS_BAR = 10;
	static final int MSG_SHOW_STATUS_BAR = 11;
	public static final int MSG_UPDATE_STATUS_BAR = 12;
	/** \endcond */
	
	NotificationHelper notificationStore = null;

	/**
	 * Foreground package as last set by PackageChangeListener; PluginNotificationListener reads it
	 * to skip notifications from the app in front; null until the first change.
	 */
	private String currentPackage = null;

	private final mobi.ralvoto.notificationsclient.NotificationListener notificationCallback = new NotificationListener(this);

	private final mobi.ralvoto.notificationsclient.PackageChangeListener packageCallback = new PackageChangeListener(this);

	private final mobi.ralvoto.notificationsclient.NotificationListener pluginCallback = new PluginNotificationListener(this);

	/**
	 * Intent from the most recent onStart; stays null if onStart never ran, and then onDestroy
	 * requests no restart.
	 */
	private Intent lastIntent;

	/**
	 * Picks which stored height the layout check compares against; kept current by
	 * onConfigurationChanged.
	 */
	int orientation = Configuration.ORIENTATION_PORTRAIT;

	View layoutView;

	private boolean viewAdded = false;

	private WindowManager windowManager;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	/**
	 * Full display height for each orientation, measured once in onCreate; a 480x800 portrait
	 * display gives portraitHeight 800 and landscapeHeight 480.
	 */
	int landscapeHeight;

	int portraitHeight;

	@Override
	public void onCreate() {
		// Below API 18 the service goes foreground with an empty notification under id 1;
		// onDestroy calls stopForeground under the same condition.
		if (android.os.Build.VERSION.SDK_INT < 18) { 
			Notification note= new Notification();
			note.flags|=Notification.FLAG_FOREGROUND_SERVICE;
			startForeground(1,note);
		}
		
		notificationStore = new NotificationHelper(this);
		notificationClient = new NotificationsClient(this);
		
		// Both clients get the same series of service selection calls before their listeners are
		// set and connect is called.
		notificationClient.disableServices6And7g();
		notificationClient.disableServices6ProAnd7gPro();
		notificationClient.switchTo7iServices();
		notificationClient.disableServices6iPairs();
		notificationClient.disableServices6NewPairs();
		
		notificationClient.setListener(notificationCallback);
		notificationClient.setPackageChangeListener(packageCallback);
		
		notificationClient.connect();
		
		launcherClient = new NotificationsClient(this);
		
		launcherClient.disableServices6And7g();
		launcherClient.disableServices6ProAnd7gPro();
		launcherClient.switchTo7iServices();
		launcherClient.disableServices6iPairs();
		launcherClient.disableServices6NewPairs();
		
		// This client is pointed at the launcher package and has only a notification listener, no
		// package change listener.
		launcherClient.setPackageName("mobi.ralvoto.launcher");
		launcherClient.setListener(pluginCallback);
		launcherClient.connect();
		
		
		
		packageReceiver = new PackageReceiver(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package URI, so without this data scheme
		// the filter would match none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);	
		
		
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			if (!viewAdded) {
			try {
				
				windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
				orientation = getResources().getConfiguration().orientation;
				// Whichever display axis is vertical now becomes this orientation's height, and
				// the other axis becomes the other orientation's height.
				if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
					landscapeHeight = windowManager.getDefaultDisplay().getHeight();
					portraitHeight = windowManager.getDefaultDisplay().getWidth();
				}
				else {
					portraitHeight = windowManager.getDefaultDisplay().getHeight();
					landscapeHeight = windowManager.getDefaultDisplay().getWidth();
				}
				
				
			// One pixel wide, full height, transparent, pinned top right and not focusable; only
			// its measured height matters, and each layout pass fires GlobalLayoutListener.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
				lp.gravity = Gravity.RIGHT|Gravity.TOP;
				// only:FLAG_NOT_FOCUSABLE
				lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				lp.width = 1;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				lp.format = PixelFormat.TRANSPARENT;
				layoutView = new View(this.getApplicationContext()) ;
				windowManager.addView(layoutView, lp);
				layoutListener = new GlobalLayoutListener(this);
				layoutView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
				
				viewAdded = true;
			} catch (Exception e) {
				Log.e(TAG, " Exception e: " + e.getMessage());
			}
			}

		}
		
	}

	public NotificationService() {

	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		notificationClient.disconnect();
		launcherClient.disconnect();
		
		
		
		if (android.os.Build.VERSION.SDK_INT < 18) { 
			stopForeground(true);
		}
		
		// The restart request is made before the receiver and overlay are torn down; with
		// restartService left true, a normal stop brings the service straight back.
		if (lastIntent != null && restartService) {
			startService(lastIntent);
		}

		if(packageReceiver != null)
			unregisterReceiver(packageReceiver);
		
		
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			if (viewAdded) {
			 try {
				 // Runs only when onCreate managed to add the view; any exception is logged and
				 // viewAdded stays true.
				 layoutView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
				 windowManager.removeView(layoutView);
				 viewAdded = false;
			} catch (Exception e) {
				Log.e(TAG, " Exception e: " + e.getMessage());
			}
			}
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// The intent kept here is the one onDestroy restarts with.
		lastIntent = intent;
	}

	/* Controlling the service */

	/**
	 * Set the current (viz. the top) application.
	 * 
	 * @param pkg
	 *            Package name of the top application.
	 */
	public final void setCurrentPackage(String pkg) {
		currentPackage = pkg;
	}

	/**
	 * Get the current (viz. the top) application's package name.
	 * 
	 * @return Package name of the top application.
	 */
	public final String getCurrentPackage() {
		return currentPackage;
	}

	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only the orientation changes; the two heights keep the values measured in onCreate.
		orientation = newConfig.orientation;
		super.onConfigurationChanged(newConfig);
	}
}
