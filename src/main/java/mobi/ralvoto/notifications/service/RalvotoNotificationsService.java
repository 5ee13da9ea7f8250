/*
 * Accessibility service that feeds RalvotoStatusBarService. Notification state events that carry a
 * Notification payload are sent as notifications, and window state events with a package name are
 * sent as foreground package changes. The static connected flag is set on connect and rebind and
 * cleared on interrupt, unbind and destroy, so isConnected reports it.
 */
package mobi.ralvoto.notifications.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public class RalvotoNotificationsService extends AccessibilityService {

	 private static final String TAG = "EspierNotificationsService7";
	 private static boolean connected = false;
	 private static boolean enabled = true; 
	public RalvotoNotificationsService() {
	}

	public static boolean isConnected() {
		return connected;
	}
	
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (enabled) {
			if (AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED == event.getEventType()) {
				// Events whose parcelable data is null are dropped.
				Notification notification = (Notification) event.getParcelableData();
				
				if(notification != null)
					RalvotoStatusBarService.sendNotification(event.getPackageName(), notification);
			} else if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED == event.getEventType()) {
				CharSequence packageName = event.getPackageName();
				if(packageName != null) {
					// Both senders do nothing until RalvotoStatusBarService has created its static
					// handler.
					RalvotoStatusBarService.sendPackageChange(packageName.toString());
				}
			}
		}
		
	}
	
	@Override
	public void onInterrupt() {
		connected = false;
	}

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();

		connected = true;
		
		// Only below API 14 is the service info set in code: both event types, visual feedback,
		// default flags and no delay between events.
		if (android.os.Build.VERSION.SDK_INT < 14) {   

			AccessibilityServiceInfo info = new AccessibilityServiceInfo();  
			
	
			// Set the type of events that this service wants to listen to.  Others
			// won't be passed to this service.
			info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
			
			info.feedbackType = AccessibilityServiceInfo.FEEDBACK_VISUAL;
			
			info.flags = AccessibilityServiceInfo.DEFAULT;
			
			info.notificationTimeout = 0;
			
			setServiceInfo(info); 
		}  
	}
	 @Override
	 public void onDestroy() {
	 	connected = false;
	 	super.onDestroy();
	 }
	 @Override
	 public void onRebind(Intent intent) {
	 	connected = true;
	 	super.onRebind(intent);
	 }
	 @Override
	 public boolean onUnbind(Intent intent) {
	 	connected = false;
	 	return super.onUnbind(intent);
	 }
}
