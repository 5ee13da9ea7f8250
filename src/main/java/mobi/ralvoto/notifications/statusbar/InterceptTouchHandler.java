/*
 * Touch filter for views inside the panel that keeps the pager controller's clear button usable.
 * While the button is open, touches inside its screen bounds pass through. Any other touch asks
 * the controller to close the button, and the gesture is intercepted when that call returns true.
 * The touchHandled flag is shared with NotificationStatusBar and PanelTouchListener. Once a touch
 * has closed the button, later events of the same gesture keep being intercepted until the next
 * ACTION_DOWN.
 */
package mobi.ralvoto.notifications.statusbar;

import android.view.MotionEvent;

import mobi.ralvoto.notifications.widget.ClearButton;

final class InterceptTouchHandler implements TouchFilter {
    final NotificationStatusBar statusBar;

    InterceptTouchHandler(NotificationStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final boolean filterTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new gesture starts unclaimed; this is the only place here that clears the flag on
            // a down event.
            statusBar.touchHandled = false;
            break;
        }

        if (statusBar.touchHandled) {
            return true;
        }

        if (statusBar.statusBarController != null) {
            if (statusBar.statusBarController.isClearButtonOpened()) {
                ClearButton button = statusBar.statusBarController.getClearButton();
                int[] location = new int[2];
                button.getLocationOnScreen(location);
                float x = event.getRawX();
                float y = event.getRawY();
                // Strict comparisons in raw screen coordinates, so a touch exactly on the button's
                // border counts as outside and closes it.
                if ((x > location[0]) && (x < location[0] + button.getWidth())
                        && (y > location[1])
                        && (y < location[1] + button.getHeight())) {
                    return false;
                }
            }
            // Storing the result makes the remaining events of this gesture return true at the
            // early check.
            statusBar.touchHandled = statusBar.statusBarController.closeClearButton();
            return statusBar.touchHandled;
        }
        return false;
    }
}
