/*
 * Cancels notifications one at a time by package, tag and id, or all of a package at once.
 */
package mobi.ralvoto.notifications.notification;

interface NotificationCanceller {
    public void cancel(String pkg, String tag, int id);

    public void cancelPackage(String pkg);
}
