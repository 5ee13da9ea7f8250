/*
 * Runnable that NotificationStack.requestReorder hands to its executor. It reorders under the
 * allEntries lock and then sends message 100 to the given handler, if there is one.
 */
package mobi.ralvoto.notifications.notification;

import android.os.Handler;

final class ReorderTask implements Runnable {
    final NotificationStack stack;
    final Handler handler;


    ReorderTask(NotificationStack notificationStack, Handler handler2) {
        this.stack = notificationStack;
        handler = handler2;
    }

    @Override
    public final void run() {
        synchronized (stack.allEntries) {
            stack.reorder();
            if (handler != null)
                handler.sendEmptyMessage(100);
        }
    }



}
