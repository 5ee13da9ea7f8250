/*
 * Handles the status bar messages posted to NotificationService's uiHandler. Hide detaches and
 * show attaches the application's status bar view. Update reruns the overlay height check and
 * posts hide or show back to the same handler. It reaches the service through WeakHandler's owner
 * and does nothing when that is null.
 */
package mobi.ralvoto.notifications.service;

import android.content.res.Configuration;
import android.os.Message;

import cn.fmsoft.ioslikeui.util.WeakHandler;
import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.statusbar.PhoneStatusBarView;
import org.ralvoto.uihelper.utils.PreferenceHelper;

final class ServiceHandler extends WeakHandler {
	public ServiceHandler(NotificationService service) {
		super(service);
	}
	

	public final void handleMessage(Message msg) {
		NotificationService service = ((NotificationService)getOwner());
		if (service != null) 
		/** \cond */
		{
			NotificationApp app = (NotificationApp) service.getApplication();

			PhoneStatusBarView view = app.getStatusBarController().getStatusBarView();
			
			boolean isActive = app.isActive();
			
			// Both preferences default to true when unset; if either is false, hide, show and
			// update all do nothing.
			boolean canShow = (PreferenceHelper.getBoolean(service.getApplicationContext(), "key_RALVOTO_NOTIFICATION", true) 
					&& PreferenceHelper.getBoolean(service.getApplicationContext(), "key_STATUS_BAR", true));

			
			switch (msg.what) {
			
			case NotificationService.MSG_HIDE_STATUS_BAR:
				// check config
				if (view != null && canShow) {
					app.detachStatusBarView();
				}

				break;
			case NotificationService.MSG_SHOW_STATUS_BAR:
				// check config
				if (view != null && canShow) {
					app.attachStatusBarView();
				} 

				break;
			// Runs the same height check as GlobalLayoutListener on demand and posts hide or show back
			// to this handler.
			case NotificationService.MSG_UPDATE_STATUS_BAR: {
				if (canShow) {
						// Uses the overlay view from NotificationService.onCreate. With
						// portraitHeight 800 in portrait, a height of 800 posts hide, 760 posts
						// show and anything above 800 posts nothing.
						int height = service.layoutView.getHeight();
						switch (service.orientation) {
							case Configuration.ORIENTATION_LANDSCAPE:
								if (height == service.landscapeHeight) {
									service.uiHandler.removeMessages(NotificationService.MSG_SHOW_STATUS_BAR);
									service.uiHandler.removeMessages(NotificationService.MSG_HIDE_STATUS_BAR);
									service.uiHandler.sendEmptyMessage(NotificationService.MSG_HIDE_STATUS_BAR);
								} else if (height < service.landscapeHeight) {
									service.uiHandler.removeMessages(NotificationService.MSG_SHOW_STATUS_BAR);
									service.uiHandler.removeMessages(NotificationService.MSG_HIDE_STATUS_BAR);
									service.uiHandler.sendEmptyMessage(NotificationService.MSG_SHOW_STATUS_BAR);
								}
								break;

							default:
								if (height == service.portraitHeight) {
									service.uiHandler.removeMessages(NotificationService.MSG_SHOW_STATUS_BAR);
									service.uiHandler.removeMessages(NotificationService.MSG_HIDE_STATUS_BAR);
									service.uiHandler.sendEmptyMessage(NotificationService.MSG_HIDE_STATUS_BAR);
								} else if (height < service.portraitHeight) {
									service.uiHandler.removeMessages(NotificationService.MSG_SHOW_STATUS_BAR);
									service.uiHandler.removeMessages(NotificationService.MSG_HIDE_STATUS_BAR);
									service.uiHandler.sendEmptyMessage(NotificationService.MSG_SHOW_STATUS_BAR);
								}
								break;
						}

				}

				break;
			}
			default:

				break;
			}
		}

		/** \endcond */
	}
}
