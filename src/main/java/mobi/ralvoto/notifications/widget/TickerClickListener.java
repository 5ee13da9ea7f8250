/*
 * Opens the content intent of the ticker's current notification when the ticker is tapped; without
 * an intent the tap is ignored.
 */
package mobi.ralvoto.notifications.widget;

import android.app.PendingIntent;
import android.view.View;

final class TickerClickListener implements View.OnClickListener {
    final Ticker ticker;

    TickerClickListener(Ticker ticker2) {
        this.ticker = ticker2;
    }

    @Override
    public final void onClick(View view) {
        PendingIntent pi = this.ticker.currentNotification.notification.contentIntent;
        if (pi != null) {
            try {
                // The ticker is finished and marked clicked before sending, so the cleanup task
                // does not finish it a second time.
                this.ticker.tickerDone();
                this.ticker.clicked = true;
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }
}
