/*
 * Application object that, in the app's main process only, sets up analytics, UI helpers, a
 * preference listener and a status bar drawn as a window-manager overlay, then calls
 * applyPreferences. applyPreferences is the central switch: it reads the notification and status
 * bar preferences, starts or stops NotificationService, attaches or detaches the overlay, and
 * loads up to three saved app widgets into it. PreferenceChangeListener calls it again when either
 * enable key changes, and NotificationDisableCallback switches both keys off and stops the
 * service. The attached and hidden flags and the cached status bar view are state shared by the
 * attach, detach, hide and show methods.
 */
package mobi.ralvoto.notifications;

import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.fmsoft.ioslikeui.multilangsupport.MultiLanguageBaseApp;

import mobi.ralvoto.apphub.AppHubManager;
import mobi.ralvoto.apphub.DisableListener;
import mobi.ralvoto.emoji.EmojiThemeManager;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;
import mobi.ralvoto.notifications.service.NotificationService;
import mobi.ralvoto.notifications.statusbar.NotificationStatusBar;
import mobi.ralvoto.notifications.statusbar.StatusBarBackgroundHelper;
import mobi.ralvoto.notifications.verify.FullVersionVerifier;
import mobi.ralvoto.notifications.verify.UiConstants;
import mobi.ralvoto.notifications.verify.VerifyStateListener;
import mobi.ralvoto.statusbar.PhoneStatusBarView;

import org.ralvoto.analytics.AnalyticsAgent;
import org.ralvoto.uihelper.UiHelper;
import org.ralvoto.uihelper.utils.PreferenceHelper;
import org.ralvoto.uihelper.utils.ThemeUtils;

public class NotificationApp extends MultiLanguageBaseApp {
	/**
	 * Host id given to every AppWidgetHost created in applyPreferences.
	 */
	private static final int HOST_ID = 1024;
	/**
	 * Only read and written through isActive and setActive; nothing in this class sets it.
	 */
	private boolean active ;
	private static final String TAG = "NotificationApp7";
	/**
	 * Assigned in the constructor, so getInstance returns null until the application object has
	 * been constructed.
	 */
	private static NotificationApp instance = null;
    /**
     * One shared layout object, filled in onCreate and handed out by getStatusBarParams, so
     * changes a caller makes to it apply to later addView calls.
     */
    private final WindowManager.LayoutParams statusBarParams = new WindowManager.LayoutParams();
    /**
     * Cached view from NotificationStatusBar; stays null until attachStatusBarView or
     * hideStatusBar fetches it.
     */
    private PhoneStatusBarView statusBarView = null;
    /**
     * Guards attach and detach so addView and removeView are not repeated for the same view.
     */
    private boolean statusBarAttached = false;
    /**
     * Set only by hideStatusBar; showStatusBar acts only while it is true.
     */
    private boolean statusBarHidden;
   
    private NotificationStatusBar statusBarController = null;
    private AppConfigManager notificationConfig = null;
    private WindowManager windowManager = null;
    private AppWidgetHost appWidgetHost = null;
    private AppWidgetManager appWidgetManager = null;
    private StatusBarBackgroundHelper statusBarHelper = null;
    /**
     * Set and cleared by AdStartActivity.
     */
    public Activity adActivity;
  
    /**
     * Registered with FullVersionVerifier in startNotificationService.
     */
    private final VerifyStateListener fullVersionListener = new FullVersionCallback(this);
    /**
     * Makes AppHubManager.init run once per process, although startNotificationService runs on
     * every applyPreferences call with notifications enabled.
     */
    private boolean dataInitialized = false;
    
    /**
     * Kept in a field because SharedPreferences holds registered change listeners only weakly; a
     * listener without another reference could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);
    private final DisableListener disableListener = new NotificationDisableCallback(this);

    public NotificationApp() { instance = this; }

    public static NotificationApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	    // Looks up the current process name by matching its pid; if no entry matches,
    	    // processName stays null and the package-name check below returns early.
    	    ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            String processName = null;
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }

            // Only the main process sets up the status bar
            if(!getApplicationContext().getPackageName().equals(processName)){
            	
                // In secondary processes the window manager, controller and helper fields stay
                // null, so the methods that use them only work in the main process.
                return;
            }
            
    	
        AnalyticsAgent.getInstance().init(getApplicationContext());
        UiHelper.init(this);

        EmojiThemeManager.init(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.registerOnSharedPreferenceChangeListener(preferenceListener);

        // TYPE_SYSTEM_ERROR lets the view draw above other apps; not focusable keeps key input
        // with the app behind, and not touch modal lets touches outside the bar reach windows
        // below.
        this.statusBarParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        this.statusBarParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.statusBarParams.format = PixelFormat.TRANSLUCENT;
        this.statusBarParams.gravity = Gravity.TOP|Gravity.LEFT;
        this.statusBarParams.x = 0;
        this.statusBarParams.y = 0;
        this.statusBarParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A fixed height of 50 raw pixels, not density-scaled, pinned to the top-left by the
        // gravity and the zero offsets.
        this.statusBarParams.height = 50;
        this.statusBarParams.setTitle("sStatusBar");
        this.statusBarParams.packageName = this.getPackageName();

        AppHubManager.getInstance(getApplicationContext()).setListener(disableListener);
        this.windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
        // The controller must exist before StatusBarBackgroundHelper, which receives it.
        this.notificationConfig = new AppConfigManager(this);
        this.statusBarController = new NotificationStatusBar(this);
        this.statusBarHelper = new StatusBarBackgroundHelper(this, statusBarController);

		// Runs last because it needs the window manager and controller created just above.
		applyPreferences();
		
    }

    /**
     * Both enable keys default to true. For example, notification on and status bar off starts the
     * service and detaches the bar; notification off detaches and stops regardless of the status
     * bar key.
     */
    public final void applyPreferences() {
        boolean enabled = PreferenceHelper.getBoolean(NotificationApp.this, UiConstants.KEY_RALVOTO_NOTIFICATION, true);
        if(enabled) {
            // Registers with the verifier and initializes AppHubManager; the service itself is
            // started two lines down, after the restart flag is set.
            startNotificationService();
            NotificationService.setRestartService(true);
            startService(new Intent(getApplicationContext(), NotificationService.class));

            if(PreferenceHelper.getBoolean(NotificationApp.this, UiConstants.KEY_STATUS_BAR, true)) {
                attachStatusBarView();

                // A new host is created each time this branch runs, and loadWidget uses it.
                appWidgetHost = new AppWidgetHost(NotificationApp.this, HOST_ID);
                appWidgetManager = AppWidgetManager.getInstance(NotificationApp.this);
               // Each widget toggle defaults to false, so widgets load only when explicitly
               // enabled.
               boolean isShowWeather = PreferenceHelper.getBoolean(NotificationApp.this, UiConstants.SHOW_WEATHER_ON_OFF, false);
                boolean isShowStock = PreferenceHelper.getBoolean(NotificationApp.this, UiConstants.SHOW_STOCK_ON_OFF, false);
                boolean isShowData = PreferenceHelper.getBoolean(NotificationApp.this, UiConstants.SHOW_DATA_ON_OFF, false);

                if (isShowWeather) {
                    // Each widget has its own try, so an exception while loading one is printed
                    // and the remaining widgets still load.
                    try {
                       // The widget key constant is used both as the preference key for the stored
                       // id and as the tag passed on to the controller.
                       int widgetId = PreferenceHelper.getInt(NotificationApp.this, UiConstants.WEATHER_WIDGET_ID);
                        loadWidget(widgetId, UiConstants.WEATHER_WIDGET_ID);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
                if (isShowStock) {
                    try {
                        int widgetId = PreferenceHelper.getInt(NotificationApp.this, UiConstants.STOCK_WIDGET_ID);
                        loadWidget(widgetId, UiConstants.STOCK_WIDGET_ID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isShowData) {
                    try {
                        int widgetId = PreferenceHelper.getInt(NotificationApp.this, UiConstants.DATA_WIDGET_ID);
                        loadWidget(widgetId, UiConstants.DATA_WIDGET_ID);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }

                // Show guide view
                statusBarController.showGuideView();
            }
            else {
                detachStatusBarView();
            }

        }
        else {
            detachStatusBarView();
            stopNotificationService();
        }
        // The plugin is told the enabled state on both branches.
        NotificationsPlugin.setEnabled(this, enabled);

    }

    public final AppConfigManager getNotificationConfig() {
       return notificationConfig;
    }

    public final WindowManager.LayoutParams getStatusBarParams() {
        return statusBarParams;
    }

    public final void hideStatusBar() {
        // Fetches the view lazily; if the controller has not built one yet, nothing is hidden and
        // the hidden flag stays false.
        if(statusBarView == null) {
            statusBarView = statusBarController.getStatusBarView();
        }

        if(statusBarView != null) {
            statusBarView.setVisibility(View.INVISIBLE);
            statusBarHidden = true;
        }
    }

    /**
     * Only undoes a hide made by hideStatusBar; it neither attaches the view nor checks the
     * attached flag.
     */
    public final void showStatusBar() {
        if(statusBarHidden) {
            statusBarView.setVisibility(View.VISIBLE);
            statusBarHidden = false;
        }
    }

    public final void attachStatusBarView() {
        if(!statusBarAttached) {
            statusBarView = statusBarController.getStatusBarView();
            // With no view yet, setup builds one before it is added.
            if(statusBarView == null) {
                statusBarController.setup();
                statusBarView = statusBarController.getStatusBarView();
            }

            // A view still attached to a window is removed first, because addView rejects a view
            // that already belongs to a window; a failure here is printed and addView still runs.
            if(statusBarView.getParent() != null) {
               try {
                    windowManager.removeView(statusBarView);
               } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            windowManager.addView(statusBarView, statusBarParams);
            statusBarAttached = true;

            statusBarController.showTrackingView();
            // A white theme uses the app's status bar colour resource; any other theme gets a
            // black background.
            boolean isWhite = ThemeUtils.isWhiteTheme(UiHelper.getContext());
            
            if(isWhite){
                 statusBarView.setBackgroundColor(getResources().getColor(R.color.custom_interface_status_bar_bg_colour));
            }else{
                statusBarView.setBackgroundColor(getResources().getColor(android.R.color.black));
            }

            statusBarController.showGuideView();
        }
    }

    public final void detachStatusBarView() {
        if(statusBarAttached) {
            // Guide and tracking views are taken down before the window is removed; statusBarView
            // is kept so a later attach can reuse it.
            statusBarController.hideGuideView();
            statusBarController.removeTrackingView();
            windowManager.removeView(statusBarView);

            statusBarAttached = false;
        }
    }

    public final void stopNotificationService() {
        // Clears the restart flag before stopping the service, the reverse of the order
        // applyPreferences uses when starting it.
        NotificationService.setRestartService(false);
        stopService(new Intent(getApplicationContext(), NotificationService.class));
    }

    public final void startNotificationService() {

    	// AppHubManager.init runs on the first call only; later calls skip straight to the
    	// verifier.
    	if(!dataInitialized) {
    		AppHubManager.getInstance(getApplicationContext()).init();
    		dataInitialized = true;
    	}
    	
    	//默认设置是激活状态
    	 FullVersionVerifier.getInstance(getApplicationContext()).addListener(fullVersionListener);
         // Sets purchased and starts a license check; while purchased is true, VerifyCallback
         // skips all of its dialogs.
         FullVersionVerifier.getInstance(this).setPurchased(true);
    }

    public final void updateStatusBarBackground(String packageName) {
        // Delegates to the helper, which is null until onCreate reaches the main-process setup.
        statusBarHelper.updateBackground(packageName);        
    }

    public final NotificationStatusBar getStatusBarController() { return statusBarController; }

    private void loadWidget(int widgetId, String widgetKey) {
        // -1 marks no stored widget, and nothing happens for it.
        if (widgetId != -1) {
            AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
            // The host view is created and listening starts even when appWidgetInfo is null; only
            // the controller update below needs the info.
            AppWidgetHostView appWidgetHostView = appWidgetHost.createView(NotificationApp.this, widgetId, appWidgetInfo);
            appWidgetHost.startListening();

            // Each branch forwards the same key it matched; a key matching none of the three
            // constants is ignored.
            if (appWidgetInfo != null) {
                if (UiConstants.WEATHER_WIDGET_ID.equals(widgetKey)) {
                    statusBarController.onAppWidgetUpdated(appWidgetHostView, UiConstants.WEATHER_WIDGET_ID, appWidgetInfo);
                }
                else if (UiConstants.STOCK_WIDGET_ID.equals(widgetKey)) {
                    statusBarController.onAppWidgetUpdated(appWidgetHostView, UiConstants.STOCK_WIDGET_ID, appWidgetInfo);
                }
                else if (UiConstants.DATA_WIDGET_ID.equals(widgetKey)) {
                    statusBarController.onAppWidgetUpdated(appWidgetHostView, UiConstants.DATA_WIDGET_ID, appWidgetInfo);
                }
            }
        }

    }

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}    
	
}
