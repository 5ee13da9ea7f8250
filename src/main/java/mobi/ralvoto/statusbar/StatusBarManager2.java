/*
 * Singleton that builds status bar views and wires them to the network, battery, icon-policy and
 * receiver controllers. initStatusBar creates the primary view and the controllers once.
 * createStatusBarView calls it if needed, then inflates further views, attaches each to the same
 * controllers and records it in phoneStatusBarViews. Later settings such as battery-text
 * visibility and typeface are applied to these views and forwarded to the remote callback once
 * startRemoteReceiver has set it. setBatteryTextVisibility2, setTypeface2 and setStatusBar read
 * phoneStatusBarView directly, so initStatusBar or createStatusBarView must run first.
 */
package mobi.ralvoto.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ralvoto.statusbar.remote.RemoteReceiver;
import mobi.ralvoto.statusbar.remote.RemoteStatusBarHelper;
import mobi.ralvoto.statusbar.remote.RemoteStatusCallback;

/**
 * 对外开放的状态栏 View 管理工具
 */
public final class StatusBarManager2 {
    /**
     * Holds the only instance; the context passed on the first getInstance call is kept, and later
     * contexts are ignored.
     */
    private static StatusBarManager2 instance;
    private final Context context;

    private BatteryController batteryController;
    private NetworkController networkController;
    private StatusBarPolicy statusBarPolicy;
    private ReceiverController receiverController;
    private PhoneStatusBarView phoneStatusBarView;
    /**
     * Pixel height computed once in initStatusBar and copied to every view created afterwards.
     */
    private int statusBarHeight;

    private StatusBarManager2(Context context) {
        this.context = context;
    }

    /**
     * A null context throws even when the instance already exists.
     */
    public static StatusBarManager2 getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }
        if (instance == null) {
            instance = new StatusBarManager2(context);
        }
        return instance;
    }

    /**
     * 初始化状态栏
     *
     * @param isFullscreen 是否全屏模式
     */
    public final void initStatusBar(boolean isFullscreen) {
        // The guard makes initialization run once; a later call with a different isFullscreen
        // value has no effect.
        if (phoneStatusBarView == null) {
            // Inflated from the application context with no parent, so the primary view is not
            // attached to any container here.
            phoneStatusBarView = (PhoneStatusBarView) View.inflate(context.getApplicationContext(), R.layout.status_bar, null);

            //状态栏高度
            statusBarHeight = getStatusBarHeight(context);
            phoneStatusBarView.statusBarHeight = statusBarHeight;

            phoneStatusBarView.windowInsetsEnabled = isFullscreen;

            //一：网络相关
            networkController = new NetworkController(context.getApplicationContext());
            SignalClusterView signalClusterView = (SignalClusterView) phoneStatusBarView.findViewById(R.id.signal_cluster);
            networkController.addSignalCluster(signalClusterView);
            // Linked both ways: the controller keeps the cluster view and the cluster keeps the
            // controller.
            signalClusterView.setNetworkController(networkController);

            //二：电池
            //一电池,电池文字电量等
            batteryController = new BatteryController(context.getApplicationContext());
            // The primary view is registered as both a battery listener and a time listener of the
            // same controller.
            batteryController.addBatteryListener(phoneStatusBarView);
            phoneStatusBarView.setBatteryController(batteryController);
            //二时间
            batteryController.addTimeListener(phoneStatusBarView);

            //三:GPS/蓝牙/闹钟/VPN
            statusBarPolicy = new StatusBarPolicy(context.getApplicationContext(), phoneStatusBarView);
            phoneStatusBarView.setStatusBarPolicy(statusBarPolicy);
            // Alarm broadcasts update the alarm icon only when this is true, so in non-fullscreen
            // mode the alarm icon keeps its initial hidden state.
            statusBarPolicy.enabled = isFullscreen;

            // This replaces any controller that registerReceivers created earlier, so listeners
            // added through that call are no longer reachable through this field; call
            // registerReceivers after initialization.
            receiverController = new ReceiverController(context);
            receiverController.addListener(networkController);
            receiverController.addListener(batteryController);
            receiverController.addListener(statusBarPolicy);

            // Only fullscreen mode installs BatteryTextHider on the primary view.
            if (isFullscreen) {
                phoneStatusBarView.setBatteryTextCallback(new BatteryTextHider(this));
            }
        }
    }

    /**
     * Every view made by createStatusBarView, kept so later visibility changes reach all of them;
     * it is a raw list, so elements are cast on read.
     */
    final List phoneStatusBarViews = new ArrayList<>();
    /**
     * Set by startRemoteReceiver and null until then, so each use checks it first.
     */
    RemoteStatusCallback remoteCallback;

    private RemoteReceiver remoteReceiver;

    /**
     * 创建一个状态栏实例
     *
     * @param parent 用来装载状态栏的容器
     * @return PhoneStatusBarView
     */
    public final PhoneStatusBarView createStatusBarView(ViewGroup parent) {
        // Lazily initializes in non-fullscreen mode when initStatusBar has not been called yet.
        if (phoneStatusBarView == null) {
            initStatusBar(false);
        }
        // Each call inflates a fresh view that shares the controllers created during
        // initialization.
        PhoneStatusBarView psv = (PhoneStatusBarView) View.inflate(context.getApplicationContext(), R.layout.status_bar, null);
        psv.statusBarHeight = statusBarHeight;
        psv.useSystemStatusBar = true;
        SignalClusterView signalClusterView = (SignalClusterView) psv.findViewById(R.id.signal_cluster);
        networkController.addSignalCluster(signalClusterView);
        signalClusterView.setNetworkController(networkController);

        batteryController.addBatteryListener(psv);
        batteryController.addTimeListener(psv);

        // Registering with the policy also seeds the view's bluetooth, alarm, gps, vpn and rotate
        // icons from the current state.
        statusBarPolicy.addIcon(psv);
        if (parent != null) {
            // Existing children are removed, so the container holds only this status bar, sized to
            // full width and the cached height.
            parent.removeAllViews();
            parent.addView(psv, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        }

        phoneStatusBarViews.add(psv);
        // Applies a typeface chosen by an earlier setTypeface2 call; setTypeface2 itself only
        // changes the primary view.
        if (typeface != null) {
            TextView mBatteryText = (TextView) psv.findViewById(R.id.battery_text);
            mBatteryText.setTypeface(typeface);
            TextView mClockView = (TextView) psv.findViewById(R.id.clock);
            mClockView.setTypeface(typeface);
            TextView mOperatorNameView = (TextView) psv.findViewById(R.id.operator_name);
            mOperatorNameView.setTypeface(typeface);
            TextView mMobileTypeView = (TextView) psv.findViewById(R.id.mobile_type);
            mMobileTypeView.setTypeface(typeface);
        }
        return psv;
    }

    private TextView batteryTextView;

    /**
     * 是否显示电池百分比
     *
     * @param visibility 是否显示
     */
    public final void setBatteryTextVisibility2(int visibility) {
        // In fullscreen mode the primary view gets a boolean that is true only for View.VISIBLE,
        // so INVISIBLE and GONE both hide the text; otherwise the int is applied directly to the
        // primary battery text view.
        if (phoneStatusBarView.windowInsetsEnabled) {
            phoneStatusBarView.setBatteryTextVisibility(visibility == View.VISIBLE);
        } else {
            getBatteryTextView().setVisibility(visibility);
        }
        // Extra views always receive the raw int, whatever the mode.
        for (int i = 0, l = phoneStatusBarViews.size(); i < l; i++) {
            PhoneStatusBarView psb = (PhoneStatusBarView) phoneStatusBarViews.get(i);
            psb.setBatteryTextVisibility(visibility);
        }
        if (remoteCallback != null) {
            remoteCallback.refresh();
        }
    }

    /**
     * Looks the text view up once and caches it; setTypeface2 reuses the same cached view.
     */
    private TextView getBatteryTextView() {
        if (batteryTextView == null) {
            batteryTextView = (TextView) phoneStatusBarView.findViewById(R.id.battery_text);
        }
        return batteryTextView;
    }

    private Typeface typeface;
    private TextView clockView;
    private TextView operatorNameView;
    private TextView mobileTypeView;

    /**
     * 设置全局的字体
     *
     * @param assetName 字体文件
     */
    public final void setTypeface2(String assetName) {
        // If loading fails, tf stays null and null is both stored and applied, so later
        // createStatusBarView calls skip the typeface step.
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetName);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("msg", " exception e=" + e.getMessage());
        }
        typeface = tf;

        getBatteryTextView().setTypeface(tf);
        // Each text view is looked up on first use and cached in its field.
        if (clockView == null) {
            clockView = (TextView) phoneStatusBarView.findViewById(R.id.clock);
        }
        clockView.setTypeface(tf);
        if (operatorNameView == null) {
            operatorNameView = (TextView) phoneStatusBarView.findViewById(R.id.operator_name);
        }
        operatorNameView.setTypeface(tf);
        if (mobileTypeView == null) {
            mobileTypeView = (TextView) phoneStatusBarView.findViewById(R.id.mobile_type);
        }
        mobileTypeView.setTypeface(tf);
    }

    /**
     * Adds the listener to the existing receiver controller and updates its callback, or creates a
     * controller with that callback if none exists yet.
     */
    public final void registerReceivers(ReceiverLifecycle la, StatusBarTouchListener callback) {
        if (receiverController == null) {
            receiverController = new ReceiverController(context, callback);
        } else {
            receiverController.setCallback(callback);
        }
        receiverController.addListener(la);
    }

    public final NetworkController getNetworkController() {
        return networkController;
    }

    public final BatteryController getBatteryController() {
        return batteryController;
    }

    public final StatusBarPolicy getStatusBarPolicy() {
        return statusBarPolicy;
    }

    public final PhoneStatusBarView getPhoneStatusBarView() {
        return phoneStatusBarView;
    }

    /**
     * Takes the helper's callback so later visibility changes are forwarded, hands it the primary
     * view, and then registers a remote receiver that carries the touch listener.
     */
    public final void startRemoteReceiver(StatusBarTouchListener listener) {
        RemoteStatusBarHelper rrm = RemoteStatusBarHelper.getInstance(context);
        this.remoteCallback = rrm.getCallback();
        rrm.setStatusBarView(phoneStatusBarView);

        remoteReceiver = new RemoteReceiver(context);
        remoteReceiver.setStatusBarListener(listener);
        remoteReceiver.register();
    }

    public final void setStatusBar(StatusBarTouchListener statusBar) {
        phoneStatusBarView.setStatusBar(statusBar);
    }


    /**
     * 获取状态栏高度
     *
     * @param context Context
     * @return 状态栏高度（px）
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is not found.
        int resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resId == 0) {
            // Fallback converts 25dp to pixels, rounding by adding 0.5 before truncation: density
            // 2.0 gives 50.5, stored as 50; density 1.5 gives 38.0, stored as 38.
            statusBarHeight = (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            statusBarHeight = Resources.getSystem().getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    /**
     * Returns 0 until initStatusBar has run.
     */
    public final int getStatusBarHeight() {
        return statusBarHeight;
    }
}
