/*
 * Turns broadcasts from the launcher-hosted bar into touch events for the panel. register listens
 * for a single action; onReceive takes the MotionEvent from the "TouchEvent" extra and passes it
 * to the listener set with setStatusBarListener.
 */
package mobi.ralvoto.statusbar.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;

import mobi.ralvoto.statusbar.StatusBarTouchListener;

/**
 * Receives the touches of the launcher-hosted bar (sent by PhoneStatusBarView) and hands them to
 * the panel.
 */
public class RemoteReceiver extends BroadcastReceiver {
    private static final String ACTION_REMOTE_TOUCHEVENT = "mobi.ralvoto.launcher.plugin.notifications.RECIVER_REMOTE_TOUCHEVENT";
    private final Context context;
    private StatusBarTouchListener listener;

    public RemoteReceiver(Context context) {
        this.context = context;
    }

    /**
     * Can be set before or after register; any touch arriving while it is null is dropped.
     */
    public void setStatusBarListener(StatusBarTouchListener listener) {
        this.listener = listener;
    }

    public void register() {
        context.registerReceiver(this, new IntentFilter(ACTION_REMOTE_TOUCHEVENT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MotionEvent event = intent.getParcelableExtra("TouchEvent");
        // A broadcast without the event, or one that arrives before a listener is set, is ignored.
        if (event != null && listener != null) {
            // Every forwarded event carries true as the second argument.
            listener.onTouchEventFiltered(event, true);
        }
    }
}
