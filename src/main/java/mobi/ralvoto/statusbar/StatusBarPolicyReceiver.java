/*
 * Handles the broadcasts StatusBarPolicy registers and pushes the resulting icon changes to every
 * view in the policy's icons list. Alarm changes toggle the alarm icon, but only while the policy
 * is enabled. Bluetooth adapter state and connection changes update the cached enabled flag or
 * content description and reapply the bluetooth icon. Location actions recheck the GPS setting and
 * toggle the gps icon. SIM state and any unmatched action leave every icon unchanged.
 */
package mobi.ralvoto.statusbar;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StatusBarPolicyReceiver extends BroadcastReceiver
{

    final StatusBarPolicy policy;

    StatusBarPolicyReceiver(StatusBarPolicy statusbarpolicy)
    {
        policy = statusbarpolicy;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("android.intent.action.ALARM_CHANGED"))
        {
            if(policy.enabled)
            {
                // A missing alarmSet extra counts as no alarm, which hides the icon.
                boolean hasAlarm = intent.getBooleanExtra("alarmSet", false);
                int N = policy.icons.size();
                for(int i = 0; i < N; i++)
                    ((StatusIconCallback)policy.icons.get(i)).setIconVisibility("alarm_clock", hasAlarm);

            }
        } else
        if(action.equals("android.bluetooth.adapter.action.STATE_CHANGED") || action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"))
        {
            int headsetState = -1;
            int pbapState = -1;
            String stateExtra = null;
            // Every path assigns this same drawable, so across these actions only the content
            // description and visibility can differ.
            int iconId = R.drawable.stat_sys_data_bluetooth_light;
            if(action.equals("android.bluetooth.adapter.action.STATE_CHANGED"))
            {
                // A missing extra defaults to Integer.MIN_VALUE, which counts as off.
                policy.bluetoothEnabled = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE) == BluetoothAdapter.STATE_ON;
            } else
            if(action.equals("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED"))
            {
                // A missing extra defaults to 0, which takes the else branch.
                if(intent.getIntExtra("android.bluetooth.adapter.extra.CONNECTION_STATE", 0) == StatusBarPolicy.STATE_CONNECTED)
                {
                    iconId = R.drawable.stat_sys_data_bluetooth_light;
                    // A connected adapter gets an empty content description; any other connection
                    // state gets a fixed non-empty one.
                    stateExtra = "";
                } else
                {
                    stateExtra = "bluettoth";
                }
            } else
            if(action.equals("android.bluetooth.headset.action.STATE_CHANGED"))
            {
                headsetState = intent.getIntExtra("android.bluetooth.headset.extra.STATE", -1);
            } else
            if(!action.equals("android.bluetooth.a2dp.action.SINK_STATE_CHANGED"))
            {
                if(!action.equals("android.bluetooth.pbap.intent.action.PBAP_STATE_CHANGED"))
                    return;
                pbapState = intent.getIntExtra("android.bluetooth.pbap.intent.PBAP_STATE", 0);
            }
            if(headsetState == StatusBarPolicy.STATE_CONNECTED || pbapState == StatusBarPolicy.STATE_CONNECTED)
                iconId = R.drawable.stat_sys_data_bluetooth_light;
            // Each view gets the icon and the cached bluetoothEnabled flag. A connection change
            // does not re-read the flag, so visibility keeps its last value.
            int N = policy.icons.size();
            for(int i = 0; i < N; i++)
            {
                StatusIconCallback view = (StatusIconCallback)policy.icons.get(i);
                view.setIcon("bluetooth", policy.context.getPackageName(), iconId, 0, stateExtra);
                view.setIconVisibility("bluetooth", policy.bluetoothEnabled);
            }

        } else
        if(!action.equals("android.media.RINGER_MODE_CHANGED") && !action.equals("android.media.VIBRATE_SETTING_CHANGED") && !action.equals("android.intent.action.SIM_STATE_CHANGED"))
        {
            if(action.equals("android.location.GPS_ENABLED_CHANGE") || action.equals("android.location.GPS_FIX_CHANGE") || action.equals("android.location.PROVIDERS_CHANGED"))
            {
                // The location setting is read fresh instead of trusting intent extras, and the
                // same result is applied to every view.
                boolean enabled = policy.isGpsEnabled();
                int N = policy.icons.size();
                for(int i = 0; i < N; i++)
                {
                    StatusIconCallback view = (StatusIconCallback)policy.icons.get(i);
                    view.setIconVisibility("gps", enabled);
                }

            }
        }
    }
}
