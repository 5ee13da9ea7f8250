package mobi.ralvoto.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import mobi.ralvoto.notifications.settings.AppStatics;
import mobi.ralvoto.notifications.settings.settingcb.StatusBarBatterySwitchCb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The overlay bar and its panel copy, as NotificationApp starts them. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private StatusBarManager2 manager;
    private PhoneStatusBarView bar;
    private PhoneStatusBarView copy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        idle();
        manager = StatusBarManager2.getInstance(app);
        bar = manager.getPhoneStatusBarView();
        copy = (PhoneStatusBarView) manager.phoneStatusBarViews.get(0);
    }

    @After
    public void tearDown() {
        AppStatics.reset();
        TimeZone.setDefault(zone);
    }

    @Test
    public void clockTicksInHmmOnTheMainThread() throws Exception {
        assertTrue(bar.isAttachedToWindow());
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        TextView clock = bar.findViewById(R.id.clock);
        assertClock("h:mm a", clock);

        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Thread timer = new Thread(new TimeTickTask(manager.getBatteryController()));
        timer.start();
        timer.join();
        assertClock("h:mm a", clock); // the timer thread only posts
        idle();
        assertClock("H:mm", clock);
        assertClock("H:mm", (TextView) copy.findViewById(R.id.clock));
    }

    @Test
    public void clockFollowsTimeZoneChange() {
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        assertClock("H:mm", (TextView) bar.findViewById(R.id.clock));
    }

    @Test
    public void batteryBroadcastSetsLevelChargingImageAndPercentText() {
        new StatusBarBatterySwitchCb().onClick(app, null, Boolean.TRUE);
        battery(85, BatteryManager.BATTERY_PLUGGED_AC);
        for (PhoneStatusBarView v : new PhoneStatusBarView[] {bar, copy}) {
            TextView text = v.findViewById(R.id.battery_text);
            assertEquals("85%", text.getText().toString());
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(View.VISIBLE, v.findViewById(R.id.batteryChargedImage).getVisibility());
            assertEquals(85, (int) ReflectionHelpers.getField(v.findViewById(R.id.battery), "level"));
        }
        battery(40, 0);
        assertEquals("40%", ((TextView) bar.findViewById(R.id.battery_text)).getText().toString());
        assertEquals(View.GONE, bar.findViewById(R.id.batteryChargedImage).getVisibility());
    }

    @Test
    @Config(qualifiers = "w120dp-h400dp")
    public void percentTextGivesWayWhenSlotIconsCrowdTheBar() {
        new StatusBarBatterySwitchCb().onClick(app, null, Boolean.TRUE);
        battery(85, 0);
        app.sendBroadcast(new Intent("android.bluetooth.adapter.action.STATE_CHANGED")
                .putExtra("android.bluetooth.adapter.extra.STATE", 12));
        app.sendBroadcast(new Intent("android.intent.action.ALARM_CHANGED").putExtra("alarmSet", true));
        idle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.battery_text).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, bar.findViewById(R.id.battery_text).getVisibility());
        assertEquals(View.GONE, copy.findViewById(R.id.battery_text).getVisibility());
    }

    @Test
    public void bluetoothAndAlarmBroadcastsShowAndHideTheirSlotIcons() {
        ViewGroup icons = bar.findViewById(R.id.statusIcons);
        assertEquals(5, icons.getChildCount()); // slots rotate, gps, vpn, alarm_clock, bluetooth
        View alarm = icons.getChildAt(3);
        View bluetooth = icons.getChildAt(4);
        Intent bt = new Intent("android.bluetooth.adapter.action.STATE_CHANGED");
        app.sendBroadcast(bt.putExtra("android.bluetooth.adapter.extra.STATE", 12));
        idle();
        assertEquals(View.VISIBLE, bluetooth.getVisibility());
        app.sendBroadcast(bt.putExtra("android.bluetooth.adapter.extra.STATE", 10));
        idle();
        assertEquals(View.GONE, bluetooth.getVisibility());

        Intent alarmChanged = new Intent("android.intent.action.ALARM_CHANGED");
        app.sendBroadcast(alarmChanged.putExtra("alarmSet", true));
        idle();
        assertEquals(View.VISIBLE, alarm.getVisibility());
        assertEquals(View.VISIBLE, ((ViewGroup) copy.findViewById(R.id.statusIcons)).getChildAt(3).getVisibility());
        app.sendBroadcast(alarmChanged.putExtra("alarmSet", false));
        idle();
        assertEquals(View.GONE, alarm.getVisibility());
    }

    @Test
    public void iconViewBuiltAsFromALayoutShowsItsCountBadge() {
        StatusBarIconView view = new StatusBarIconView(app, (AttributeSet) null);
        assertTrue(view.set(new StatusBarIcon(null, R.drawable.stat_sys_data_bluetooth_light, 0, 2, null)));
        assertEquals("2", ReflectionHelpers.getField(view, "countText"));
    }

    @Test
    public void signalServiceStateAndDataGiveDotsCarrierAndType() {
        inService("Carrier");
        phone().setSignalStrength(gsm(-61)); // asu 26
        idle();
        for (PhoneStatusBarView v : new PhoneStatusBarView[] {bar, copy}) {
            assertEquals("Carrier", text(v, R.id.operator_name));
            assertEquals(View.VISIBLE, v.findViewById(R.id.mobile_combo_frame).getVisibility());
            assertEquals(View.VISIBLE, v.findViewById(R.id.mobile_signal).getVisibility());
            assertEquals(5, (int) ReflectionHelpers.getField(v.findViewById(R.id.mobile_signal), "level"));
        }
        phone().setSignalStrength(gsm(-101)); // asu 6
        idle();
        assertEquals(2, (int) ReflectionHelpers.getField(bar.findViewById(R.id.mobile_signal), "level"));

        NetworkStateListener listener = new NetworkStateListener(manager.getNetworkController());
        listener.onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("LTE", text(bar, R.id.mobile_type));
        listener.onDataConnectionStateChanged(TelephonyManager.DATA_DISCONNECTED, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("", text(bar, R.id.mobile_type));

        ServiceState out = new ServiceState();
        out.setState(ServiceState.STATE_OUT_OF_SERVICE);
        phone().setServiceState(out);
        idle();
        assertEquals(app.getString(R.string.elp_notification_searching), text(bar, R.id.operator_name));
        assertEquals(0, (int) ReflectionHelpers.getField(bar.findViewById(R.id.mobile_signal), "level"));
    }

    @Test
    public void airplaneModeShowsTheFlightIcon() {
        inService("Carrier");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.flight_signal).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.mobile_signal).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.operator_name).getVisibility());
    }

    @Test
    public void wifiRssiGivesTheWifiArcs() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        idle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.wifi_combo).getVisibility());
        assertEquals(3, (int) ReflectionHelpers.getField(bar.findViewById(R.id.wifi_signal), "level"));
        assertEquals(View.GONE, bar.findViewById(R.id.mobile_type_layout).getVisibility());
    }

    @Test
    public void customCarrierNameFromSettingsShowsOnTheBars() {
        inService("Carrier");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_CUSTOM_OPERATORS", "MyNet").commit();
        idle();
        for (PhoneStatusBarView v : new PhoneStatusBarView[] {bar, copy}) {
            assertEquals("MyNet", text(v, R.id.operator_name));
            assertEquals(View.VISIBLE, v.findViewById(R.id.mobile_combo_frame).getVisibility());
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_CUSTOM_OPERATORS", "").commit();
        idle();
        assertEquals("Carrier", text(bar, R.id.operator_name));
    }

    @Test
    public void screenOffStopsBarUpdatesAndScreenOnCatchesUp() {
        new StatusBarBatterySwitchCb().onClick(app, null, Boolean.TRUE);
        battery(85, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        battery(50, 0);
        assertEquals("85%", text(bar, R.id.battery_text));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals("50%", text(bar, R.id.battery_text));
    }

    @Test
    public void touchOnALauncherHostedBarReachesThePanel() {
        PhoneStatusBarView hosted = (PhoneStatusBarView) View.inflate(app, R.layout.status_bar, null);
        hosted.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 300, 0));
        Intent touch = last("mobi.ralvoto.launcher.plugin.notifications.RECIVER_REMOTE_TOUCHEVENT");
        assertEquals(app.getPackageName(), touch.getStringExtra("org.ralvoto.extra.PACKAGE_NAME"));
        idle();
        // y=300 is below the bar's start band: only the relayed (forceExpand) path starts a drag.
        Object panel = ReflectionHelpers.getField(app, "statusBarController");
        assertTrue((Boolean) ReflectionHelpers.getField(panel, "tracking"));
    }

    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        idle();
    }

    private void inService(String operator) {
        phone().setNetworkOperatorName(operator);
        ServiceState state = new ServiceState();
        state.setState(ServiceState.STATE_IN_SERVICE);
        phone().setServiceState(state);
        idle();
    }

    private ShadowTelephonyManager phone() {
        return shadowOf(app.getSystemService(TelephonyManager.class));
    }

    private static SignalStrength gsm(int rssiDbm) {
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssiDbm, 0, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }

    private Intent last(String action) {
        Intent found = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    private static String text(View bar, int id) {
        return ((TextView) bar.findViewById(id)).getText().toString();
    }

    /** The clock shows now in the pattern (either side of a minute change). */
    private static void assertClock(String pattern, TextView clock) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String before = format.format(new Date());
        String shown = clock.getText().toString();
        String after = format.format(new Date());
        assertTrue(shown + " is not " + before, shown.equals(before) || shown.equals(after));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
