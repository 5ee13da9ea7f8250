package mobi.ralvoto.notifications.notification;

import android.os.IBinder;

/**
 * Told by NotificationStore of every add, update and removal; the binder is the key of one
 * notification.
 */
public interface NotificationCallback {
    public void addNotification(IBinder key, StatusBarNotification notification);

    public void updateNotification(IBinder key, StatusBarNotification notification);

    public void removeNotification(IBinder key);
}
