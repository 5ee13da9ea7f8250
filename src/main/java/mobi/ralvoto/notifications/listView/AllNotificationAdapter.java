/*
 * Flattens the stack's visibleEntries into one list that puts a package-name String before each
 * run of consecutive entries from one package. The list is rebuilt on setNotificationStack and on
 * every notifyDataSetChanged. getView returns an entry's own rowView or a header view cached per
 * package name. IGNORE_ITEM_VIEW_TYPE keeps the ListView from passing those views back for reuse.
 */
package mobi.ralvoto.notifications.listView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.ralvoto.notifications.notification.ClearButtonListener;
import mobi.ralvoto.notifications.notification.NotificationEntry;
import mobi.ralvoto.notifications.notification.NotificationRowTitle;
import mobi.ralvoto.notifications.notification.NotificationStack;

/**
 * Lists the stack's visible entries with one header row before each run of entries from one
 * package. The rows are the entries' own row views and are never recycled.
 */
public class AllNotificationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must be set before the first notifyDataSetChanged, because rebuild reads it without a null
     * check.
     */
    private NotificationStack stack;
    private ClearButtonListener clearButtonListener;
    /**
     * Snapshot taken on every notifyDataSetChanged: a String is a header, a NotificationEntry a
     * row.
     */
    private final ArrayList items = new ArrayList();
    /**
     * Header views by package name. They are kept across rebuilds and never removed.
     */
    private final HashMap headers = new HashMap();

    public AllNotificationAdapter(Context context) {
        this.context = context;
    }

    public void setNotificationStack(NotificationStack stack) {
        this.stack = stack;
        rebuild();
    }

    public void setClearButtonListener(ClearButtonListener listener) {
        this.clearButtonListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        rebuild();
        super.notifyDataSetChanged();
    }

    private void rebuild() {
        items.clear();
        String lastPackage = null;
        for (int i = 0; i < stack.visibleEntries.size(); i++) {
            NotificationEntry entry = (NotificationEntry) stack.visibleEntries.get(i);
            String pkg = entry.notification.packageName;
            // Only adjacency counts. Packages a, a, b, a give the list a, e1, e2, b, e3, a, e4, so
            // a reappearing package gets another header.
            if (!pkg.equals(lastPackage)) {
                items.add(pkg);
                lastPackage = pkg;
            }
            items.add(entry);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever a rebuild inserts or removes rows.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof NotificationEntry) {
            return ((NotificationEntry) item).rowView;
        }
        // A header keeps the listener that was set when it was first built, so a later
        // setClearButtonListener reaches only headers created afterwards.
        NotificationRowTitle header = (NotificationRowTitle) headers.get(item);
        if (header == null) {
            header = new NotificationRowTitle(context, (String) item, clearButtonListener);
            headers.put(item, header);
        }
        return header;
    }
}
