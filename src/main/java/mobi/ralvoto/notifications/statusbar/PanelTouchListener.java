/*
 * Touch listener that the status bar installs on the panel, the pager and the close handle. While
 * the shared touchHandled flag is set, events are consumed. Otherwise it asks the pager controller
 * to close its clear button and consumes the event when that call returns true.
 */
package mobi.ralvoto.notifications.statusbar;

import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
    final NotificationStatusBar statusBar;

    PanelTouchListener(NotificationStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Up or cancel ends a claimed gesture: the flag is cleared, and this last event is
            // still consumed.
            if (statusBar.touchHandled) {
                statusBar.touchHandled = false;
                return true;
            }
            // fall through
        default:
            if (statusBar.touchHandled) {
                return true;
            }
            if (statusBar.statusBarController != null) {
                statusBar.touchHandled = statusBar.statusBarController.closeClearButton();
                return statusBar.touchHandled;
            }
        }

        // Reached only when no controller exists, so the event is left unconsumed.
        return false;
    }
}
