/*
 * Tracks whether the phone has cellular service by setting the shared static flag
 * CarrierState.inService each time telephony reports a service-state change.
 */
package mobi.ralvoto.statusbar;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

final class ServiceStateListener extends PhoneStateListener {
    @Override
    public final void onServiceStateChanged(final ServiceState serviceState) {
        // A null state is treated the same as having no service.
        if (serviceState != null) {
            switch (serviceState.getState()) {
            // Emergency-only counts as in service.
            case ServiceState.STATE_OUT_OF_SERVICE:
            case ServiceState.STATE_POWER_OFF:
                CarrierState.inService = false;
                return;
            // Every state other than out of service and powered off lands here.
            default:
                CarrierState.inService = true;
                return;
            }
        } else {
            CarrierState.inService = false;
        }
    }
}
