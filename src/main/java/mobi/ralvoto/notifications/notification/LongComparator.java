/*
 * Orders boxed Long keys in ascending order; NotificationStack.reorder uses it for each package's
 * TreeMap, which is keyed by notification time.
 */
package mobi.ralvoto.notifications.notification;

import java.util.Comparator;

final class LongComparator implements Comparator {
    final NotificationStack stack;


    LongComparator(NotificationStack notificationStack) {
        this.stack = notificationStack;

    }

    @Override
    public final int compare(Object o1, Object o2) {
        return ((Long) o1).compareTo(((Long) o2));
    }

}
