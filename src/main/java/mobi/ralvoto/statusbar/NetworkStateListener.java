/*
 * Forwards telephony events into the network controller. Each callback first stores the new raw
 * value in a controller field, then recomputes the derived signal, network-type or data-icon
 * state, and finally calls refreshViews. The order matters: each update method reads fields stored
 * just before it, and refreshViews comes last so attached views show the recomputed state.
 */
package mobi.ralvoto.statusbar;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

/**
 * Observes changes to various network service states.
 */
final class NetworkStateListener extends PhoneStateListener {
    final NetworkController controller;

    NetworkStateListener(NetworkController controller) {
        this.controller = controller;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        this.controller.signalStrength = signalStrength;
        this.controller.updateSignalStrength();
        this.controller.refreshViews();
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        this.controller.serviceState = serviceState;
        this.controller.updateSignalStrength();
        // A service change can alter both network type and data icon, so both are recomputed
        // before the refresh.
        this.controller.updateDataNetType();
        this.controller.updateDataIcon();
        this.controller.refreshViews();
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // A call-state change leads to a signal update and refresh only on CDMA; on other radios
        // it does nothing.
        if (this.controller.isCdma()) {
            this.controller.updateSignalStrength();
            this.controller.refreshViews();
        }
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        this.controller.dataState = state;
        this.controller.dataNetworkType = networkType;
        this.controller.updateDataNetType();
        this.controller.updateDataIcon();
        this.controller.refreshViews();
    }

    @Override
    public void onDataActivity(int direction) {
        // Data activity only changes the data icon, so signal strength and network type are not
        // recomputed here.
        this.controller.dataActivity = direction;
        this.controller.updateDataIcon();
        this.controller.refreshViews();
    }
}
