package mobi.ralvoto.statusbar;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts WHAT_UPDATE_TIME; the handler refreshes the clock on
 * the main thread.
 */
final class TimeTickTask extends TimerTask {
    final BatteryController controller;

    TimeTickTask(BatteryController c) {
        this.controller = c;
    }

    @Override
    public void run() {
        controller.handler.sendEmptyMessage(BatteryController.WHAT_UPDATE_TIME);
    }
}
