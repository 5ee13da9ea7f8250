package mobi.ralvoto.notifications.notification;

import android.app.Notification;
import android.os.IBinder;

/**
 * One stored post. The binder is the key handed to the listeners; it is null until they have
 * been told.
 */
final class NotificationRecord {
    final String pkg;
    final String tag;
    final int id;
    final int uid;
    final int pid;
    final int priority;
    final Notification notification;
    IBinder binder;

    NotificationRecord(String pkg, String tag, int id, int uid, int pid, int priority,
                       Notification notification) {
        this.pkg = pkg;
        this.tag = tag;
        this.id = id;
        this.uid = uid;
        this.pid = pid;
        this.priority = priority;
        this.notification = notification;
    }
}
