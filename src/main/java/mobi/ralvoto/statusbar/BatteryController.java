/*
 * Tracks battery state and a formatted clock and pushes both to registered listeners. A broadcast
 * receiver handles battery, time, time zone and configuration broadcasts, and a timer started at
 * registration runs a TimeTickTask every second. Listener updates are held back while screenOff is
 * true, but the battery level is still recorded. registerReceiver and unregisterReceiver form a
 * pair: the receiver and timer start only when not registered and stop only when registered.
 */
package mobi.ralvoto.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BatteryController extends BroadcastReceiver implements
        ReceiverLifecycle {
    private static final String TAG = "StatusBar.BatteryController";

    static final int WHAT_UPDATE_TIME = 100;

    private final Context context;

    /**
     * Raw lists, so each element is cast to BatteryListener or TimeListener when read; no method
     * here removes a listener.
     */
    private final ArrayList batteryListeners =
            new ArrayList();
    final ArrayList timeListeners =
            new ArrayList();

    private final IntentFilter filter;
    /**
     * The last reported level and plug state, kept even while screenOff so that a newly added
     * listener starts from current values.
     */
    private int batteryLevel;
    private boolean plugged;

    /**
     * Shared by formatTime, which applies a pattern again on every call, and replaced on time zone
     * and configuration changes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();

    boolean screenOff = false;
    private boolean registered;
    private Timer timer;
    private TimerTask timerTask;

    final BatteryHandlerBase handler = new BatteryHandler(this, this);

    public BatteryController(Context context) {
        this.context = context;

        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);

        // Registering during construction means the receiver and timer run before any listener is
        // added.
        registerSelf();
    }

    private void registerSelf() {
        // The guard keeps a second registerReceiver call from registering twice or starting a
        // second timer.
        if (!registered) {
            try {
                context.registerReceiver(this, filter);
                registered = true;
            } catch (Exception e) {
                Log.e("BatteryController", "registerSelf()" + " Exception :" + "e="
                        + e.getMessage());
            }

            try {
                int MAX_TIME = 1000;

                timer = new Timer();
                timerTask = new TimeTickTask(this);
                // The task first runs after 50 ms and then every 1000 ms.
                timer.schedule(timerTask, 50, MAX_TIME);
            } catch (Exception e) {
                Log.e("BatteryController", "registerSelf()" + " 2Exception :" + "e="
                        + e.getMessage());
            }
        }
    }

    /**
     * The last text sent to the time listeners; refreshTimeIfChanged compares against it to skip
     * repeats.
     */
    CharSequence lastTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Example: EXTRA_LEVEL 45 with EXTRA_SCALE 100 dispatches (45, 100, plugged). The
            // defaults 0 and 100 apply when an extra is missing, and any nonzero EXTRA_PLUGGED
            // value counts as plugged.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
                    0) == 0 ? false : true;
            dispatchBattery(level, scale, plugged);
        } else if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            dateFormat = new SimpleDateFormat();
            refreshTime();
        } else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
            // Be sure to re-create the format object to match the time zone
            dateFormat = null;
            dateFormat = new SimpleDateFormat();
            refreshTime();
        } else if (action.equals(Intent.ACTION_TIME_TICK)
                || action.equals(Intent.ACTION_TIME_CHANGED)) {
            refreshTime();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
            // Be sure to re-create the format object to match the time zone
            dateFormat = null;
            dateFormat = new SimpleDateFormat();
            refreshTime();

            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky battery intent, so the level is refreshed at once instead of at the next
            // broadcast.
            Intent registerIntent = this.context.getApplicationContext()
                    .registerReceiver(null,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            {
                int level = registerIntent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL, 0);
                int scale = registerIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                boolean plugged = registerIntent.getIntExtra(
                        BatteryManager.EXTRA_PLUGGED, 0) == 0 ? false : true;
                dispatchBattery(level, scale, plugged);
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // Only sets the flag; dispatchBattery and the refresh methods check it and skip
            // listener calls.
            screenOff = true;
        }
    }

    // Notify listeners of the new battery level values
    public final void addBatteryListener(BatteryListener listener) {
        batteryListeners.add(listener);
        // -1 is passed as the maximum because only the level and plug state are stored, not the
        // scale.
        listener.updateBattery(batteryLevel, -1, plugged);
    }

    public final void addTimeListener(TimeListener listener) {
        timeListeners.add(listener);
        listener.freshTime(formatTime());
    }

    /**
     * Values are stored before the screen check, so nothing is lost, but listeners hear nothing
     * until the next dispatch.
     */
    private void dispatchBattery(int level, int levelMax, boolean plugged) {
        batteryLevel = level;
        this.plugged = plugged;

        if (screenOff) {
            return;
        }

        for (int i = 0; i < batteryListeners.size(); i++) {
            BatteryListener listener = (BatteryListener) batteryListeners
                    .get(i);
            listener.updateBattery(batteryLevel, levelMax, plugged);
        }
    }

    /**
     * Unlike refreshTimeIfChanged, this notifies every listener even when the text is unchanged,
     * and it updates lastTime.
     */
    private final void refreshTime() {
        if (screenOff) {
            return;
        }

        int N = timeListeners.size();
        CharSequence formatTime = formatTime();
        lastTime = formatTime;
        for (int i = 0; i < N; i++) {
            TimeListener listener = (TimeListener) timeListeners
                    .get(i);
            listener.freshTime(formatTime);
        }
    }

    // Notifies the time listeners only when the formatted time has changed
    void refreshTimeIfChanged() {
        if (!screenOff) {
            CharSequence formatTime = formatTime();
            if (!formatTime.equals(lastTime)) {
                lastTime = formatTime;
                int N = timeListeners.size();
                for (int i = 0; i < N; i++) {
                    TimeListener listener = (TimeListener) timeListeners
                            .get(i);
                    listener.freshTime(formatTime);
                }
            }
        }
    }

    /**
     * The pattern follows the system 24-hour setting and, in 12-hour mode, the locale. At 14:05,
     * 24-hour mode gives "14:05", a locale starting with "zh" puts the am/pm marker before "2:05",
     * and any other locale gives "2:05" followed by the marker.
     */
    final CharSequence formatTime() {
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        // Concatenation yields the locale's toString, such as "zh_CN", so the check below matches
        // any locale whose language is zh.
        String locale = "" + Locale.getDefault();
        if (is24HourFormat) {
            dateFormat.applyPattern("H:mm");
        } else {
            if (locale.startsWith("zh")) {
                dateFormat.applyPattern("ah:mm");
            } else {
                dateFormat.applyPattern("h:mm a");
            }
        }
        return dateFormat.format(System.currentTimeMillis());
    }

    @Override
    public void onPowerConnected(boolean plugged) {
    	// Not implemented
    }

    @Override
    public void refreshNotiBg() {
    	// Not implemented
    }

    @Override
    public void registerReceiver() {
        // Registers again if needed, then rebuilds the format and pushes the time at once, so
        // listeners do not wait for the next tick.
        registerSelf();

        dateFormat = null;
        dateFormat = new SimpleDateFormat();
        refreshTime();
    }

    @Override
    public void unregisterReceiver() {
        // Does nothing unless registered, so a second call returns at once.
        if (registered) {
            try {
                context.unregisterReceiver(this);
                registered = false;
            } catch (Exception e) {
                Log.e("BatteryController", "unregisterSelf()" + " Exception :" + "e="
                        + e.getMessage());
            }

            try {
                // A cancelled Timer cannot schedule again, so both are dropped and registerSelf
                // builds new ones.
                timerTask.cancel();
                timer.cancel();
                timer.purge();

                timerTask = null;
                timer = null;
            } catch (Exception e) {
                Log.e("BatteryController", "unregisterSelf()" + " 2Exception :" + "e="
                        + e.getMessage());
            }
        }
    }
}
