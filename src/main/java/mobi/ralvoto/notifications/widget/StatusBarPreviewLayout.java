/*
 * Status-bar preview for the color settings screen. After inflation it fills the signal, Wi-Fi and
 * battery views with fixed sample levels and paints its background with the stored custom
 * status-bar color. The App object comes from the hosting StatusColorSettingsActivity and must be
 * present when onFinishInflate runs.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;
import mobi.ralvoto.notifications.settings.StatusColorSettingsActivity;
import mobi.ralvoto.statusbar.widget.Ios7SignalView;
import mobi.ralvoto.statusbar.widget.Ios7StatusBattery;
import mobi.ralvoto.statusbar.widget.Ios7WifiSignalView;

public class StatusBarPreviewLayout extends LinearLayout {
    private App app;

    public StatusBarPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        if (context instanceof StatusColorSettingsActivity) {
            app = ((StatusColorSettingsActivity) context).getApp();
        }


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        Ios7SignalView mSignalView = (Ios7SignalView) findViewById(R.id.statusbar_ios7_signal);
        // Fixed sample values, not live readings: signal level 3, Wi-Fi level 2 and a battery at
        // 85 of 100.
        int mSignalIndex = 3;
        mSignalView.setSignalLevel(mSignalIndex, 0);

        mSignalIndex = 2;
        Ios7WifiSignalView mPreviewWifi = (Ios7WifiSignalView) findViewById(R.id.statusbar_preview_wifi_ios7);
        mPreviewWifi.setSignalLevel(mSignalIndex, 0);


        Ios7StatusBattery mPreviewBattery = (Ios7StatusBattery) findViewById(R.id.statusbar_preview_battery_ios7);
        mPreviewBattery.setBatteryLevel(85, 100, false);


       setBackgroundColor(app.getCustomStatusBarColor());

    }
}
