/*
 * Tracks Bluetooth, alarm, GPS, VPN and rotation-lock state and shows it as icons on each
 * registered StatusIconCallback. The constructor registers a broadcast receiver and a settings
 * content observer, reads the initial Bluetooth state and adds the first view. Later views join
 * through addIcon, which seeds their icons from the current state. Broadcasts and setting changes
 * then loop over the icons list to update every view. registerReceiver and unregisterReceiver
 * resync state and toggle the receiver and observer, guarded by the registered flag.
 */
package mobi.ralvoto.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理状态栏上的蓝牙、闹钟、GPS、VPN 和旋转锁定图标
 */
public final class StatusBarPolicy implements ReceiverLifecycle {
	private static final String TAG = "NotiStatusBarPolicy";

	final Context context;

	private final ContentResolver resolver;

	private final SettingsObserver observer;

	public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";

	public static final String ACTION_ALARM_CHANGED = "android.intent.action.ALARM_CHANGED";

	public static final String ACTION_STATE_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";

	public static final String ACTION_CONNECTION_STATE_CHANGED = "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED";

	public static final String ACTION_SINK_STATE_CHANGED = "android.bluetooth.a2dp.action.SINK_STATE_CHANGED";

	public static final String PBAP_STATE_CHANGED_ACTION = "android.bluetooth.pbap.intent.action.PBAP_STATE_CHANGED";

	public static final String EXTRA_STATE = "android.bluetooth.headset.extra.STATE";

	public static final String EXTRA_CONNECTION_STATE = "android.bluetooth.adapter.extra.CONNECTION_STATE";

	public static final String PBAP_STATE = "android.bluetooth.pbap.intent.PBAP_STATE";

	/**
	 * Connection-state value that the receiver compares with the adapter connection, headset and
	 * PBAP extras.
	 */
	public static final int STATE_CONNECTED = 2;

	public static final int STATE_ERROR = -1;

	public static final int STATE_DISCONNECTED = 0;

	public static final String GPS_ENABLED_CHANGE_ACTION = "android.location.GPS_ENABLED_CHANGE";

	public static final String GPS_FIX_CHANGE_ACTION = "android.location.GPS_FIX_CHANGE";

	public static final String GPS_PROVIDERS_CHANGED = "android.location.PROVIDERS_CHANGED";

	public static final String EXTRA_GPS_ENABLED = "enabled";

	/**
	 * Cached adapter state, written by the constructor, registerReceiver and adapter state
	 * broadcasts, and read whenever the bluetooth icon's visibility is set.
	 */
	boolean bluetoothEnabled = false;

	/**
	 * Set by StatusBarManager2 from its fullscreen flag; alarm broadcasts change the alarm icon
	 * only when this is true.
	 */
	boolean enabled;

	/**
	 * Views receiving icon updates; a view added twice appears twice and receives every update
	 * twice.
	 */
	final List icons = new ArrayList();

	private final IntentFilter filter;

	/**
	 * Created on the constructing thread, so broadcasts registered with this handler are delivered
	 * on that thread's looper.
	 */
	private final Handler handler = new Handler();

	public StatusBarPolicy(Context context, PhoneStatusBarView view) {
		this.context = context;

		// listen for broadcasts
		filter = new IntentFilter();
		filter.addAction(ACTION_ALARM_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(ACTION_CONNECTION_STATE_CHANGED);
		filter.addAction(ACTION_STATE_CHANGED); // Bluetooth Headset
		filter.addAction(ACTION_SINK_STATE_CHANGED); // Bluetooth Headset (A2DP)
		filter.addAction(PBAP_STATE_CHANGED_ACTION); // Bluetooth Headset (PBAP)
		filter.addAction(GPS_ENABLED_CHANGE_ACTION);
		filter.addAction(GPS_FIX_CHANGE_ACTION);
		filter.addAction(GPS_PROVIDERS_CHANGED);
		filter.addAction(ACTION_SIM_STATE_CHANGED);

		// Registering here and setting the flag means the first registerReceiver call finds it
		// set, and enableReceiver(true) returns without registering again.
		context.registerReceiver(receiver, filter, null, handler);
		registered = true;

		resolver = context.getContentResolver();
		observer = new SettingsObserver(this, new Handler());
		resolver.registerContentObserver(
				Uri.parse("content://settings/system"), true,
				observer);
		// The secure settings table is observed only on API 8, matching refreshIcons, which
		// rechecks GPS only on that level.
		if (Build.VERSION.SDK_INT == 8) {
			resolver.registerContentObserver(
					Uri.parse("content://settings/secure"), true,
					observer);
		}

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// Without an adapter the flag stays false and the bluetooth icon stays hidden.
		if (bluetoothAdapter != null) {
			bluetoothEnabled = bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
		}

		addIcon(view);
	}

	public void addIcon(StatusIconCallback icon) {
		icons.add(icon);
		int res = R.drawable.stat_sys_data_bluetooth_light;
		icon.setIcon("bluetooth", context.getPackageName(), res, 0, null);
		icon.setIconVisibility("bluetooth", bluetoothEnabled);

		icon.setIcon("alarm_clock", context.getPackageName(),
				R.drawable.stat_sys_orientation_alarm_light, 0, null);
		// Alarm and VPN start hidden; alarm broadcasts can show the alarm later, but no code in
		// this class or its receiver makes VPN visible.
		icon.setIconVisibility("alarm_clock", false);
		icon.setIcon("gps", context.getPackageName(),
				R.drawable.stat_sys_locationserices_light, 0, null);
		icon.setIconVisibility("gps", isGpsEnabled());

		icon.setIcon("vpn", context.getPackageName(),
				R.drawable.stat_sys_data_vpn_light, 0, null);
		icon.setIconVisibility("vpn", false);

		icon.setIcon("rotate", context.getPackageName(),
				R.drawable.stat_sys_orientation_lock_light, 0, null);
		// The rotation-lock icon is shown when auto-rotate is off.
		icon.setIconVisibility("rotate", !isAutoRotate());

	}

	// 系统设置变化时刷新旋转锁定图标，API 8 上同时刷新 GPS 图标
	final void refreshIcons() {
		// Each setting is read once and then applied to every view.
		boolean isAutoRotate = isAutoRotate();
		int N = icons.size();
		for (int i = 0; i < N; i++) {
			StatusIconCallback view = (StatusIconCallback) icons.get(i);
			view.setIconVisibility("rotate", !isAutoRotate);
		}
		if (Build.VERSION.SDK_INT == 8) {
			boolean isGpsEnabled = isGpsEnabled();
			for (int i = 0; i < N; i++) {
				StatusIconCallback view = (StatusIconCallback) icons.get(i);
				view.setIconVisibility("gps", isGpsEnabled);
			}
		}

	}

	private boolean isAutoRotate() {
		boolean isAutoRotate = false;
		String string = Settings.System.getString(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION);
		// Only the string "1" counts as auto-rotate on; a missing setting (null) counts as locked,
		// which shows the lock icon.
		isAutoRotate = "1".equals(string);
		return isAutoRotate;

	}

	final boolean isGpsEnabled() {
		boolean isEnabled = false;
		// Any exception is swallowed and reported as GPS disabled.
		try {
			isEnabled = Settings.Secure.isLocationProviderEnabled(
					context.getContentResolver(), "gps");
		} catch (Exception e) {
		}
		return isEnabled;
	}

	@Override
	public void registerReceiver() {

		// Re-reads the adapter in case its state changed while unregistered, pushes bluetooth and
		// GPS visibility to every view, and refreshes rotation before re-enabling the listeners.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			bluetoothEnabled = bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
		}
		int N = icons.size();
		for (int i = 0; i < N; i++) {
			StatusIconCallback view = (StatusIconCallback) icons.get(i);
			view.setIconVisibility("bluetooth", bluetoothEnabled);
			view.setIconVisibility("gps", isGpsEnabled());
		}
		refreshIcons();

		enableReceiver(true);
	}

	@Override
	public void unregisterReceiver() {
		enableReceiver(false);
	}

	@Override
	public void onPowerConnected(boolean connected) {
		// DO NOTHING
	}

	@Override
	public void refreshNotiBg() {
		// DO NOTHING
	}

	/**
	 * True while the receiver is registered; enableReceiver checks it to skip a duplicate
	 * registration or an unregister of an unregistered receiver.
	 */
	private boolean registered;

	/**
	 * Field initializers run before the constructor body, so this receiver already exists when the
	 * constructor registers it.
	 */
	private final BroadcastReceiver receiver = new StatusBarPolicyReceiver(
			this);

	private Context getContext() {
		return context;
	}

	/**
	 * Enabling registers the receiver, then the observers. If receiver registration throws,
	 * registered stays false, but the observers are still registered. Disabling unregisters the
	 * receiver and the observer in separate try blocks, so a failure in one does not stop the
	 * other. The observer has no flag of its own and follows the receiver's flag.
	 */
	private void enableReceiver(boolean enable) {

		if (enable) {
			if (registered) {
				return;
			}
			try {
				getContext().registerReceiver(receiver, filter, null, handler);
				registered = true;

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			try {
				resolver.registerContentObserver(
						Uri.parse("content://settings/system"),
						true, observer);
				if (Build.VERSION.SDK_INT == 8) {
					resolver.registerContentObserver(
							Uri.parse("content://settings/secure"),
							true, observer);
				}
			} catch (Exception exception1) {
			}
		} else {
			if (!registered) {
				return;
			}
			try {
				getContext().unregisterReceiver(receiver);
				registered = false;

			} catch (Exception exception2) {
				exception2.printStackTrace();
			}
			try {
				resolver.unregisterContentObserver(observer);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}
}
