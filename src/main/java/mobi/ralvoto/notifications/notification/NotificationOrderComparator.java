/*
 * Comparator that orders NotificationEntry objects by priority, then by post time, ascending in
 * both.
 */
package mobi.ralvoto.notifications.notification;

import java.util.Comparator;

final class NotificationOrderComparator implements Comparator {
    final NotificationStack stack;


    NotificationOrderComparator(NotificationStack notificationStack) {
        this.stack = notificationStack;

    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        NotificationEntry e1 = (NotificationEntry) arg0;
        NotificationEntry e2 = (NotificationEntry) arg1;
        StatusBarNotification n1 = e1.notification;
        StatusBarNotification n2 = e2.notification;
        // Subtracting priorities gives a negative, zero or positive result, and the time is
        // compared only when both priorities are equal.
        int diff = n1.priority - n2.priority;
        if (diff != 0) {
            return diff;
        } else {

            final android.app.Notification a = n1.notification;
            final android.app.Notification b = n2.notification;
            // The long times are compared explicitly rather than subtracted, because a long
            // difference cast to int could wrap and flip the sign.
            return a.when < b.when ? -1 : (a.when == b.when ? 0 : 1);
        }
    }
}
