/*
 * Mutable holder that pairs a notification with its binder token and its row views.
 * NotificationStack finds entries by token identity and reads rowView to reach each row's divider.
 */
package mobi.ralvoto.notifications.notification;

import android.os.IBinder;
import android.view.View;

/**
 * The entry of an notification.
 */
public final class NotificationEntry {
    public View rowView;

    public View titleView;

    public View clearView;

    /**
     * Token identifying the notification
     */
    public IBinder token;

    public StatusBarNotification notification;

    public NotificationEntry() {
    }

    public NotificationEntry(IBinder token,
                             StatusBarNotification notification) {
        this.token = token;
        this.notification = notification;
    }
}
