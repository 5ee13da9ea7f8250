/*
 * Holds one notification prepared for the ticker: title, icon, text and package, with position and
 * offset starting at zero and marked as new.
 */
package mobi.ralvoto.notifications.widget;

import android.graphics.drawable.Drawable;

import mobi.ralvoto.notifications.notification.StatusBarNotification;

final class TickerNotificationItem {
    final Ticker ticker;
    String title;
    Drawable icon;
    CharSequence text;
    int position;
    String packageName;
    int offset;
    StatusBarNotification notification;
    boolean isNew;

    TickerNotificationItem(Ticker ticker, StatusBarNotification sbn, Drawable icon, String[] pieces) {
        this.ticker = ticker;
        this.notification = sbn;
        // Building an item also makes its notification the ticker's current one, which the click
        // listener reads.
        ticker.currentNotification = this.notification;
        this.title = pieces[0];
        this.icon = icon;
        // Everything after the first piece is joined back together with ':'
        if (pieces.length > 2) {
            this.text = pieces[1];
            int i = 2;
            while (true) {
                if (i >= pieces.length) {
                    break;
                }
                this.text = this.text + ":" + pieces[i];
                i++;
            }
        } else if (pieces.length > 1) {
            this.text = pieces[1];
        }
        this.position = 0;
        this.offset = 0;
        this.isNew = true;
        this.packageName = sbn.packageName;
    }
}
