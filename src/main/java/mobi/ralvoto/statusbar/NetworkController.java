/*
 * Collects the phone's radio state and pushes it to every SignalClusterView added. The constructor
 * gets the telephony, Wi-Fi and connectivity services, builds the broadcast filter and registers
 * at once. Each broadcast re-reads airplane mode, Wi-Fi and the data icon and refreshes every
 * cluster. The two telephony listeners feed the signal, service and data fields:
 * NetworkStateListener writes them and then calls the update methods. updateDataNetType has to run
 * before updateDataIcon, because the icon is picked from the table that updateDataNetType chooses.
 * registerReceiver and unregisterReceiver can be called more than once; the registered flag makes
 * any repeat do nothing.
 */
package mobi.ralvoto.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import mobi.ralvoto.statusbar.compat.GlobalSettingsCompat;

/**
 * Tracks signal, data, Wi-Fi, airplane mode and the carrier name, and pushes them to every
 * SignalClusterView. Everything is registered when the controller is built.
 */
public class NetworkController extends BroadcastReceiver implements ReceiverLifecycle {
    /**
     * When the custom carrier name is saved, this broadcast makes onReceive refresh the views, and
     * refreshCluster reads the new name again.
     */
    private static final String ACTION_CUSTOM_OPERATORS = "org.ralvoto.notification.action.CUSTOM_OPERATORS";

    private final Context context;
    private final TelephonyManager phone;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivity;
    private final IntentFilter filter;
    private final PhoneStateListener serviceStateListener = new ServiceStateListener();
    private final PhoneStateListener networkStateListener = new NetworkStateListener(this);
    /**
     * Raw list of SignalClusterView; refreshViews goes through it in the order clusters were
     * added.
     */
    private final ArrayList signalClusters = new ArrayList();
    /**
     * Guards register and unregisterReceiver, so neither the receiver nor the phone listeners are
     * registered twice or unregistered when not registered.
     */
    private boolean registered;

    // Written by NetworkStateListener before it calls the update methods.
    SignalStrength signalStrength;
    ServiceState serviceState;
    /**
     * Starts as disconnected, so updateDataIcon gives no data icon until a data connection state
     * arrives.
     */
    int dataState = TelephonyManager.DATA_DISCONNECTED;
    int dataNetworkType;
    int dataActivity;

    private int signalLevel;
    private String dataTypeName = "";
    /**
     * Starts as the same table as the default case of updateDataNetType, so dataIcon can be looked
     * up before any network type is known.
     */
    private int[] dataIconTable = DataIconTables.uDataIcons;
    private int dataIcon;
    private String mobileTypeText = "";
    private boolean airplaneMode;
    private boolean wifiConnected;
    private int wifiLevel;
    /**
     * Stays null until a WifiInfo has been read, and keeps its last value when getConnectionInfo
     * returns null.
     */
    private String wifiSsid;

    public NetworkController(Context context) {
        this.context = context;
        phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(ACTION_CUSTOM_OPERATORS);

        // Registration happens here, so a new controller is already listening; a later
        // registerReceiver only adds a refresh.
        register();
    }

    private void register() {
        if (!registered) {
            // Broadcasts missed while unregistered are made up for by reading the state now.
            updateAirplaneMode();
            updateWifiState();
            updateDataIcon();
            // The service state listener goes first: listeners hear in registration order, so
            // CarrierState.inService is current when the other listener refreshes the views.
            phone.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
            // This listener also takes service state, but it is registered second and so hears
            // each change after serviceStateListener.
            phone.listen(networkStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    | PhoneStateListener.LISTEN_SERVICE_STATE
                    | PhoneStateListener.LISTEN_CALL_STATE
                    | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                    | PhoneStateListener.LISTEN_DATA_ACTIVITY);
            // Registered after the state has been read, so a broadcast received afterwards starts
            // from current values.
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast in the filter takes the same path: all three states are re-read,
        // whichever action arrived.
        updateAirplaneMode();
        updateWifiState();
        updateDataIcon();
        refreshViews();
    }

    public void addSignalCluster(SignalClusterView cluster) {
        signalClusters.add(cluster);
        // The new cluster is filled at once with current values instead of waiting for the next
        // change.
        refreshCluster(cluster);
    }

    boolean useCustomCarrierName() {
        // Passing null skips the visibility output; any non-empty saved name counts as a custom
        // name.
        return !TextUtils.isEmpty(CarrierState.getCustomName(context, null));
    }

    boolean isCdma() {
        return signalStrength != null && !signalStrength.isGsm();
    }

    /** Level 0..5 for the five dots; 0 unless in service. */
    void updateSignalStrength() {
        // Reset before the checks, so a missing signal strength or service state, or no service,
        // leaves level 0.
        signalLevel = 0;
        if (signalStrength == null || serviceState == null
                || serviceState.getState() != ServiceState.STATE_IN_SERVICE) {
            return;
        }
        if (isCdma()) {
            // The stronger of the CDMA and EVDO readings counts: CDMA -98 dBm with EVDO -80 dBm
            // gives -80, which is level 4 since it is at least -85 but below -75.
            int dbm = Math.max(signalStrength.getCdmaDbm(), signalStrength.getEvdoDbm());
            if (dbm >= -75) {
                signalLevel = 5;
            } else if (dbm >= -85) {
                signalLevel = 4;
            } else if (dbm >= -95) {
                signalLevel = 3;
            } else if (dbm >= -100) {
                signalLevel = 2;
            } else if (dbm >= -105) {
                signalLevel = 1;
            }
        } else {
            // asu 0..31, 99 = unknown
            int asu = signalStrength.getGsmSignalStrength();
            // 99 means unknown and is treated like 2 or less; asu 11 falls to the 10 or more
            // branch and gives level 4.
            if (asu == 99 || asu <= 2) {
                signalLevel = 0;
            } else if (asu >= 12) {
                signalLevel = 5;
            } else if (asu >= 10) {
                signalLevel = 4;
            } else if (asu >= 8) {
                signalLevel = 3;
            } else if (asu >= 5) {
                signalLevel = 2;
            } else {
                signalLevel = 1;
            }
        }
    }

    /**
     * Sets the label and icon table only; dataIcon keeps using the old table until updateDataIcon
     * runs again.
     */
    void updateDataNetType() {
        switch (dataNetworkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
            dataTypeName = "G";
            dataIconTable = DataIconTables.gDataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_EDGE:
            dataTypeName = "E";
            dataIconTable = DataIconTables.eDataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            dataTypeName = "3G";
            dataIconTable = DataIconTables.g3DataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
            dataTypeName = "H";
            dataIconTable = DataIconTables.hDataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            dataTypeName = "H+";
            dataIconTable = DataIconTables.hPlusDataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            dataTypeName = "1X";
            dataIconTable = DataIconTables.x1DataIcons;
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            dataTypeName = "LTE";
            dataIconTable = DataIconTables.lteDataIcons;
            break;
        // Any type not listed, unknown included, gets an empty label and the default table.
        default:
            dataTypeName = "";
            dataIconTable = DataIconTables.uDataIcons;
            break;
        }
    }

    void updateDataIcon() {
        boolean connected = dataState == TelephonyManager.DATA_CONNECTED;
        // The table's four entries follow DATA_ACTIVITY_NONE/IN/OUT/INOUT.
        dataIcon = connected && !wifiConnected ? dataIconTable[dataActivity & 3] : 0;
        // The type label does not depend on Wi-Fi: it shows whenever mobile data is connected.
        mobileTypeText = connected ? dataTypeName : "";
    }

    private void updateAirplaneMode() {
        // Settings.Global first exists in API 17, so older releases read the system setting
        // instead.
        if (Build.VERSION.SDK_INT >= 17) {
            airplaneMode = GlobalSettingsCompat.getAirplaneMode(context.getContentResolver()) != 0;
        } else {
            airplaneMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        }
    }

    private void updateWifiState() {
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        wifiConnected = info != null && info.isConnected();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Maps RSSI to four levels, 0..3; for example -50 dBm is at the top of the range and
            // gives 3.
            wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
            wifiSsid = wifiInfo.getSSID();
        }
    }

    void refreshViews() {
        for (int i = 0; i < signalClusters.size(); i++) {
            refreshCluster((SignalClusterView) signalClusters.get(i));
        }
    }

    private void refreshCluster(SignalClusterView cluster) {
        // The carrier name is read again on each refresh rather than cached.
        String carrier = CarrierState.getName(context).toString();
        cluster.setIsAirplaneMode(airplaneMode);
        cluster.setWifiIndicators(wifiConnected, wifiLevel, 0, wifiSsid);
        // As SignalClusterView reads them: the second argument is the level and the fourth the
        // text of mobile_type.
        cluster.setMobileDataIndicators(phone.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE,
                signalLevel, dataIcon, mobileTypeText, carrier, mobileTypeText);
        // With airplane mode on, or a custom carrier name saved, neither searching nor the mobile
        // layout is set here.
        if (!airplaneMode && !useCustomCarrierName()) {
            if (!CarrierState.inService) {
                // Shows searching until the service state listener has seen the phone in service.
                cluster.updateSearching();
            } else {
                cluster.setMobileLayoutVisibility(View.VISIBLE, carrier);
            }
        }
    }

    @Override
    public void registerReceiver() {
        // register only reads state when it was not registered, so the refresh is what pushes the
        // current values to the clusters every time.
        register();
        refreshViews();
    }

    @Override
    public void unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(this);
            // LISTEN_NONE stops each listener; the broadcast receiver is removed first.
            phone.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
            phone.listen(networkStateListener, PhoneStateListener.LISTEN_NONE);
            registered = false;
        }
    }

    @Override
    public void refreshNotiBg() {
        // Not used
    }

    @Override
    public void onPowerConnected(boolean connected) {
        // Not used
    }
}
