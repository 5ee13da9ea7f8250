/*
 * Handler that replays deferred system notifications into NotificationStore. A what of 0, which is
 * DELAY_ENQUEUE, sets delayedPosted and re-enters enqueueNotificationInternal with the record's
 * stored fields; all other message codes are ignored.
 */
package mobi.ralvoto.notifications.notification;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ServiceHandler extends Handler {
    /**
     * Weak, so a pending delayed message does not by itself keep the store reachable.
     */
    WeakReference serviceRef;

    public ServiceHandler(NotificationStore service) {
        this.serviceRef = new WeakReference(service);
    }

    @Override
    public final void handleMessage(final Message msg) {
        final NotificationStore service = (NotificationStore) serviceRef
                .get();
        // The service is gone, so there is nothing to replay into.
        if (service == null) return;
        switch (msg.what) {
            // delayed enqueue of a system notification
            case 0:
                final NotificationRecord record = (NotificationRecord) msg.obj;
                service.delayedPosted = true;
                service.enqueueNotificationInternal(record.pkg, record.uid,
                        record.pid, record.tag, record.id, record.priority,
                        record.notification);
                break;

            default:
                break;
        }
    }
}
