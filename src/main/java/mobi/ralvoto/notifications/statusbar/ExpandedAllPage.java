/*
 * Expanded-panel page that keeps a NotificationStack of notification rows and shows them through
 * an AllNotificationAdapter in a sticky-header list. Add, update and remove events from
 * NotificationCallback change the stack, and each change is followed by a reorder and an adapter
 * refresh. onFinishInflate must run before any of them because it creates the adapter. Each row is
 * built from the notification's RemoteViews, filtered by the missedPage flag, stripped of its
 * icon, recoloured white and marked for emoji. clearAllPageNotification cancels every package
 * shown here and empties the page.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.LinkedHashSet;

import mobi.ralvoto.emoji.EmoParser;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.listView.AllNotificationAdapter;
import mobi.ralvoto.notifications.listView.StickyListHeadersListView;
import mobi.ralvoto.notifications.notification.ClearButtonListener;
import mobi.ralvoto.notifications.notification.NotificationCallback;
import mobi.ralvoto.notifications.notification.NotificationEntry;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.notification.NotificationStack;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;
import mobi.ralvoto.statusbar.StatusBarTouchListener;

/**
 * 通知展开后面板中的 全部消息
 */

public class ExpandedAllPage extends LinearLayout implements NotificationCallback {

    private static final String TAG = "ExpandedAllPage";
    private static final boolean DBG = false;

    StatusBarTouchListener statusBar;

    /**
     * Shared with the adapter through setNotificationStack, so every change here is followed by
     * notifyDataSetChanged.
     */
    NotificationStack notificationData = new NotificationStack();

    AllNotificationAdapter adapter;

    private final AllPageHandlerBase callback;

    private StickyListHeadersListView listView;

    final Context context;

    /**
     * Decides which notifications this page accepts; it is read only when a row is inflated, so
     * rows already present are not filtered again after it changes.
     */
    private boolean missedPage = false;

    public ExpandedAllPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        callback = new AllPageRefreshHandler(this, this);
        this.context = context;
    }

    /**
     * Works only after onFinishInflate, because the adapter is created there and is null before.
     */
    public void setClearButtonInterface(ClearButtonListener listener){
        adapter.setClearButtonListener(listener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (StickyListHeadersListView) findViewById(R.id.notification_event_list);
        adapter = new AllNotificationAdapter(getContext());
        adapter.setNotificationStack(notificationData);
        listView.setAdapter(adapter);
    }
    public void setIsMissedPage(boolean isMissedPage){
        this.missedPage = isMissedPage;
    }
    public void setStatusBar(StatusBarTouchListener statusbar) {
        statusBar = statusbar;
    }

    // 供外界获取通知数据
    public NotificationStack getNotificationData() {
        return notificationData;
    }

    @Override
    public void addNotification(IBinder key, StatusBarNotification notification) {
        // A rejected notification, whether filtered out or failing to inflate, leaves the list and
        // adapter untouched.
        if (tryAddNotification(key, notification)) {
        	notificationData.reorder();
        	adapter.notifyDataSetChanged();
        }
    }

    /**
     * The entry joins the stack only after its views are built, so entries added here always carry
     * rowView, titleView and clearView.
     */
    private boolean tryAddNotification(IBinder key, StatusBarNotification notification) {
        final NotificationEntry entry = new NotificationEntry(key, notification);
        if (!inflateNotificationView(entry)) {
            return false;
        }
        notificationData.addEntry(entry);
        return true;
    }

    @Override
    public void updateNotification(IBinder key, StatusBarNotification notification) {

        // An unknown key is ignored rather than added as new.
        NotificationEntry entry = notificationData.findEntry(key);
        if (entry != null) {
            // Update
            StatusBarNotification oldNotification = entry.notification;
            RemoteViews oldContentView = oldNotification.notification.contentView;
            RemoteViews contentView = notification.notification.contentView;

            // In-place reuse requires an existing clear view, and both old and new content views
            // must come from the same package with the same layout id.
            boolean sameType = entry.clearView != null && contentView != null && oldContentView != null
                    && contentView.getPackage() != null && oldContentView.getPackage() != null
                    && oldContentView.getPackage().equals(contentView.getPackage())
                    && oldContentView.getLayoutId() == contentView.getLayoutId();

            // Changed when or postTime values also force a rebuild, e.g. a re-posted notification
            // with a new postTime is removed and added again.
            boolean ordinaryClearable = notification.notification.when == oldNotification.notification.when
                    && notification.postTime == oldNotification.postTime;

            // The rebuild goes through the same filter, so an update that is now filtered out
            // simply disappears from the page.
            if (!sameType || !ordinaryClearable) {
                // Not updating, cancel, just remove and add new.
                extractNotification(key);
                tryAddNotification(key, notification);
            } else {
                // Reusing stuff, including the row, etc..
                entry.notification = notification;

                // Update the remote view for the new entry.
                try {
                    // Reapplies the new RemoteViews onto the existing title container; if that
                    // throws, the entry is rebuilt from scratch below.
                    contentView.reapply(context, entry.titleView);
                    PendingIntent contentIntent = notification.notification.contentIntent;
                    if (contentIntent != null) {
                        OnClickListener onClick = new AllPageClickListener(this, contentIntent, notification.packageName,
                                notification.tag, notification.id);
                        entry.titleView.setOnClickListener(onClick);
                    } else {
                        entry.titleView.setOnClickListener(null);
                    }
                } catch (RuntimeException e) {
                    extractNotification(key);
                    tryAddNotification(key, notification);
                }
            }
            
            // Update the NotificationEntry list
            notificationData.reorder();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void removeNotification(IBinder key) {
    	// An unknown key removes nothing, yet the stack is still reordered and the list refreshed.
    	extractNotification(key);
    	notificationData.reorder();
        adapter.notifyDataSetChanged();
    }

    private StatusBarNotification extractNotification(IBinder key) {
    	NotificationEntry entry = notificationData.removeEntry(key);
        if (entry == null) {
            return null;
        }
        return entry.notification;
    }

    /**
     * Returns false, leaving the entry unfilled, when there is no content view, when the
     * notification is filtered out for this page, or when applying the RemoteViews yields no view.
     */
    private boolean inflateNotificationView(NotificationEntry entry) {
        StatusBarNotification notification = entry.notification;
        RemoteViews remoteViews = notification.notification.contentView;
        if (remoteViews == null) {
            return false;
        }

        final View view;

        {
            String pkg = notification.packageName;
            boolean isSystemApp = "android".equals(pkg) ||
                    "com.android.systemui".equals(pkg) ||
                    "com.android.usbui".equals(pkg) ||
                    "com.android.contacts".equals(pkg) ||
                    "com.sec.android.app.dialertab".equals(pkg) ||
                    "com.android.phone".equals(pkg);
            boolean tickerTextIsEmpty = TextUtils.isEmpty(notification.notification.tickerText);
            // missedPage 时只显示带提示文字的非系统通知，否则只显示其余的通知
            boolean hide = missedPage == (tickerTextIsEmpty || isSystemApp);
            // Example: a message with ticker text from a non-system package gives (false || false)
            // = false, so hide = (false == false) = true when missedPage is false, and hide =
            // (true == false) = false when missedPage is true.
            if(hide){
                return false;
            }
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the row reaches the list through the entry's rowView.
        view = inflater.inflate(R.layout.status_bar_notification_row, null, false);

        ViewGroup titleView = (ViewGroup) view.findViewById(R.id.notification_item_title);
        // Keeps focus on the title container rather than on the children of the remote view.
        titleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        PendingIntent contentIntent = notification.notification.contentIntent;
        if (contentIntent != null) {
            OnClickListener onClick = new AllPageClickListener(this, contentIntent, notification.packageName,
                    notification.tag, notification.id);
            titleView.setOnClickListener(onClick);
        } else {
            titleView.setOnClickListener(null);
        }

        // Try to apply this notification to the remote view.
        View clearView = null;

        try {
            // The title container is passed as the parent only for layout parameters; the result
            // is attached by addView further down.
            clearView = remoteViews.apply(context, titleView);
            // If the layout has no android icon view this throws; the catch then keeps the applied
            // view as it is, skipping unwrapping and emoji marking.
            clearView.findViewById(android.R.id.icon).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= 14){
                if(clearView instanceof ViewGroup){
                    ViewGroup ll = (ViewGroup) clearView;
                    // A root with exactly two children is unwrapped to its second child.
                    // removeAllViews detaches that child so it can be added to the title
                    // container, since a view that already has a parent cannot be added elsewhere.
                    if(ll.getChildCount() == 2){
                        clearView = ll.getChildAt(1);
                        // Adds 5 pixels above and below the unwrapped content.
                        clearView.setPadding(0, 5, 0, 5);
                        ll.removeAllViews();
                    }
                }
            }
            EmoParser.getInstance().markEmojiForNotification(clearView);// 处理emoji
        } catch (Exception e) {
            // 出错时沿用已得到的视图（可能为空）
        }

        if (clearView == null) {
            // Failed to inflate the view.
            return false;
        }else
            setViewGroupTextColor(clearView);

        titleView.addView(clearView);

        view.setDrawingCacheEnabled(true);

        // rowView is what the list shows; updateNotification reuses titleView for reapply and
        // clearView for the same-type check.
        entry.rowView = view;

        entry.titleView = titleView;
        entry.clearView = clearView;

        return true;
    }

    // 将视图中所有文字的颜色设为白色
    private void setViewGroupTextColor(View view) {
        // Only children of a ViewGroup are recoloured, recursing into nested groups. A top-level
        // view that is itself a TextView is left unchanged. TextView subclasses such as Button
        // count as text.
        if (view instanceof ViewGroup) {
            int count = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(context.getResources().getColor(android.R.color.white));
                } else {
                    setViewGroupTextColor(childView);
                }
            }
        }
    }

    /**
     * 取消本页所有通知对应应用的通知，并清空本页数据
     */
    public void clearAllPageNotification() {
        // The names are collected first: cancelPackage removes this page's entries at once.
        LinkedHashSet<String> packageNames = new LinkedHashSet<String>();
        // The LinkedHashSet keeps one name per package in list order, so a package with three rows
        // is cancelled once.
        for (int i = 0; i < notificationData.size(); ++i) {
            packageNames.add(notificationData.getEntry(i).notification.packageName);
        }
        for (String packageName : packageNames) {
            // Each package is cancelled both through NotificationHelper and through
            // NotificationsPlugin.
            NotificationHelper.cancelPackage(packageName);
            NotificationsPlugin.cancelNotification(context, packageName);
        }
    	// The page is also emptied directly rather than through later remove callbacks, then
    	// reordered and refreshed.
    	notificationData.clear();
        notificationData.reorder();
        adapter.notifyDataSetChanged();
    }

}
