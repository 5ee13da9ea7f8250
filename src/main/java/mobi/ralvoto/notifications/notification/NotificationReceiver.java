/*
 * Handles package and phone broadcasts for NotificationStore and changes its notifications list
 * under that list's own lock. When a package is removed, restarted or changed, or external apps
 * become unavailable, every record of the affected packages is dropped. When the phone state turns
 * idle, the first ongoing record from com.android.phone is removed. When a package is added, the
 * whitelist is reloaded. Screen on and off broadcasts are received but left unhandled.
 */
package mobi.ralvoto.notifications.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * Keeps the service's records in step with package and phone-state broadcasts; registered by
 * NotificationStore.
 */
final class NotificationReceiver extends BroadcastReceiver {
    /**
     * The store whose records and whitelist this receiver changes; the store's constructor
     * registers this one receiver under three filters.
     */
    final NotificationStore service;

    NotificationReceiver(NotificationStore service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)

                || action.equals(Intent.ACTION_PACKAGE_RESTARTED)

                || action.equals(Intent.ACTION_PACKAGE_CHANGED)

                || action
                .equals(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)) {

            // Stays null if the unavailable-apps broadcast carries no package list, and then
            // nothing is removed.
            String pkgList[] = null;

            if (action
                    .equals(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)) {
                pkgList = intent
                        .getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            } else {
                Uri uri = intent.getData();
                if (uri == null)
                    return;
                // For a URI such as package:com.example.app, the scheme-specific part is the bare
                // package name.
                String pkgName = uri.getSchemeSpecificPart();
                if (pkgName == null) {
                    return;
                }
                pkgList = new String[]{pkgName};
            }
            if (pkgList != null && (pkgList.length > 0)) {
                for (final String pkgName : pkgList) {
                    service.removePackageRecords(pkgName);
                }
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)
                || action.equals(Intent.ACTION_SCREEN_OFF)) {

        } else if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // The lock is held so the search and the removal see the same list that the
                // enqueue and cancel code change under this lock.
                synchronized (service.notifications) {
                    int index = -1;
                    // the call notification is ONGOING
                    final ArrayList notifications2 = service.notifications;
                    final int N = notifications2.size();
                    for (int i = 0; i < N; i++) {
                        final NotificationRecord r = (NotificationRecord) notifications2
                                .get(i);
                        if (StatusBarNotification.PRIORITY_ONGOING == r.priority) {
                            if (r.pkg.equals("com.android.phone")) {
                                // Only the first match is taken, so at most one call notification
                                // is cancelled per idle broadcast.
                                index = i;
                                break;
                            }
                        }
                    }
                    if (index >= 0) {
                        final NotificationRecord r = (NotificationRecord) service.notifications
                                .get(index);
                        // The record is removed from the list before cancelRecord is called,
                        // because cancelRecord only notifies listeners and clears the binder; it
                        // does not touch the list.
                        service.notifications.remove(index);
                        service.cancelRecord(r);
                    }
                }
            }
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // Rebuild the whitelist
            service.packageWhitelist = service.loadPackageWhitelist();
        }

    }

}
