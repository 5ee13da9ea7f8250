/*
 * Dispatches status bar messages to NotificationStatusBar: animation frames, reveal frames, and
 * opening or closing the panel. The bar is held only through a WeakReference, so messages arriving
 * after it is collected are dropped. Unknown codes are ignored.
 */
package mobi.ralvoto.notifications.statusbar;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class StatusBarHandler extends Handler {
    WeakReference statusBarRef;

    public StatusBarHandler(NotificationStatusBar statusBar) {
        statusBarRef = new WeakReference(statusBar);
    }

    public final void handleMessage(Message paramMessage) {
        NotificationStatusBar statusBar = (NotificationStatusBar) statusBarRef.get();
        if (statusBar == null) return;
        switch (paramMessage.what)
        {
            case NotificationStatusBar.MSG_ANIMATE:
                statusBar.onAnimationFrame();
                break;
            case NotificationStatusBar.MSG_ANIMATE_REVEAL:
                statusBar.onRevealFrame();
                break;
            case NotificationStatusBar.MSG_OPEN_NOTIFICATION_PANEL:
                statusBar.startOpenAnimation();
                break;
            case NotificationStatusBar.MSG_CLOSE_NOTIFICATION_PANEL:
                statusBar.collapse();
                break;
            default:
                break;

        }
    }
}
