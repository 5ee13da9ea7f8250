/*
 * Shows one notification at a time in a banner view and schedules the banner's removal. addEntry
 * skips notifications without ticker text, splits the text on colons, finds the posting app's icon
 * and wraps all of it in a TickerNotificationItem kept in segments. It then writes the item's
 * icon, title and text and the current time into the banner's child views. Next it calls
 * tickerStarting and swaps any pending cleanup task for a new one on the main-thread handler, so
 * only the newest entry's timer is live. Subclasses supply tickerStarting and tickerDone.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.notification.StatusBarNotification;

/**
 * Banner ticker: shows the newest notification's "label:text" ticker text in the ticker view and
 * ends itself 3 seconds after the last entry. Subclasses show and hide the view.
 */
public abstract class Ticker {
    /**
     * Delay in milliseconds between the latest addEntry and the run of the cleanup task.
     */
    private static final long TICKER_DURATION = 3000;

    private final Context context;
    private final View tickerView;
    /**
     * Bound to the main looper, so the cleanup task runs on the UI thread whichever thread called
     * addEntry.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recently posted cleanup task is kept here; addEntry needs it to cancel that
     * task before posting the next.
     */
    private Runnable cleanupTask;

    /**
     * Gets one TickerNotificationItem for each entry that had ticker text, in arrival order.
     */
    List segments = new ArrayList();
    boolean clicked;
    StatusBarNotification currentNotification;

    public Ticker(Context context, View tickerView) {
        this.context = context;
        this.tickerView = tickerView;
    }

    public void addEntry(StatusBarNotification n) {
        CharSequence tickerText = n.notification.tickerText;
        // A notification without ticker text leaves the banner, its click listener and the pending
        // timer untouched.
        if (tickerText == null) {
            return;
        }
        // The -1 limit keeps empty pieces, so there is always at least one.
        String[] pieces = tickerText.toString().split(":", -1);

        Drawable icon;
        PackageManager pm = context.getPackageManager();
        try {
            // Uses the icon of the app that posted the notification; an unknown package falls back
            // to the platform's default activity icon instead of failing.
            icon = pm.getApplicationIcon(n.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            icon = pm.getDefaultActivityIcon();
        }

        TickerNotificationItem item = new TickerNotificationItem(this, n, icon, pieces);
        segments.add(item);

        ((ImageView) tickerView.findViewById(R.id.tickerIcon)).setImageDrawable(item.icon);
        ((TextView) tickerView.findViewById(R.id.banner_title)).setText(item.title);
        ((TextView) tickerView.findViewById(R.id.banner_subtitle)).setText(item.text);
        ((TextView) tickerView.findViewById(R.id.banner_time)).setText(
                DateFormat.getTimeFormat(context).format(new Date()));

        // Built again for each entry so the click handler is tied to this Ticker as it is after
        // the new entry.
        tickerView.findViewById(R.id.animated).setOnClickListener(new TickerClickListener(this));
        // Reset for every new entry, so the click state starts false each time a banner is shown.
        clicked = false;
        tickerStarting();

        // Cancelling the old task restarts the countdown: entries at 0 s and 2 s give one cleanup
        // at 5 s, not one at 3 s and another at 5 s.
        if (cleanupTask != null) {
            handler.removeCallbacks(cleanupTask);
        }
        cleanupTask = new TickerCleanupTask(this);
        handler.postDelayed(cleanupTask, TICKER_DURATION);
    }

    public abstract void tickerStarting();

    public abstract void tickerDone();
}
