package mobi.ralvoto.notifications.widget;

final class TickerCleanupTask implements Runnable {
    final Ticker ticker;

    TickerCleanupTask(Ticker ticker2) {
        this.ticker = ticker2;
    }

    @Override
    public final void run() {
        while (this.ticker.segments.size() > 0) {
            this.ticker.segments.remove(0);
        }
        // A click has already finished the ticker, so it is not finished again here
        if (this.ticker.segments.size() == 0 && !this.ticker.clicked) {
            this.ticker.tickerDone();
        }
        // The flag is reset on every run, so one click suppresses only one cleanup.
        this.ticker.clicked = false;
    }
}
