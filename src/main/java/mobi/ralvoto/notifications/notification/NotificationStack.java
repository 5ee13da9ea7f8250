/*
 * Keeps the notification entries for display and groups them by package on a background thread.
 * Entries are added unsorted. requestReorder runs reorder on a single executor thread. reorder
 * rebuilds visibleEntries, the parallel packageKeys and packageStarts lists and the
 * packageStartIndex map, and it can delete surplus entries from allEntries. Divider changes are
 * posted to VisibilityHandler rather than applied to the views directly. allEntries is the lock
 * for every mutation, and ReorderTask holds it while reorder runs.
 */
package mobi.ralvoto.notifications.notification;

import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.ralvoto.notifications.R;

public final class NotificationStack {

    /**
     * If at least this many packages have notifications, only one
     * notification is shown for each package.
     */
    private static final int PKG_LIMIT_FOR_SHOW_ONE = 6;

    /**
     * The most entries kept per package; reorder deletes that package's further entries from the
     * stack.
     */
    private static final int PKG_MAX_SHOW_NUM = 5;

    /**
     * Entries in display order, rebuilt by each reorder.
     */
    public final ArrayList visibleEntries = new ArrayList();
    /**
     * Packages rely on the same order of {@link #packageStarts}
     */
    public final ArrayList packageKeys = new ArrayList();
    /**
     * The start offset of each group in visibleEntries, parallel to packageKeys; packageStartIndex
     * maps each package name to the same offset.
     */
    public final ArrayList packageStarts = new ArrayList();
    public final Map packageStartIndex = new HashMap();

    final ArrayList allEntries = new ArrayList(200);

    private final Comparator timeComparator = new NotificationOrderComparator(
            this);

    /**
     * Created on the first requestReorder and then reused, so reorders run one at a time in the
     * order they were submitted.
     */
    private ExecutorService executor;

    /**
     * Receives the divider visibility messages that reorder posts instead of changing the views
     * itself.
     */
    private final StackHandler visibilityHandler = new VisibilityHandler(this,
            this);

    /**
     * Gets current entries count.
     * 
     * @return the count of all entries in this stack
     */
    public final int size() {
        synchronized (allEntries) {
            return allEntries.size();
        }
    }

    /**
     * Reads without locking; refreshTimestamps and reorder call it while the allEntries lock is
     * already held.
     */
    public final NotificationEntry getEntry(int index) {
        return (NotificationEntry) allEntries.get(index);
    }

    /**
     * Matches by reference identity of the token, not by equals, and returns null when no entry
     * matches.
     */
    public final NotificationEntry findEntry(IBinder token) {
        Iterator it = allEntries.iterator();
        while (it.hasNext()) {
            NotificationEntry entry = (NotificationEntry) it.next();
            if (entry.token == token)
                return entry;
        }
        return null;
    }

    /**
     * Adds an notification entry to the end of this stack. The notification
     * will not be sorted immediately until you call
     * {@link #requestReorder(Handler)}.
     * 
     * @return always -1
     */
    public final int addEntry(NotificationEntry entry) {
        synchronized (allEntries) {
            allEntries.add(entry);
        }
        return -1;
    }

    /**
     * Does a linear search and then removes the match; when no entry holds the token, it returns
     * null and changes nothing.
     */
    public final NotificationEntry removeEntry(IBinder token) {
        NotificationEntry ret = null;
        synchronized (allEntries) {
            ret = findEntry(token);
            if (ret != null)
                allEntries.remove(ret);
        }
        return ret;
    }

    public final void clear() {
        synchronized (allEntries) {
            allEntries.clear();
        }
    }

    /**
     * Stamps entries that have no time with the current clock and deletes entries older than one
     * day.
     */
    public final void refreshTimestamps() {
        synchronized (allEntries) {
            // Walks from the end so that removing index i does not shift the entries still to be
            // visited.
            for (int i = size() - 1; i >= 0; --i) {
                NotificationEntry entry = getEntry(i);
                StatusBarNotification sbn = entry.notification;
                if (sbn.notification.when == 0) {
                    sbn.notification.when = System.currentTimeMillis();
                } else {
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in an int.
                    if (System.currentTimeMillis() - sbn.notification.when > 24 * 60 * 60 * 1000) {
                        allEntries.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Can be called from any thread; if h is not null, it receives message 100 once the reorder
     * finishes.
     */
    public final void requestReorder(Handler h) {
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
        ReorderTask task = new ReorderTask(this, h);
        executor.execute(task);
    }

    /**
     * The order for showing notifications:
     * <ol>
     * <li>Order the notification no more than {@link #PKG_MAX_SHOW_NUM} for
     * each source {@link StatusBarNotification#packageName} by
     * {@link android.app.Notification#when}
     * <li>If at least {@link #PKG_LIMIT_FOR_SHOW_ONE} sources have
     * notifications, only show one notification for each source.
     * <li>Order the sources by their latest
     * {@link android.app.Notification#when}, newest first.
     * </ol>
     */
    public final void reorder() {
        // Entries are visited from the last added to the first, so the most recent additions fill
        // each package map first.
        final int size = size();
        visibleEntries.clear();
        packageKeys.clear();
        packageStarts.clear();
        packageStartIndex.clear();
        final Map packageMaps = new HashMap();
        final ArrayList packages = new ArrayList();
        NotificationEntry entry = null;
        ArrayList invalids = null;
        for (int i = 0; i < size; ++i) {
            entry = getEntry(size - i - 1);
            StatusBarNotification notification = entry.notification;
            if (notification.notification.when == 0) {
                notification.notification.when = System.currentTimeMillis();
            }

            // The first entry found for a package creates that package's time-keyed map; later
            // entries fill the map until it holds PKG_MAX_SHOW_NUM.
            if (!packages.contains(notification.packageName)) {
                packages.add(notification.packageName);
                TreeMap packMap = new TreeMap(new LongComparator(this));
                packMap.put(notification.notification.when, entry);
                packageMaps.put(notification.packageName, packMap);
            } else {
                TreeMap packMap = (TreeMap) packageMaps
                        .get(notification.packageName);
                // Once 5 entries are already kept, for example the sixth entry found from the end,
                // the entry's token is queued for deletion from the stack.
                if (packMap.size() >= PKG_MAX_SHOW_NUM) {
                    if (invalids == null) {
                        invalids = new ArrayList();
                    }
                    invalids.add(entry.token);
                } else {
                    // An entry with a time already taken is keyed just below it, so both stay.
                    long key = notification.notification.when;
                    while (packMap.containsKey(key)) key--;
                    packMap.put(key, entry);
                }
            }
        }
        // Deletions wait until the scan ends, because removeEntry changes allEntries, which the
        // loop above reads by position.
        if (invalids != null) {
            for (int i = 0; i < invalids.size(); ++i)
                removeEntry((IBinder) invalids.get(i));
        }

        final HashMap map = new HashMap();
        final ArrayList highestKeys = new ArrayList();
        // If packages count is too many, just show one notification per
        // package.
        final boolean showOne = packages.size() >= PKG_LIMIT_FOR_SHOW_ONE;
        // Finds each package's latest time so that packages can be ordered, and when showOne
        // holds, cuts each map down to one entry.
        Iterator it = packageMaps.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry kv = (Map.Entry) it.next();
            long max = 0;
            TreeMap packMap = (TreeMap) kv.getValue();
            Iterator packMapIt = packMap.entrySet().iterator();
            Map.Entry onlyEntry = null;
            while (packMapIt.hasNext()) {
                Map.Entry packMapKV = (Map.Entry) packMapIt.next();
                // Keys arrive in ascending order, so max ends as the package's latest time and
                // onlyEntry holds that entry.
                if (max < (Long) packMapKV.getKey()) {
                    max = (Long) packMapKV.getKey();
                    onlyEntry = packMapKV;
                } else {
                    if (showOne) {
                        removeEntry(((NotificationEntry) packMapKV.getValue()).token);
                    }
                }
            }
            // With showOne, for example when seven packages are present, each map keeps only its
            // latest entry, so every group shows a single row.
            if (showOne) {
                packMap.clear();
                packMap.put(onlyEntry.getKey(), onlyEntry.getValue());
            }
            // Packages are later ordered by this latest time; map leads from that time back to the
            // package name. A time another package already has is keyed just below it.
            while (map.containsKey(max)) max--;
            map.put(max, kv.getKey());
            highestKeys.add(max);
        }
        // The sort is ascending, and the loop below walks it backward, so the package with the
        // newest latest time is placed first.
        Collections.sort(highestKeys);
        int currEnd = 0;
        for (int i = highestKeys.size() - 1; i >= 0; --i) {
            final String packKey = (String) map.get((Long) highestKeys
                    .get(i));
            final TreeMap packMap = (TreeMap) packageMaps.get(packKey);
            packageKeys.add(packKey);
            // currEnd is the running row total; for example, groups of 3 and then 2 rows start at
            // 0 and 3.
            packageStarts.add(currEnd);
            packageStartIndex.put(packKey, currEnd);
            final int N = packMap.size();
            currEnd += N;
            // Entries of the android package are each inserted at index 0, ahead of all groups
            // placed so far. Because the map iterates oldest first, the newest of them ends up on
            // top.
            if ("android".equals(packKey)) {
                int pos = 0;
                it = packMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry kv = (Map.Entry) it.next();
                    entry = (NotificationEntry) kv.getValue();
                    visibleEntries.add(0, entry);
                    ++pos;
                    View divider = entry.rowView
                            .findViewById(R.id.notification_row_divider);
                    // The last entry iterated, the newest one, gets an invisible divider; the
                    // others show theirs.
                    setRowVisibility(divider, pos == N ? View.INVISIBLE
                            : View.VISIBLE);
                }
            } else {
                // Entries of other packages are appended newest first, so the oldest is last in
                // its group and hides its divider.
                if (Build.VERSION.SDK_INT > 8) {
                    // descendingKeySet needs api level 9
                    Set keySet = packMap.descendingKeySet();
                    Iterator iter = keySet.iterator();
                    int pos = 0;
                    while (iter.hasNext()) {
                        Object obj = iter.next();
                        entry = (NotificationEntry) packMap.get(obj);
                        visibleEntries.add(entry);
                        ++pos;
                        View divider = entry.rowView
                                .findViewById(R.id.notification_row_divider);
                        setRowVisibility(divider, pos == N ? View.INVISIBLE
                                : View.VISIBLE);
                    }
                } else {
                    // Below API level 9, entries are walked oldest first and inserted at the start
                    // of the group. The oldest row hides its divider.
                    int pos = 0;
                    it = packMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry kv = (Map.Entry) it.next();
                        entry = (NotificationEntry) kv.getValue();
                        // currEnd - N is the start of the group, so each insertion pushes the
                        // earlier ones down and the group ends up newest first.
                        visibleEntries.add(currEnd - N, entry);
                        ++pos;
                        View divider = entry.rowView
                                .findViewById(R.id.notification_row_divider);
                        setRowVisibility(divider,
                                pos == 1 ? View.INVISIBLE : View.VISIBLE);
                    }
                }

            }
        }
        packageMaps.clear();
        packages.clear();
        map.clear();
        highestKeys.clear();
    }

    /**
     * Sends what 100 with the view in obj and the visibility in arg1, which are the fields
     * VisibilityHandler reads.
     */
    private void setRowVisibility(View row, int visibility) {
        Message msg = visibilityHandler
                .obtainMessage(100);
        msg.obj = row;
        msg.arg1 = visibility;
        msg.sendToTarget();
    }
}
