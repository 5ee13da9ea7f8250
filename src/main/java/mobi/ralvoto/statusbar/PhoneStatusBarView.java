/*
 * Draws a custom status bar as a RelativeLayout that runs in its own overlay window. It mirrors a
 * slot-indexed icon list into a child icon container and shows battery level, charge state and
 * clock text pushed in through listener callbacks. Each add, replace or remove of an icon updates
 * a visible-icon count and re-reads the battery-text preference. When more than two icons are
 * visible, it posts a delayed width-check message through the handler. Receivers are registered on
 * attach and unregistered on detach unless useSystemStatusBar is set, and touch routing depends on
 * that flag, on whether window params were set, and on the touch listener. setWindowLayoutParams
 * must run before onLayout with insets enabled, or before reSetStatusBarViewHeight, since both
 * write to those params.
 */
package mobi.ralvoto.statusbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.ralvoto.statusbar.widget.Ios7StatusBattery;
import mobi.ralvoto.statusbar.widget.Ios7TextView;

import org.ralvoto.uihelper.utils.PreferenceHelper;

public class PhoneStatusBarView extends RelativeLayout implements StatusIconCallback,BatteryListener,TimeListener {
    private static final boolean DBG = false;
    private static final String TAG = "NotiStatusBarView";
    /**
     * Message id for the delayed width check; senders remove any pending copy first, so at most
     * one check is queued.
     */
    static final int MSG_HANDLE_STATUSBAR_ICONS_WIDTHS = 1024;
    private final StatusBarIconList iconList;
    /**
     * Counts only icons whose visible flag is set; add, replace and remove keep it in step, and
     * the width check is scheduled only when it exceeds 2.
     */
    private int visibleIconCount = 0;
    private final int iconSize;
    private final Context context;
    private final ViewWeakHandler handler = new PhoneStatusBarHandler(this,this);
    private StatusBarTouchListener statusBar;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams windowLayoutParams;
    /**
     * Set true only by setWindowLayoutParams; onTouchEvent uses it to choose between broadcasting
     * the event and handling it locally.
     */
    private boolean windowParamsSet;
    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    private final Rect windowFrame = new Rect();
    private BatteryController batteryController;
    private StatusBarPolicy statusBarPolicy;
    private Ios7StatusBattery batteryView;
    private Ios7TextView clockView;
    TextView batteryText;
    private View chargedImage;
    ViewGroup iconContainer;
    BatteryTextCallback batteryTextCallback;
    /**
     * Height written into the window params; when it is 0 or less, setWindowLayoutParams falls
     * back to 50 px.
     */
    int statusBarHeight;
    /**
     * Last height that onLayout applied to the window, restored by reSetStatusBarViewHeight.
     */
    private int savedStatusBarHeight;
    /**
     * Starts at 0, so a first visible frame whose top is also 0 causes no window update.
     */
    private int lastWindowTop;
    boolean windowInsetsEnabled;
    boolean useSystemStatusBar;

    // Hides the battery text when the status icons no longer fit beside the battery.
    void handleStatusBarIconsWidths() {
        View centerLayout = findViewById(R.id.center_layout);
        // Horizontal gap between the centre block and the battery block; for example, a battery
        // left of 900 and a centre right of 700 give 200 px.
        int availableWidth = findViewById(R.id.battery_layout).getLeft() - centerLayout.getRight();
        // Adds one dp rounded to pixels as a margin; at density 3.0 that is 3 px, so a 198 px
        // container (198 + 3 = 201 > 200) hides the text.
        if (iconContainer.getWidth() + (int) (context.getResources().getDisplayMetrics().density * 1.0F + 0.5F) > availableWidth) {
            if (batteryText != null) {
                batteryText.setVisibility(View.GONE);
            }
            if (batteryTextCallback != null) {
                batteryTextCallback.refresh();
            }
        }
    }

    public PhoneStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // Taken from the application context so the window manager does not depend on this view's
        // context.
        this.windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        
        iconList = new StatusBarIconList();
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.status_bar_iconview_size);
    }

    public void setStatusBarPolicy(StatusBarPolicy statusBarPolicy) {
        this.statusBarPolicy = statusBarPolicy;
    }
    
    public void setBatteryController(BatteryController batteryController) {
        this.batteryController = batteryController;
    }
    
    public void setBatteryTextCallback(BatteryTextCallback textCallback){
    	this.batteryTextCallback = textCallback;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconContainer = (ViewGroup) findViewById(R.id.statusIcons);
        batteryView = (Ios7StatusBattery) findViewById(R.id.battery);
        batteryText = (TextView) findViewById(R.id.battery_text);
        chargedImage = findViewById(R.id.batteryChargedImage);
        clockView = (Ios7TextView) findViewById(R.id.clock);
    }

    @Override
    protected void onAttachedToWindow() {
    	// Receivers are registered only when the flag is false, so register and unregister pair up
    	// only if the flag does not change while the view is attached.
    	if(useSystemStatusBar){
    		super.onAttachedToWindow();
    	}else{
	        if (statusBarPolicy != null) {
	            statusBarPolicy.registerReceiver();
	        }
	        if (batteryController != null) {
	            batteryController.registerReceiver();
	        }
	        super.onAttachedToWindow();
    	}
    }

    @Override
    protected void onDetachedFromWindow() {
    	if(useSystemStatusBar){
    		super.onDetachedFromWindow();
    	}else{
	        if (statusBarPolicy != null) {
	            statusBarPolicy.unregisterReceiver();
	        }
	        if (batteryController != null) {
	            batteryController.unregisterReceiver();
	        }
	        super.onDetachedFromWindow();
    	}
    }

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Update layout based on the top inset.
        if (windowInsetsEnabled) {
            // The top of the visible display frame tells whether anything occupies the top edge,
            // such as the system status bar.
            getWindowVisibleDisplayFrame(windowFrame);
            final int top = windowFrame.top;
            // Acting only when the top changes keeps the window manager from being called on every
            // layout pass.
            if (top != lastWindowTop) {
                if (top == 0) {
                    // windowLayoutParams must already be set here; if setWindowLayoutParams was
                    // never called, this line throws a NullPointerException.
                    windowLayoutParams.height = 0; // No top edge: collapse the window.
                    savedStatusBarHeight = 0;
                } else {
                    windowLayoutParams.height = statusBarHeight;
                    savedStatusBarHeight = statusBarHeight;
                }
                lastWindowTop = top;
                updateViewLayout();
            }
        }
    }

    public void setBatteryTextVisibility(boolean currentVisibility) {
        if (batteryText != null) {
            batteryText.setVisibility(currentVisibility ? VISIBLE : GONE);
        }
        // With text shown and more than two visible icons, a width check is queued for 300 ms
        // later, replacing any pending one.
        if (visibleIconCount > 2 && currentVisibility) {
            handler.removeMessages(MSG_HANDLE_STATUSBAR_ICONS_WIDTHS);
            handler.sendEmptyMessageDelayed(MSG_HANDLE_STATUSBAR_ICONS_WIDTHS, 300);
        }
    }
    
    /**
     * Applies a raw View visibility constant and never schedules a width check.
     */
    public void setBatteryTextVisibility(int visible){
    	if(batteryText !=null){
    		batteryText.setVisibility(visible);
    	}
    }

    private void refreshBatteryTextVisibility() {
        // The preference defaults to false, so the text stays hidden until the key is stored as
        // true.
        boolean visibility = PreferenceHelper.getBoolean(context, "key_STATUS_BAR_BATTERY", false);
        if (visibility) {
            // Dereferences batteryText without a null check, so the view must have been inflated
            // before any icon changes.
            batteryText.setVisibility(View.VISIBLE);
        } else {
            batteryText.setVisibility(View.GONE);
        }
        // Unlike setBatteryTextVisibility(boolean), this path also requires windowInsetsEnabled
        // before queuing the width check.
        if (visibleIconCount > 2 && visibility && windowInsetsEnabled) {
            handler.removeMessages(MSG_HANDLE_STATUSBAR_ICONS_WIDTHS);
            handler.sendEmptyMessageDelayed(MSG_HANDLE_STATUSBAR_ICONS_WIDTHS, 300);
        }
    }

    @Override
    public void setIcon(String slot, String iconPackage, 
    		int iconId, int iconLevel, String contentDescription) {
        // Locking on iconList keeps setIcon, setIconVisibility and removeIcon from interleaving
        // their list and view updates.
        synchronized (iconList) {
            int index = iconList.indexOfSlot(slot);
            if (index < 0) {
                // An unknown slot name is rejected with a SecurityException rather than ignored.
                throw new SecurityException("invalid status bar icon slot: " + slot);
            }
            StatusBarIcon oldIcon = iconList.getIcon(index);
            StatusBarIcon newIcon = new StatusBarIcon(iconPackage, iconId,
                    iconLevel, 0, contentDescription);
            iconList.setIcon(index, newIcon);

            // The count of icons before the slot is used as the child position in iconContainer.
            int viewIndex = iconList.countIconsBefore(index);
            // The first icon for a slot creates a view; later calls reuse the existing child and
            // update it in place.
            if (oldIcon == null) {
                addIconView(iconList.getSlotName(index), viewIndex, newIcon);
            } else {
                iconList.getSlotName(index);
                replaceIconView(viewIndex, oldIcon, newIcon);
            }
        }
    }

    @Override
    public void setIconVisibility(String slot, boolean visible) {
        synchronized (iconList) {
            int index = iconList.indexOfSlot(slot);
            if (index < 0) {
                throw new SecurityException("invalid status bar icon slot: " + slot);
            }
            StatusBarIcon icon = iconList.getIcon(index);
            // A slot with no icon has nothing to show or hide, so the call does nothing.
            if (icon == null) {
            	return;
            }
            // copy() is called before the visible flag changes, so replaceIconView can compare the
            // previous visibility against the new one.
            StatusBarIcon oldIcon = icon.copy();
            if (visible != icon.visible) {
                icon.visible = visible;
                iconList.setIcon(index, icon);

                int viewIndex = iconList.countIconsBefore(index);

                if (oldIcon == null) {
                    addIconView(iconList.getSlotName(index), viewIndex, icon);
                } else {
                    iconList.getSlotName(index);
                    replaceIconView(viewIndex, oldIcon, icon);
                }
            }
        }
    }

    public void removeIcon(String slot) {
        synchronized (iconList) {
            int index = iconList.indexOfSlot(slot);
            if (index < 0) {
                throw new SecurityException("invalid status bar icon slot: " + slot);
            }

            // The view position is computed while the slot's entry is still in the list.
            int viewIndex = iconList.countIconsBefore(index);
            StatusBarIcon old = iconList.getIcon(index);
            if (old != null) {
                iconList.getSlotName(index);
                iconContainer.removeViewAt(viewIndex);
                // Only a visible icon was counted, so only a visible one decrements the count.
                if (old.visible) {
                    visibleIconCount--;
                }
                refreshBatteryTextVisibility();
                iconList.removeIcon(index);
            }
        }
    }

    private void addIconView(String slotName, int viewIndex,
            StatusBarIcon icon) {
        StatusBarIconView view = new StatusBarIconView(context, slotName, null);
        view.set(icon);
        if ("alarm_clock".equals(slotName)) {
            // The alarm icon is drawn at 90% height; an iconSize of 40 gives 40 - 4.0 = 36 px.
            int alarmIconSize = (int) (iconSize - iconSize * 0.1);
            iconContainer.addView(view, viewIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    alarmIconSize));
        } else {
            iconContainer.addView(view, viewIndex, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    iconSize));
        }
        // Hidden icons still get a view, but they are not counted toward visibleIconCount.
        if (icon.visible) {
            visibleIconCount++;
        }
        refreshBatteryTextVisibility();
    }
    
    private void replaceIconView(int viewIndex, StatusBarIcon oldIcon,
            StatusBarIcon newIcon) {
        final StatusBarIconView v = (StatusBarIconView) iconContainer.getChildAt(viewIndex);
        v.set(newIcon);
        // The count changes only on a visibility transition; visible-to-visible or
        // hidden-to-hidden leaves it unchanged.
        if (!oldIcon.visible && newIcon.visible) {
            visibleIconCount++;
        } else if (oldIcon.visible && !newIcon.visible) {
            visibleIconCount--;
        }
        refreshBatteryTextVisibility();
    }

    @Override
    public void updateBattery(int level, int scale, boolean charging) {
        batteryView.setBatteryLevel(level, scale, charging);
        batteryText.setText(context.getString(R.string.elp_notification_status_bar_settings_battery_meter_format,level));
        // The charged indicator follows the charging flag on every battery update.
        if (charging) {
            chargedImage.setVisibility(View.VISIBLE);
        } else {
            chargedImage.setVisibility(View.GONE);
        }
    }

    public void setWindowLayoutParams(WindowManager.LayoutParams lparams) {
        windowParamsSet = true;
        windowLayoutParams = lparams;
        // A system-error window type with not-touch-modal lets touches outside the bar reach other
        // windows, and not-focusable keeps key input away from it.
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        windowLayoutParams.x = 0;
        windowLayoutParams.y = 0;
        // The bar spans the full width and is pinned to the top-left corner.
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = statusBarHeight > 0 ? statusBarHeight : 50;
        windowLayoutParams.setTitle("sStatusBar");
        windowLayoutParams.packageName = context.getPackageName();
    }

    public void setStatusBar(StatusBarTouchListener statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = true;
        // With the system status bar, normal view handling applies; without window params, the
        // event is broadcast; otherwise it goes to the listener.
        if(useSystemStatusBar){
    		res = super.onTouchEvent(event);
    	}else if(!windowParamsSet){
        	if(context != null){
	        	// The event is sent as a Parcelable extra together with this package's name; the
	        	// method still returns true, so the event counts as consumed.
	        	Intent intent = new Intent("mobi.ralvoto.launcher.plugin.notifications.RECIVER_REMOTE_TOUCHEVENT");  
	            intent.putExtra("org.ralvoto.extra.PACKAGE_NAME", context.getPackageName());
	            intent.putExtra("TouchEvent", event);
	            context.sendBroadcast(intent);
        	}
        }else{
        	if(statusBar == null){
        		res = super.onTouchEvent(event);
        	}else{
        		// ACTION_DOWN already reached the listener through onInterceptTouchEvent, so it is
        		// skipped here to avoid delivering it twice.
        		if(event.getAction() != MotionEvent.ACTION_DOWN){
    				statusBar.onTouchEvent(event);
    			}
        	}
        }
        return res ;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	if(useSystemStatusBar){
    		return super.onInterceptTouchEvent(ev);
    	}else if(statusBar == null){
            return super.onInterceptTouchEvent(ev);
        }
    	// If the listener returns true, the gesture is intercepted and later events arrive at this
    	// view's onTouchEvent instead of its children.
    	boolean res = statusBar.onTouchEvent(ev);
    	if(res){
    		return res;
    	}else{
     	   return super.onInterceptTouchEvent(ev);
    	}
    }
    
    private void updateViewLayout() {
        try {
            // Failures, such as this view not being added to the window manager, are logged and do
            // not propagate.
            windowManager.updateViewLayout(this, windowLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NotiStatusBarView", "&&&&&&&&&&&&&&&&&&&&&&&  updateViewPosition().....e="
                    + e.getMessage());
        }
    }

    public void reSetStatusBarViewHeight() {
        // Restores the height last set in onLayout, which is 0 if the last frame had no top edge.
        windowLayoutParams.height = savedStatusBarHeight;
        updateViewLayout();
    }

	@Override
	public void freshTime(CharSequence chars) {
		if(clockView!=null){
			clockView.setText(chars);
		}
		
	}
	
	public void setSystemStatusBarListener() {
		// The system UI visibility listener is attached only on API level 17 and above.
		if(Build.VERSION.SDK_INT >= 17){
			Log.d("jjj", "dd setSystemStatusBarListener()...");
			setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		}
	}

}
