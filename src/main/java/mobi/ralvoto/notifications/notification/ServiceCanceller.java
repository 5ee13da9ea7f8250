/*
 * Connects NotificationHelper's static cancel calls to NotificationStore. A single notification is
 * located by package, tag and id and removed under the list's lock, and a package cancel drops all
 * of that package's records.
 */
package mobi.ralvoto.notifications.notification;

final class ServiceCanceller implements NotificationCanceller {
    final NotificationStore service;

    ServiceCanceller(NotificationStore service) {
        this.service = service;

    }

    @Override
    public final void cancel(String pkg, String tag, int id) {
        synchronized (service.notifications) {
            final int index = service.findRecordIndex(pkg, tag, id, null);
            if (index >= 0) {

                final NotificationRecord r = (NotificationRecord) service.notifications
                        .get(index);
                service.notifications.remove(index);
                service.cancelRecord(r);
            }
        }
    }

    @Override
    public void cancelPackage(String pkg) {
        service.cancelPackageRecords(pkg);
    }
}
