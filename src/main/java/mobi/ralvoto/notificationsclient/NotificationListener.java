package mobi.ralvoto.notificationsclient;

import android.app.Notification;

/**
 * Hears the notifications a bound service relays to this client.
 */
public interface NotificationListener {
    public void onNotification(String packageName, Notification notification);
}
