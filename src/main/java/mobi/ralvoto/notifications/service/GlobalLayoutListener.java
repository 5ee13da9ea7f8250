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
		// If the height equals the full height for the orientation, 10 is posted. If it is
		// shorter, 11 is posted. If it is taller, nothing is posted. Pending 10 and 11 are removed
		// first, so only the latest decision runs.
		int height = service.layoutView.getHeight();
		// 10: hide status bar, 11: show status bar
		switch (service.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			if (height == service.landscapeHeight) {
				service.uiHandler.removeMessages(11);
				service.uiHandler.removeMessages(10);
				service.uiHandler.sendEmptyMessage(10);
			} else if (height < service.landscapeHeight) {
				service.uiHandler.removeMessages(11);
				service.uiHandler.removeMessages(10);
				service.uiHandler.sendEmptyMessage(11);
			}
			break;

		default:
			if (height == service.portraitHeight) {
				service.uiHandler.removeMessages(11);
				service.uiHandler.removeMessages(10);
				service.uiHandler.sendEmptyMessage(10);
			} else if (height < service.portraitHeight) {
				service.uiHandler.removeMessages(11);
				service.uiHandler.removeMessages(10);
				service.uiHandler.sendEmptyMessage(11);
			}
			break;
		}
	}
}
