/*
 * Singleton that keeps its own list of posted notification records and relays adds, updates and
 * removals to NotificationCallback listeners, using a per-record binder as the identity. Posts go
 * through enqueueNotificationInternal. That method defers system-package notifications through
 * ServiceHandler, caps every package except android at 50 records, and replaces a matching record
 * in place. Cancellations arrive through the ServiceCanceller handed to NotificationHelper and
 * through NotificationReceiver broadcasts. All paths change the notifications list while holding
 * its lock.
 */
package mobi.ralvoto.notifications.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import mobi.ralvoto.notifications.R;

public final class NotificationStore {

    private static final String TAG = "NotificationService";

    private static final boolean DBG = false;

    /**
     * The per-package cap checked before each post; the android package is exempt from it.
     */
    private static final int MAX_PACKAGE_NOTIFICATIONS = 50;

    final IBinder token = new Binder();

    /**
     * Each callback is invoked while the notifications lock is held.
     */
    private final List listeners = new ArrayList(200);

    private static NotificationStore instance = null;

    final Context context;

    final ActivityManager activityManager;


    /**
     * The ordered NotificationRecord list; its own monitor is the lock for every change, including
     * changes made by the receiver and the canceller.
     */
    final ArrayList notifications = new ArrayList();

    private final NotificationCanceller canceller = new ServiceCanceller(
            this);

    private final BroadcastReceiver receiver = new NotificationReceiver(
            this);

    /**
     * Packages whose records still match on tag, id and layout when the ticker text differs; built
     * from a resource array plus the media-button receivers.
     */
    ArrayList packageWhitelist;

    private static final int DELAY_ENQUEUE = 0;

    /**
     * Created together with the instance in getInstance; it carries DELAY_ENQUEUE messages back
     * into enqueueNotificationInternal.
     */
    private static Handler handler = null;
    /**
     * Set by ServiceHandler just before it replays a deferred record, so that the replayed call
     * can be told apart from a fresh post.
     */
    boolean delayedPosted = false;

    /**
     * Registers the one receiver under three filters. The package filter needs the package data
     * scheme, or package broadcasts would not match it.
     */
    private NotificationStore(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        packageWhitelist = loadPackageWhitelist();
        // Publishing the canceller here makes NotificationHelper.cancel and cancelPackage reach
        // this store from this point on.
        NotificationHelper.setCanceller(canceller);

        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction(Intent.ACTION_SCREEN_ON);
        stateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        stateFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        stateFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, stateFilter);
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addDataScheme("package");
        context.registerReceiver(receiver, packageFilter);
        IntentFilter sdFilter = new IntentFilter();
        sdFilter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(receiver, sdFilter);
    }

    /**
     * Lazily creates the single store using the first Context given; later calls ignore their
     * argument.
     */
    public static NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
            handler = new ServiceHandler(instance);
        }
        return instance;
    }

    public final void addListener(NotificationCallback callback) {
        this.listeners.add(callback);
    }

    /**
     * Ongoing notifications get PRIORITY_ONGOING and all others get PRIORITY_NORMAL. Every post
     * made this way uses a null tag and id 0, so findRecordIndex tells records of one package
     * apart only by layout and ticker text.
     */
    public final void postNotification(String pkg, Notification notification) {
        enqueueNotificationInternal(pkg, Binder.getCallingUid(),
                Binder.getCallingPid(), null, 0, (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0 ? StatusBarNotification.PRIORITY_ONGOING
                : StatusBarNotification.PRIORITY_NORMAL, notification);
    }

    /**
     * Notifications of system packages are delayed unless
     * {@link NotificationHelper#enabled} is set.
     */
    public final void enqueueNotificationInternal(final String pkg,
                                                  int uid, int pid, final String tag, final int id, int priority,
                                                  final Notification notification) {
        // These are the same three packages as in NotificationHelper.isSystemPackage.
        if ("android".equals(pkg) || "com.android.systemui".equals(pkg)
                || "com.android.usbui".equals(pkg)) {
            if (!NotificationHelper.enabled) {
                // A replayed record arrives with delayedPosted set. If enabled is still false at
                // that point, the flag is cleared and the record is dropped.
                if (delayedPosted) {
                    delayedPosted = false;
                } else {
                    final NotificationRecord newRecord = new NotificationRecord(
                            pkg, tag, id, uid, pid, priority, notification);
                    Message msg = handler.obtainMessage(DELAY_ENQUEUE);
                    msg.obj = newRecord;
                    // Removing pending messages first keeps only the newest system notification
                    // from a burst, and it is replayed 1500 ms after the last post.
                    handler.removeMessages(DELAY_ENQUEUE);
                    handler.sendMessageDelayed(msg, 1500);

                }

                return;
            }
        }
        // Cleared for every call that gets past the deferral check.
        delayedPosted = false;
        if (!"android".equals(pkg)) {
            // 排除了Android系统的通知
            // 限制非Android系统的某个包最多显示50个通知
            synchronized (notifications) {
                int count = 0;
                final int N = notifications.size();
                for (int i = 0; i < N; i++) {
                    NotificationRecord r = (NotificationRecord) notifications
                            .get(i);
                    if (r.pkg.equals(pkg))
                        count++;
                    // Returns as soon as 50 matching records have been counted, so a post is
                    // dropped once its package already has 50 records.
                    if (count >= MAX_PACKAGE_NOTIFICATIONS)
                        return;
                }
            }
        }

        synchronized (notifications) {
            final NotificationRecord newRecord = new NotificationRecord(
                    pkg, tag, id, uid, pid, priority, notification);
            NotificationRecord oldRecord = null;
            // Passing newRecord makes the match also require the same layout and, unless the
            // package is whitelisted, the same ticker text.
            int index = findRecordIndex(pkg, tag, id, newRecord);
            if (index >= 0) {
                boolean flag = false;
                for (int i = 0; i < notifications.size(); i++) {
                    if (layoutId(((NotificationRecord) notifications.get(i)).notification)
                            == layoutId(newRecord.notification)) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    notifications.add(newRecord);
                } else {
                    // The replacement keeps the old position in the list, so the list stays in
                    // first-post order.
                    oldRecord = (NotificationRecord) notifications
                            .remove(index);
                    notifications.add(index, newRecord);
                    if (oldRecord != null) {
                        // Make sure we don't lose the foreground service state.
                        notification.flags |= oldRecord.notification.flags
                                & Notification.FLAG_FOREGROUND_SERVICE;
                    }
                }

            } else {
                notifications.add(newRecord);
            }

            // Foreground-service notifications, including ones that inherited the flag above, are
            // forced to be ongoing and not clearable.
            if ((notification.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0) {
                notification.flags |= Notification.FLAG_ONGOING_EVENT
                        | Notification.FLAG_NO_CLEAR;
            }

            // A zero icon keeps the record in the list but shows nothing; if the replaced record
            // was shown, it is withdrawn from listeners.
            if (notification.icon != 0) {

                final StatusBarNotification n = new StatusBarNotification(
                        pkg, id, tag, newRecord.uid, newRecord.pid,
                        notification);
                n.priority = newRecord.priority;
                // Reusing the old binder lets listeners update the existing row instead of adding
                // a second one.
                if (oldRecord != null && oldRecord.binder != null) {

                    newRecord.binder = oldRecord.binder;
                    final IBinder binder = newRecord.binder;
                    final int N = listeners.size();
                    for (int i = 0; i < N; ++i) {
                        ((NotificationCallback) listeners.get(i))
                                .updateNotification(binder, n);
                    }

                } else {
                    final int N = listeners.size();
                    // Each shown record gets a fresh binder, which listeners use to identify it in
                    // later updates and removals.
                    Binder binder = new Binder();
                    for (int i = 0; i < N; ++i) {
                        ((NotificationCallback) listeners.get(i))
                                .addNotification(binder, n);
                    }
                    newRecord.binder = binder;

                }
            } else {
                Log.d(TAG, "Ignoring notification with icon==0: "
                        + notification);
                if (oldRecord != null && oldRecord.binder != null) {
                    notifyListenersRemoved(oldRecord.binder);
                }
            }

        }

    }

    private void notifyListenersRemoved(final IBinder binder) {
        final int N = listeners.size();
        for (int i = 0; i < N; ++i) {
            ((NotificationCallback) listeners.get(i)).removeNotification(binder);
        }
    }

    /**
     * must call in synchronized {@link #notifications}
     */
    final void cancelRecord(NotificationRecord r) {
        // Records with a zero icon were never sent to listeners, so there is nothing to withdraw
        // for them.
        if (r.notification.icon != 0) {
            notifyListenersRemoved(r.binder);
            r.binder = null;
        }
    }

    /**
     * Has the same effect as removePackageRecords without returning a result; it walks backward so
     * that removals do not skip records.
     */
    final void cancelPackageRecords(String pkg) {
        synchronized (notifications) {
            final ArrayList notificationRecords = notifications;
            for (int i = notificationRecords.size() - 1; i >= 0; i--) {
                if (!pkg.equals(((NotificationRecord) notificationRecords
                        .get(i)).pkg)) {
                    continue;
                }
                NotificationRecord r = (NotificationRecord) notifications
                        .get(i);
                notifications.remove(i);
                cancelRecord(r);
            }

        }
    }

    /**
     * Returns true if at least one record of the package was removed; NotificationReceiver ignores
     * the result.
     */
    final boolean removePackageRecords(String packageName) {
        boolean removed = false;
        synchronized (notifications) {
            final int N = notifications.size();
            for (int i = N - 1; i >= 0; --i) {
                NotificationRecord r = (NotificationRecord) notifications
                        .get(i);
                if (r.pkg.equals(packageName)) {
                    removed = true;
                    notifications.remove(i);
                    cancelRecord(r);
                }
            }
        }
        return removed;
    }

    /**
     * Finds the record with the given package, tag and id. If a record to
     * compare is given, its layout must match and its ticker text must match
     * too unless the package is whitelisted.
     */
    final int findRecordIndex(String pkg, String tag, int id,
                              NotificationRecord checkLayoutWhenFalseIdTag) {
        // Reads the list without locking; both callers, enqueueNotificationInternal and
        // ServiceCanceller.cancel, already hold the notifications lock.
        final ArrayList list = this.notifications;
        final int N = list.size();
        for (int i = 0; i < N; i++) {
            NotificationRecord r = (NotificationRecord) list.get(i);
            // Tags are compared null-safely, so a null tag matches only a null tag.
            if (!(tag == null ? r.tag == null : tag.equals(r.tag)) || r.id != id)
                continue;
            if (!r.pkg.equals(pkg))
                continue;
            // Without a record to compare, the tag, id and package alone decide the match, which
            // is how ServiceCanceller.cancel uses it.
            final boolean checkLayout = checkLayoutWhenFalseIdTag != null;
            if (!checkLayout)
                return i;
            int rlid = layoutId(r.notification);
            int clid = layoutId(checkLayoutWhenFalseIdTag.notification);
            if (rlid == clid) {
                CharSequence a = r.notification.tickerText;
                CharSequence b = checkLayoutWhenFalseIdTag.notification.tickerText;
                // Ticker texts match if they are equal or both null. For example, a changed ticker
                // from a whitelisted package still matches and replaces the record.
                if (a != null && a.equals(b) || a == null && b == null) {
                    return i;
                }
                if (packageWhitelist.contains(pkg))
                    return i;
            }
        }
        return -1;

    }

    /**
     * 0 for a notification without a custom content view, so two such notifications match.
     */
    private static int layoutId(Notification n) {
        return n.contentView == null ? 0 : n.contentView.getLayoutId();
    }

    /**
     * Starts from the resource array and adds, once each, every package that has a receiver for
     * the media button intent.
     */
    final ArrayList loadPackageWhitelist() {
        final PackageManager pm = context.getPackageManager();
        final Resources res = context.getResources();
        final String[] wls = res
                .getStringArray(R.array.android_package_whitelist);
        final ArrayList whitelist = new ArrayList(
                Arrays.asList(wls));
        final Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        final List broadcastReceivers = pm
                .queryBroadcastReceivers(
                        buttonIntent,
                        PackageManager.GET_INTENT_FILTERS
                                | PackageManager.GET_RESOLVED_FILTER);
        final Iterator iter = broadcastReceivers.iterator();
        while (iter.hasNext()) {
            final ResolveInfo resolveInfo = (ResolveInfo) iter.next();
            final String pkg = resolveInfo.activityInfo.packageName;
            if (pkg != null && !whitelist.contains(pkg))
                whitelist.add(pkg);
        }
        return whitelist;
    }
}
