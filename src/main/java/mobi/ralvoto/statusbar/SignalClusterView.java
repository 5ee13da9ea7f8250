/*
 * Shows the status bar signal cluster: Wi-Fi bars, mobile bars with a network-type label, an
 * airplane-mode icon and the carrier name. A NetworkController pushes state through the callback
 * methods. Each method caches the values in fields and then shows or hides child views. Children
 * are looked up after inflation and again on attach, when the controller is asked to refresh.
 * Wi-Fi state decides whether the mobile type label shows, and airplane mode swaps the mobile bars
 * for the flight icon. The carrier name comes from CarrierState, either custom or default
 * depending on the controller.
 */
package mobi.ralvoto.statusbar;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.statusbar.compat.GlobalSettingsCompat;
import mobi.ralvoto.statusbar.widget.Ios7CarrierTextView;
import mobi.ralvoto.statusbar.widget.Ios7SignalView;
import mobi.ralvoto.statusbar.widget.Ios7WifiSignalView;

public class SignalClusterView 
extends LinearLayout implements NetworkIndicatorCallback {
    static final boolean DEBUG = false;
    static final String TAG = "SignalClusterView";
    
    private Context context;
    
    /**
     * Holds one entry per SIM. resetSignalState sizes it for a single SIM, so only index 0 is
     * used.
     */
    private int[] signalLevels;
    private String mobileTypeName;
    private boolean wifiEnabled = false;
    private int wifiLevel = 0;
    private boolean mobileEnabled = false;
    private TextView mobileTypeView;
    private ViewGroup wifiComboLayout;
    private ViewGroup mobileComboLayout;
    private Ios7SignalView mobileSignalView;
    private Ios7WifiSignalView wifiSignalView;    
    private ImageView flightSignalView;
    private boolean airplaneMode = false;
    
    private NetworkController networkController;
    View spacerView;
    public Ios7CarrierTextView mOperatorName;
    public View mOperatorNameLayout;
    public View mMobileTypeLayout;
    public View mSignalFlightLayout;

    public SignalClusterView(Context context) {
        this(context, null);
        this.context = context;
        resetSignalState();
    }

    public SignalClusterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        resetSignalState();
    }
    
    /**
     * Allocates signalLevels with one zeroed entry and clears the type name. This must run before
     * setMobileDataIndicators, which writes signalLevels[0].
     */
    private void resetSignalState() {
        int simCount = 1;
        signalLevels = new int[simCount];
        for (int i = 0; i < simCount; i++) {
            signalLevels[i] = 0;
            mobileTypeName = null;
        }
    }

    public void setNetworkController(NetworkController nc) {
        networkController = nc;
    }

    /**
     * Caches child views once inflation finishes. findViewById returns null for any id missing
     * from the layout, and updateWifiVisibility checks that the Wi-Fi layout is present.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        wifiComboLayout = (ViewGroup) findViewById(R.id.wifi_combo);
        wifiSignalView = (Ios7WifiSignalView)findViewById(R.id.wifi_signal);
        mobileComboLayout = (ViewGroup) findViewById(R.id.mobile_combo);
        mobileSignalView = (Ios7SignalView)findViewById(R.id.mobile_signal);
        mobileTypeView = (TextView)findViewById(R.id.mobile_type);
        flightSignalView = (ImageView)findViewById(R.id.flight_signal);
        spacerView = findViewById(R.id.spacer);
        mOperatorName = (Ios7CarrierTextView) findViewById(R.id.operator_name);
        mOperatorNameLayout = findViewById(R.id.operator_name_layout);
        mMobileTypeLayout = findViewById(R.id.mobile_type_layout);
        mSignalFlightLayout = findViewById(R.id.mobile_combo_frame);
        updateWifiVisibility();
    }
    
    /**
     * Looks the children up again, then reapplies the cached Wi-Fi state and carrier name. It also
     * asks the controller to push current indicators, so a re-attached view is not left showing
     * stale state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        wifiComboLayout = (ViewGroup) findViewById(R.id.wifi_combo);
        wifiSignalView = (Ios7WifiSignalView)findViewById(R.id.wifi_signal);
        mobileComboLayout = (ViewGroup) findViewById(R.id.mobile_combo);
        mobileSignalView = (Ios7SignalView)findViewById(R.id.mobile_signal);
        mobileTypeView = (TextView)findViewById(R.id.mobile_type);
        flightSignalView = (ImageView)findViewById(R.id.flight_signal);
        spacerView = findViewById(R.id.spacer);
        mOperatorName = (Ios7CarrierTextView) findViewById(R.id.operator_name);
        mOperatorNameLayout = findViewById(R.id.operator_name_layout);
        mMobileTypeLayout = findViewById(R.id.mobile_type_layout);
        mSignalFlightLayout = findViewById(R.id.mobile_combo_frame); 
        updateWifiVisibility();
        updateResources();
        if (networkController != null) {
            networkController.refreshViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * Caches the Wi-Fi state and then refreshes the Wi-Fi views from it. While Wi-Fi is on, this
     * also hides the mobile type row.
     */
    @Override
    public void setWifiIndicators(boolean enabled, int wifiLevel,
            int wifiIconId, String contentDescription) {
        wifiEnabled = enabled;
        this.wifiLevel = wifiLevel;
        
        updateWifiVisibility();
    }
    
    /**
     * The strength value is stored in signalLevels[0] and passed to the signal view with 5 as its
     * second argument. State is cached before the null check, so it is kept even when the views
     * are not yet inflated.
     */
    @Override
    public void setMobileDataIndicators(boolean visible, int strengthIcon,
            int typeIcon, String mobileTypeName, String description,
            String typeContentDescription) {
        mobileEnabled = visible;
        signalLevels[0] = strengthIcon;
        this.mobileTypeName = mobileTypeName;
        
        if (mobileComboLayout == null)
            return;
        if (mobileEnabled) {
           mobileComboLayout.setVisibility(View.VISIBLE);
           if (mOperatorNameLayout == null) {
               mOperatorNameLayout = findViewById(R.id.operator_name_layout);
           }
           mOperatorNameLayout.setVisibility(View.VISIBLE);
           // The type row hides while Wi-Fi is on, matching updateWifiVisibility.
           mMobileTypeLayout.setVisibility(wifiEnabled?View.GONE:View.VISIBLE);
           mOperatorName.setVisibility(View.VISIBLE); 
           mobileSignalView.setSignalLevel(signalLevels[0], 5);
           mobileTypeView.setText(mobileTypeName);
           boolean airplaneOn;
           // From API 17 the airplane flag lives in global settings, read here through
           // GlobalSettingsCompat. Older releases read Settings.System, where 1 means on.
           if (Build.VERSION.SDK_INT >= 17) {
               airplaneOn = GlobalSettingsCompat.getAirplaneMode(context.getContentResolver()) != 0;
           } else {
               airplaneOn = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
           }
           // This branch reads the system setting rather than the airplaneMode field. It hides the
           // carrier name and type row in favour of the flight icon.
           if (airplaneOn) {
               mOperatorName.setVisibility(View.GONE);
               mOperatorNameLayout.setVisibility(View.GONE);
               mMobileTypeLayout.setVisibility(View.GONE);
               mSignalFlightLayout.setVisibility(View.VISIBLE);
               flightSignalView.setVisibility(View.VISIBLE);
               mobileSignalView.setVisibility(View.GONE);
           } else {
               flightSignalView.setVisibility(View.GONE);
               mobileSignalView.setVisibility(View.VISIBLE);
           }
        } else {
           // Without mobile data, the whole mobile group and the carrier name are hidden.
           mobileComboLayout.setVisibility(View.GONE);
           
           mOperatorName.setVisibility(View.GONE);
           mOperatorNameLayout.setVisibility(View.GONE);
           mMobileTypeLayout.setVisibility(View.GONE);
       }
       
        // Both branches hide the spacer, and the type label then follows Wi-Fi state.
        spacerView.setVisibility(View.GONE);
        mobileTypeView.setVisibility(wifiEnabled?View.GONE:View.VISIBLE);
        
        // Reapplies the carrier name, which can also change the signal frame's visibility.
        updateResources();
    }

    /**
     * Stores the flag for setMobileLayoutVisibility and updateResources. Turning airplane mode off
     * shows the bars but leaves the signal frame's visibility unchanged.
     */
    @Override
    public void setIsAirplaneMode(boolean enable) {
        airplaneMode = enable;
        if (enable) {
            mSignalFlightLayout.setVisibility(View.VISIBLE);
            mobileSignalView.setVisibility(View.GONE);
            flightSignalView.setVisibility(View.VISIBLE);
        } else {
            mobileSignalView.setVisibility(View.VISIBLE);
            flightSignalView.setVisibility(View.GONE);
        }
    }
    
    /**
     * In airplane mode, the requested visibility and name are ignored and the flight icon stays
     * shown. Otherwise the name is applied, the frame takes the given visibility, and the bars
     * replace the icon.
     */
    public void setMobileLayoutVisibility(int visibility, String name) {
        if (airplaneMode) {
            mSignalFlightLayout.setVisibility(View.VISIBLE);
            flightSignalView.setVisibility(View.VISIBLE);
        } else {
            setOperateName(name);
            mSignalFlightLayout.setVisibility(visibility);
            mobileSignalView.setVisibility(View.VISIBLE);
            flightSignalView.setVisibility(View.GONE);
        } 
    }
    
    /**
     * Does nothing until the Wi-Fi layout is found. Turning Wi-Fi off does not re-show the type
     * row here; setMobileDataIndicators does that.
     */
    private void updateWifiVisibility() {
        if (wifiComboLayout != null) {
            if (wifiEnabled) {
                wifiComboLayout.setVisibility(View.VISIBLE);
                wifiSignalView.setSignalLevel(wifiLevel, 3);
                mMobileTypeLayout.setVisibility(View.GONE);
            } else {
                wifiComboLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * With a custom carrier name, CarrierState supplies both the text and the signal frame's
     * visibility. Otherwise the default name is shown and the frame is hidden, unless airplane
     * mode needs it for the flight icon.
     */
    public void updateResources() {
        boolean b = false;
        if (networkController != null) {
            b = networkController.useCustomCarrierName();
        }
        if (b) {
            // the layout visibility is returned through the array
            int[] visibility = new int[1];
            setOperateName(CarrierState.getCustomName(context, visibility));
            mSignalFlightLayout.setVisibility(visibility[0]);
        } else {
            setOperateName(CarrierState.getName(context));
            if (!airplaneMode) {
                mSignalFlightLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Finds the carrier view lazily when it is not cached. If the view is still missing, the
     * update is skipped without error.
     */
    private void setOperateName(CharSequence charSequence) {
        if (mOperatorName == null) {
            mOperatorName = (Ios7CarrierTextView)findViewById(R.id.operator_name);
        }
        if (mOperatorName != null) {
            mOperatorName.setSelfText(charSequence);
        }
    }
    
    /**
     * Same lookup as the CharSequence overload, but takes a string resource id.
     */
    public void setOperateName(int i) {
        if (mOperatorName == null) {
            mOperatorName = (Ios7CarrierTextView)findViewById(R.id.operator_name);
        }
        if (mOperatorName != null) {
            mOperatorName.setSelfText(i);
        }
    }
    
    /**
     * Unlike the text setters, this does not look up the operator layout, so the layout must
     * already be cached.
     */
    public void setOperateNameVisibility(int visibility) {
        if (mOperatorName == null) {
            mOperatorName = (Ios7CarrierTextView)findViewById(R.id.operator_name);
        }
        if (mOperatorName != null) {
            mOperatorName.setVisibility(visibility);
        }
        mOperatorNameLayout.setVisibility(visibility);
    }
    
    public void setMobileGroupVisibility(int visibility) {
        if (mobileComboLayout == null) {
            mobileComboLayout = (ViewGroup) findViewById(R.id.mobile_combo);
        }
        if (mobileComboLayout != null) {
            mobileComboLayout.setVisibility(visibility);
        }
    }

    /**
     * Shows the searching text as the carrier name. The carrier views must already be cached,
     * because they are used here without a null check.
     */
    public void updateSearching() {
        mOperatorName.setVisibility(View.VISIBLE);  
        setOperateName(R.string.elp_notification_searching);
        mOperatorNameLayout.setVisibility(View.VISIBLE);
    }
}
