package mobi.ralvoto.notifications.service;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NotificationService service;

	GlobalLayoutListener(NotificationService service) {
		this.service = service;
	}
	@Override
	public final void onGlobalLayout() {
		// If the height equals the full height for the orientation, hide is posted. If it is
		// shorter, show is posted. If it is taller, nothing is posted. Pending hide and show are
		// removed first, so only the latest decision runs.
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
}
