package mobi.ralvoto.statusbar;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

/**
 * The carrier name the bar shows: the network's, or the custom one saved in settings.
 */
public final class CarrierState {
    // Set by ServiceStateListener; false until a service state has been seen.
    static boolean inService;

    static CharSequence getName(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = phone.getNetworkOperatorName();
        if (TextUtils.isEmpty(name)) {
            name = phone.getSimOperatorName();
        }
        // An unknown name may come as "" or as null; null is shown as "".
        return name == null ? "" : name;
    }

    /**
     * The name saved by the carrier-name dialog, "" when none. visibilityOut, when given, gets
     * the visibility of the signal frame beside the name.
     */
    static CharSequence getCustomName(Context context, int[] visibilityOut) {
        if (visibilityOut != null) {
            visibilityOut[0] = View.VISIBLE;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("key_CUSTOM_OPERATORS", "");
    }
}
