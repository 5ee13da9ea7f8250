package mobi.ralvoto.statusbar;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

/**
 * Keeps CarrierState.inService current. A null state counts as out of service.
 */
final class ServiceStateListener extends PhoneStateListener {
    @Override
    public final void onServiceStateChanged(final ServiceState serviceState) {
        if (serviceState != null) {
            switch (serviceState.getState()) {
            // States 1 and 3 are ServiceState out-of-service and power-off. Emergency-only counts
            // as in service.
            case 1:
            case 3:
                CarrierState.inService = false;
                return;
            default:
                CarrierState.inService = true;
                return;
            }
        } else {
            CarrierState.inService = false;
        }
    }
}
