package mobi.ralvoto.statusbar;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.ralvoto.uihelper.utils.PreferenceHelper;

/**
 * Values the carrier-name dialog starts from.
 */
public final class StatusBarUtils {

    /** Whether the app draws its own bar (the same switch and default as NotificationApp). */
    public static boolean getStatusBarFlag(Context context) {
        return PreferenceHelper.getBoolean(context, "key_STATUS_BAR", true);
    }

    /** The name the bar shows for the network. */
    public static StringBuilder getOperatorNames(Context context, int[] visibilityOut) {
        return new StringBuilder(CarrierState.getName(context));
    }

    public static CharSequence getOperatorName(Context context) {
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phone.getNetworkOperatorName();
    }
}
