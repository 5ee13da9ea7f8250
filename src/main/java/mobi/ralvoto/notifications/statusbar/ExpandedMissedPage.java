/*
 * Expanded-panel page listing missed notifications. It keeps a NotificationStack shown by a
 * MissedNotificationAdapter in a plain ListView and builds each row from the notification's
 * RemoteViews. It accepts only notifications that carry ticker text and applies no system-package
 * filter. Every add, update and remove first calls refreshTimestamps on the stack and ends with
 * requestReorder, passing the MissedPageHandler built in the constructor, instead of refreshing
 * the adapter directly. onFinishInflate must run first because it creates the adapter.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import mobi.ralvoto.emoji.EmoParser;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.listView.MissedNotificationAdapter;
import mobi.ralvoto.notifications.notification.NotificationCallback;
import mobi.ralvoto.notifications.notification.NotificationEntry;
import mobi.ralvoto.notifications.notification.NotificationStack;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.statusbar.StatusBarTouchListener;

/**
 * 展开的未接面板
 */
public class ExpandedMissedPage extends LinearLayout implements NotificationCallback {

    private static final String TAG = "ExpandedMissedPage";
    private static final boolean DBG = false;

    StatusBarTouchListener statusBar;

    NotificationStack notificationData = new NotificationStack();

    MissedNotificationAdapter adapter;

    private ListView listView;

    /**
     * Passed to requestReorder after every change; created with this view, so it exists before
     * inflation finishes.
     */
    private final MissedPageHandlerBase callback;

    final Context context;

    public ExpandedMissedPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        callback = new MissedPageHandler(this, this);
        this.context = context;
    }

    public void setStatusBar(StatusBarTouchListener statusbar) {
        statusBar = statusbar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        listView = (ListView) findViewById(R.id.notification_event_list);
        adapter = new MissedNotificationAdapter(getContext());
        adapter.setNotificationStack(notificationData);
        listView.setAdapter(adapter);
    }

    @Override
    public void addNotification(IBinder key, StatusBarNotification notification) {
        // Timestamps are refreshed even when the notification is then rejected.
        notificationData.refreshTimestamps();

        // Reordering is requested only when a row was actually added.
        if (tryAddNotification(key, notification)) {
        	notificationData.requestReorder(callback);
        }
    }

    private boolean tryAddNotification(IBinder key, StatusBarNotification notification){
        final NotificationEntry entry = new NotificationEntry(key, notification);
        if (!inflateNotificationView(entry)) {
            return false;
        }
        notificationData.addEntry(entry);
        return true;
    }

    @Override
    public void updateNotification(IBinder key, StatusBarNotification notification) {
        notificationData.refreshTimestamps();
        // Unknown keys are ignored, although timestamps were already refreshed above.
        NotificationEntry entry = notificationData.findEntry(key);
        if (entry == null) {
            return;
        }
        // Update
        StatusBarNotification oldNotification = entry.notification;
        RemoteViews oldContentView = oldNotification.notification.contentView;
        RemoteViews contentView = notification.notification.contentView;

        // Reuse needs an existing clear view and a matching package and layout id in both content
        // views.
        boolean sameType = entry.clearView != null && contentView != null
                && oldContentView != null
                && contentView.getPackage() != null
                && oldContentView.getPackage() != null
                && oldContentView.getPackage().equals(contentView.getPackage())
                && oldContentView.getLayoutId() == contentView.getLayoutId();

        // Any change in when or postTime forces a remove and re-add instead of in-place reuse.
        boolean ordinaryClearable = notification.notification.when == oldNotification.notification.when &&
                notification.postTime == oldNotification.postTime;
        
        if (!sameType || !ordinaryClearable) {
            // Not updating, cancel, just remove and add new.
            extractNotification(key);
            // The re-add applies the ticker-text filter again, so an update that drops its ticker
            // text removes the row.
            tryAddNotification(key, notification);
        }else{
            // Reusing stuff, including the row, etc..
            entry.notification = notification;
            // Update in place, update the remote view for the new entry.
            try {
                // A RuntimeException while reapplying falls back to rebuilding the row.
                contentView.reapply(context, entry.titleView);
                PendingIntent contentIntent = notification.notification.contentIntent;
                if (contentIntent != null) {
                    OnClickListener onClick = new MissedPageClickListener(this, contentIntent, notification.packageName,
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
        notificationData.requestReorder(callback);
    }
    @Override
    public void removeNotification(IBinder key) {
        notificationData.refreshTimestamps();
    	// Removing an unknown key only logs a warning; reordering is still requested.
    	extractNotification(key);
    	notificationData.requestReorder(callback);
    }

    private StatusBarNotification extractNotification(IBinder key) {
    	NotificationEntry entry = notificationData.removeEntry(key);
        if (entry == null) {
            Log.w(TAG, "removeNotification for unknown key: " + key);
            return null;
        }
        return entry.notification;
    }

    private boolean inflateNotificationView(NotificationEntry entry){
        StatusBarNotification notification = entry.notification;
        RemoteViews remoteViews = notification.notification.contentView;
        if (remoteViews == null) {
            return false;
        }

        // Notifications without ticker text never get a row on this page.
        if(TextUtils.isEmpty(notification.notification.tickerText)){
            return false;
        }

        final View view;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.status_bar_notification_row, null, false);

        ViewGroup titleView = (ViewGroup) view.findViewById(R.id.notification_item_title);
        titleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        PendingIntent contentIntent = notification.notification.contentIntent;
        if (contentIntent != null) {
            OnClickListener onClick = new MissedPageClickListener(this, contentIntent, notification.packageName,
                    notification.tag, notification.id);
            titleView.setOnClickListener(onClick);
        } else {
            titleView.setOnClickListener(null);
        }

        // Try to apply this notification to the remote view.
        View clearView = null;

        try {
            // If the layout lacks an android icon view the lookup throws; the catch keeps the
            // applied non-null view, so the row still appears without unwrapping.
            clearView = remoteViews.apply(context, titleView);
            clearView.findViewById(android.R.id.icon).setVisibility(View.GONE);
            if(Build.VERSION.SDK_INT >= 14){
                if(clearView instanceof ViewGroup){
                    ViewGroup ll = (ViewGroup) clearView;
                    // Two-child roots are reduced to the second child, which removeAllViews
                    // detaches so that the addView below does not fail on a view that already has
                    // a parent.
                    if(ll.getChildCount() == 2){
                        clearView = ll.getChildAt(1);
                        clearView.setPadding(0, 5, 0, 5);
                        ll.removeAllViews();
                    }
                }
            }
        } catch (Exception e) {
            // 出错时沿用已得到的视图（可能为空）
        }


        if (clearView == null) {
            // Failed to inflate the view.
            return false;
        }else
            setViewGroupTextColor(clearView);

        titleView.addView(clearView);

        // Emoji marking runs here, outside the try and after the view is attached, so an exception
        // from it reaches the caller instead of being swallowed.
        EmoParser.getInstance().markEmojiForNotification(clearView);

        view.setDrawingCacheEnabled(true);

        // updateNotification later relies on titleView for reapply and clearView for the same-type
        // check.
        entry.rowView = view;
        entry.titleView = titleView;
        entry.clearView = clearView;

        return true;
    }

    // 将视图中所有文字的颜色设为白色
    private void setViewGroupTextColor(View view) {
        // Recurses through nested groups and turns every TextView child white; a TextView passed
        // in directly is not changed.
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

}
