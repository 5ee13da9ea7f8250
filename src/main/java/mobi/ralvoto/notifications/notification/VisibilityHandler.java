/*
 * Applies the view visibility changes that NotificationStack.setRowVisibility posts, with the view
 * in obj and the visibility in arg1.
 */
package mobi.ralvoto.notifications.notification;

import android.os.Message;
import android.view.View;

final class VisibilityHandler extends StackHandler {
    final NotificationStack stack;

    VisibilityHandler(NotificationStack stack2, NotificationStack outer) {
        super(outer);
        this.stack = stack2;

    }

    @Override
    public final void handleMessage(Message msg) {
        NotificationStack notificationStack = (NotificationStack) getOwner();
        // Changes are skipped once getOwner returns null.
        if (notificationStack != null)
            ((View) msg.obj).setVisibility(msg.arg1);
    }

}
