/*
 * Builds and drives a custom status bar with a pull-down notification panel, a ticker window and
 * per-package alerts. setup must run first, because nearly every other method uses the views,
 * windows and controller it creates. A touch on the bar area reaches onTouchEventFiltered, which
 * adds the tracking window and calls startAnimation; releasing the finger calls fling. Between
 * them they set a position, velocity and acceleration state. Frame messages are posted to a
 * handler at 16 ms steps, and onAnimationFrame and onRevealFrame advance that state and re-post.
 * setPanelOffset turns the position into window offsets, while openPanel and finishCollapse switch
 * focusability and visibility at the two ends.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.Dialog;
import android.app.StatusBarManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mobi.ralvoto.guide.settings.GuideSettings;
import mobi.ralvoto.guide.ui.GuideViewManager;
import mobi.ralvoto.notifications.NotificationApp;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.AppConfigManager;
import mobi.ralvoto.notifications.notification.NotificationCallback;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.notifications.widget.AlertActivity;
import mobi.ralvoto.notifications.widget.CustomViewPager;
import mobi.ralvoto.notifications.widget.PageIndicatorView;
import mobi.ralvoto.notifications.widget.Ticker;
import mobi.ralvoto.statusbar.PhoneStatusBarView;
import mobi.ralvoto.statusbar.StatusBarManager2;
import mobi.ralvoto.statusbar.StatusBarTouchListener;

import org.ralvoto.uihelper.utils.PreferenceHelper;
import org.ralvoto.uihelper.widget.HandleView;

/**
 * Controls the status bar, its expanded notification panel and the ticker.
 */
public final class NotificationStatusBar implements NotificationCallback,
        StatusBarTouchListener {
    private static final String TAG = "PhoneStatusBar";

    /**
     * Sentinel arguments for setPanelOffset: FULL_OPEN pins the panel at y 0, and LEAVE_ALONE
     * reapplies the stored offsetY.
     */
    static final int EXPANDED_FULL_OPEN = -10001;
    static final int EXPANDED_LEAVE_ALONE = -10000;

    public static final boolean DBG = false;
    /**
     * Spacing in milliseconds between scheduled animation frames, about 60 frames per second.
     */
    private static final int ANIM_FRAME_DURATION = 16;

    /**
     * fling and onAnimationFrame post MSG_ANIMATE, while startAnimation and onRevealFrame post
     * MSG_ANIMATE_REVEAL. fling removes both kinds before posting, so one frame chain runs at a
     * time.
     */
    static final int MSG_ANIMATE = 100;
    static final int MSG_ANIMATE_REVEAL = 101;
    /**
     * Set when an opening animation reaches the bottom, and forced on by animateCollapse;
     * finishCollapse clears it and then runs pendingRunnable.
     */
    boolean expanded;
    /**
     * True from openPanel until finishCollapse; while false, setPanelOffset only parks the windows
     * off screen.
     */
    boolean panelOpen;
    WindowManager windowManager;
    View tickerView;

    WindowManager.LayoutParams layoutParams;
    boolean interceptOutside;

    private final Context context;

    private Display display;
    private PhoneStatusBarView statusBarView;
    private ExpandedView expandedView;
    private ExpandedContentView expandedContentView;
    /**
     * Package-visible so the touch helpers can reach the clear button; it stays null until setup
     * builds it.
     */
    NotificationPagerController statusBarController;
    private Dialog expandedDialog;
    private ViewGroup notificationContainer;
    /**
     * Attributes of the expanded dialog's window, assigned in configureExpandedDialog; several
     * methods skip dialog updates while this is null.
     */
    private WindowManager.LayoutParams expandedLayoutParams;
    /**
     * Layout of the window that holds expandedContentView, created by showTrackingView;
     * attachTrackingView, setPanelOffset and updateOrientation only modify it, so it must already
     * exist.
     */
    private WindowManager.LayoutParams trackingLayoutParams;
    /**
     * Stored in portrait terms after showTrackingView swaps the sides, so width is never larger
     * than height; all values are zero until then.
     */
    private final DisplayMetrics displayMetrics = new DisplayMetrics();
    private float flingVelocity;
    private float closeVelocity;
    /**
     * Horizontal margin in pixels at each screen edge where touch-downs start no drag.
     */
    private int edgeSlop;
    private final int[] locationOnScreen = new int[2];
    private float dragThreshold;
    /**
     * Fractions of the screen height that fling compares the release position against when the
     * release speed alone does not decide the direction.
     */
    private float openFraction;
    private float closeFraction;
    private float openThreshold;
    /**
     * Current y of the panel window: negative while the panel is above the screen and 0 when it is
     * fully open.
     */
    private int offsetY;
    /**
     * True from startAnimation until fling; onTouchEventFiltered handles move and up events only
     * while it is set.
     */
    private boolean tracking;
    private boolean animating;
    /**
     * Gates onRevealFrame: an opening startAnimation sets it, and fling or a finger move clears
     * it, which stops the reveal chain at its next frame.
     */
    private boolean animationStarted = false;
    private float closeAcceleration;
    private float openAcceleration;
    /**
     * Kinematic state in pixels, pixels per second and pixels per second squared, which
     * advanceAnimation integrates forward from animStartTime.
     */
    private long animStartTime;
    private long nextFrameTime;
    private float animPosition;
    private float animVelocity;
    private float animAcceleration;
    /**
     * Gap between the panel's bottom edge and the finger at touch-down, added to every later
     * finger y so the panel does not jump to the finger.
     */
    private int touchOffset;
    private VelocityTracker velocityTracker;
    private float maxHorizontalVelocity;
    /**
     * Run once and cleared by finishCollapse when a collapse ends in the expanded state.
     */
    private Runnable pendingRunnable = null;

    private final StatusBarHandler handler = new StatusBarHandler(this);
    private final TouchFilter interceptTouchHandler = new InterceptTouchHandler(this);
    private final View.OnTouchListener touchListener = new PanelTouchListener(this);

    /**
     * Raw list of alert activities; updateNotification finishes each entry before it launches a
     * new alert.
     */
    public static List alertActivities = new ArrayList();
    private Ticker ticker;
    /**
     * Bits of statusFlags; while either bit is set, no ticker entries are added.
     */
    public static final int DISABLE_NOTIFICATION_TICKER = 0x00080000;
    public static final int DISABLE_NOTIFICATION_ICONS = 0x00020000;
    int statusFlags = 0;
    Animation.AnimationListener tickerAnimationListener = new AnimationEndListener(this);
    private StatusBarNotification lastNotification;
    private CustomViewPager viewPager;
    private LinearLayout guideContainer;

    private HandleView handleView;
    /**
     * Shared with InterceptTouchHandler and PanelTouchListener: true while the current gesture has
     * been spent closing the clear button.
     */
    boolean touchHandled;

    /**
     * Slides the ticker up by its own height over 300 ms and reports to the listener; the ticker's
     * height must already be measured, or the slide distance is 0.
     */
    static Animation createTickerHideAnimation(NotificationStatusBar statusBar,
            Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f,
                -statusBar.tickerView.getHeight());
        animation.setDuration(300L);
        animation.setAnimationListener(listener);
        return animation;
    }

    /**
     * Reverse of the hide animation: slides the ticker down from one height above into place over
     * 300 ms, with no listener.
     */
    static Animation createTickerShowAnimation(NotificationStatusBar statusBar) {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
                -statusBar.tickerView.getHeight(), 0.0f);
        animation.setDuration(300L);
        animation.setAnimationListener(null);
        return animation;
    }

    public NotificationStatusBar(Context context) {
        this.context = context;
    }

    public PhoneStatusBarView getStatusBarView() {
        return statusBarView;
    }

    static final int MSG_OPEN_NOTIFICATION_PANEL = 1000;
    static final int MSG_CLOSE_NOTIFICATION_PANEL = 1001;
    private static final int MSG_UPDATE_EXPANEDED_VIEW = 1022;
    private static final int MSG_UPDATE_EXPANEDED_STATUS_VIEW = 1023;
    @SuppressWarnings("unused")
    private static final int MSG_HANDLE_STATUSBAR_ICONS_WIDTHS = 1024;

    boolean tickerAttached = false;

    /**
     * Builds everything in a fixed order: window manager and dimensions, status bar manager, panel
     * views, pager controller, touch wiring, guide, dialog, and finally the ticker window and
     * notification listener. expandedView is wrapped in expandedContentView, and both views point
     * back to this controller.
     */
    public void setup() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        loadDimensions();

        StatusBarManager2 manager = StatusBarManager2.getInstance(context);
        manager.initStatusBar(true);
        manager.setTypeface2("HelveticaNeueLTStd-Lt-large-less-greater.otf");
        statusBarView = manager.getPhoneStatusBarView();
        // The application context is cast to NotificationApp to read the status bar window params;
        // this cast fails for any other application class.
        statusBarView.setWindowLayoutParams(((NotificationApp) context
                .getApplicationContext()).getStatusBarParams());
        manager.setStatusBar(this);

        expandedView = (ExpandedView) View.inflate(context,
                R.layout.notification_panel_expanded, null);

        expandedContentView = (ExpandedContentView) View.inflate(context,
                R.layout.notification_panel_empty, null);
        expandedContentView.addView(expandedView);
        expandedView.controller = this;
        expandedContentView.controller = this;

        final CloseDragHandle closeDragHandle = (CloseDragHandle) expandedView
                .findViewById(R.id.close);

        closeDragHandle.controller = this;

        handleView = (HandleView) closeDragHandle.findViewById(R.id.close_handle);

        // The controller is given expandedView, so it can only be built after the panel is
        // inflated.
        statusBarController = new NotificationPagerController(context, this,
                expandedView);

        notificationContainer = (ViewGroup) expandedView.findViewById(R.id.notifications);
        manager.createStatusBarView(notificationContainer);

        manager.registerReceivers(expandedView, this);

        // The same touch listener goes on the panel, the pager and the close handle, and the same
        // intercept filter on the indicator and the pager. This way a touch anywhere in the panel
        // can first close the clear button.
        expandedView.setOnTouchListener(touchListener);
        PageIndicatorView indicator = (PageIndicatorView) expandedView
                .findViewById(R.id.page_indicator);

        indicator.setInterceptTouchEvent(interceptTouchHandler);

        viewPager = (CustomViewPager) expandedView.findViewById(R.id.pager);
        viewPager.setOnTouchListener(touchListener);
        viewPager.setInterceptTouchEvent(interceptTouchHandler);
        closeDragHandle.setOnTouchListener(touchListener);

        guideContainer = (LinearLayout) expandedView.findViewById(R.id.guide_container);

        showGuideView();

        expandedDialog = new BackKeyDialog(this, context);

        manager.startRemoteReceiver(this);
        // The battery text is shown only when its preference is true, which is not the default.
        manager.setBatteryTextVisibility2(
                PreferenceHelper.getBoolean(context, "key_STATUS_BAR_BATTERY", false) ?
                View.VISIBLE : View.GONE);

        tickerView = View.inflate(context, R.layout.status_bar_ticker, null);
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.notification_bar_height),
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        PixelFormat.TRANSLUCENT);
        // These flags replace the ones given to the constructor, so the ticker window ends up not
        // focusable and without the no-limits and input-method flags.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        layoutParams.y = 0;
        NotificationHelper.registerListener(context, this);
        // The ticker is created last because it needs the inflated tickerView.
        ticker = new StatusTicker(this, context, tickerView);
    }

    /**
     * Reads the gesture and animation tuning values from resources; expand calls it again to
     * reload them.
     */
    private void loadDimensions() {
        final Resources res = context.getResources();
        edgeSlop = res.getDimensionPixelSize(R.dimen.status_bar_edge_ignore);
        dragThreshold = res.getDimension(R.dimen.status_bar_drag_threshold);
        openThreshold = res.getDimension(R.dimen.status_bar_open_threshold);
        flingVelocity = res.getDimension(R.dimen.status_bar_fling_velocity);
        closeVelocity = res.getDimension(R.dimen.status_bar_close_velocity);
        maxHorizontalVelocity = res.getDimension(R.dimen.status_bar_max_horizontal_velocity);
        // With base and parent base both 1, the fraction comes back as a plain ratio, so 30% reads
        // as 0.3.
        openFraction = res.getFraction(R.dimen.status_bar_open_fraction, 1, 1);
        closeFraction = res.getFraction(R.dimen.status_bar_close_fraction, 1, 1);
        openAcceleration = res.getDimension(R.dimen.status_bar_open_acceleration);
        closeAcceleration = res.getDimension(R.dimen.status_bar_close_acceleration);
    }

    /**
     * Swaps in a fresh empty container around expandedView and adds it as a window one screen
     * height down, below the visible area, with outside-touch watching on. It reuses
     * trackingLayoutParams, so showTrackingView must have created them first.
     */
    private void attachTrackingView() {
        removeTrackingView();

        if (expandedContentView != null) {
            // Detaches expandedView from the old container; a view can have only one parent, so
            // the addView below would throw otherwise.
            expandedContentView.removeAllViews();
            expandedContentView = null;
        }

        expandedContentView = (ExpandedContentView) View.inflate(context,
                R.layout.notification_panel_empty, null);

        expandedContentView.addView(expandedView);

        expandedContentView.controller = this;

        trackingLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        trackingLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        trackingLayoutParams.format = PixelFormat.TRANSLUCENT;

        trackingLayoutParams.gravity = Gravity.TOP
                | Gravity.FILL_HORIZONTAL;

        trackingLayoutParams.setTitle("TrackingView");

        trackingLayoutParams.y = displayMetrics.heightPixels;

        windowManager.addView(expandedContentView, trackingLayoutParams);
    }

    /**
     * Removing a view that is not attached throws; the exception is printed and swallowed, so
     * callers can call this unconditionally.
     */
    public void removeTrackingView() {
        try {
            windowManager.removeView(expandedContentView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Refreshes the display metrics and normalizes them to portrait, so a 1920x1080 reading
     * becomes width 1080 and height 1920. It then builds new full-screen tracking params at the
     * current offsetY and re-adds the container window.
     */
    public void showTrackingView() {
        display.getMetrics(displayMetrics);

        boolean isHorizontal = displayMetrics.widthPixels > displayMetrics.heightPixels;
        if (isHorizontal) {
            int w = displayMetrics.widthPixels;
            displayMetrics.widthPixels = displayMetrics.heightPixels;
            displayMetrics.heightPixels = w;
        }

        trackingLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        trackingLayoutParams.gravity = Gravity.TOP
                | Gravity.FILL_HORIZONTAL;

        trackingLayoutParams.y = offsetY;

        if (expandedContentView.getParent() != null) {
            removeTrackingView();
        }
        windowManager.addView(expandedContentView, trackingLayoutParams);
    }

    /**
     * Places the dialog window one screen height down and records that as offsetY, makes it
     * non-focusable, then lets updateExpandedLayout size it and park it when the panel is closed.
     */
    final void configureExpandedDialog() {
        final Window window = expandedDialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        offsetY = lp.y = displayMetrics.heightPixels;
        lp.flags = WindowManager.LayoutParams.FLAG_DITHER
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.gravity = Gravity.TOP
                | Gravity.FILL_HORIZONTAL;
        lp.setTitle("StatusBarExpanded");

        expandedLayoutParams = lp;
        updateExpandedLayout();
    }

    /**
     * Sizes the dialog to the display. While the panel is closed it is parked above the screen;
     * while it is open the new size is pushed to the window. Returns early until
     * configureExpandedDialog has set the params.
     */
    private void updateExpandedLayout() {
        if (expandedDialog == null || expandedLayoutParams == null || displayMetrics == null) {
            return;
        }

        expandedLayoutParams.width = displayMetrics.widthPixels;
        expandedLayoutParams.height = displayMetrics.heightPixels;
        if (!panelOpen) {
            hideExpandedOffscreen();
        } else {
            expandedDialog.getWindow().setAttributes(expandedLayoutParams);
        }
    }

    /**
     * Parks both windows one screen height above the top, so a 1920-pixel-tall portrait screen
     * gives y = -1920. The tracking window is moved only once its params exist.
     */
    private void hideExpandedOffscreen() {
        if (expandedContentView != null) {
            offsetY = -displayMetrics.heightPixels;
            if (trackingLayoutParams != null) {
                trackingLayoutParams.y = offsetY;
                try {
                    windowManager.updateViewLayout(expandedContentView, trackingLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (expandedLayoutParams != null) {
            expandedLayoutParams.y = -displayMetrics.heightPixels;
            expandedDialog.getWindow().setAttributes(expandedLayoutParams);
        }
    }

    /**
     * Returns at once if the panel is already open. Otherwise it makes the dialog focusable while
     * keeping it from taking input-method focus, then shows and focuses the panel views.
     */
    private void openPanel() {
        if (panelOpen) {
            return;
        }

        panelOpen = true;

        // panelOpen must be set first, since setPanelOffset only positions the windows while it is
        // true.
        setPanelOffset(EXPANDED_LEAVE_ALONE);

        if (expandedLayoutParams != null) {
            expandedLayoutParams.flags &=
                    ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            expandedLayoutParams.flags |=
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            expandedDialog.getWindow().setAttributes(expandedLayoutParams);
        }

        expandedView.requestFocus(View.FOCUS_FORWARD);
        expandedView.setVisibility(View.VISIBLE);

        expandedContentView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a reveal distance to a window y: distances above the screen height are clamped, then y
     * = offset - height, so 0 means fully above the screen and height means fully shown. With
     * height 1920, offset 600 gives y = -1320, and offset 2500 is clamped to 1920 and gives y = 0.
     */
    private void setPanelOffset(int offset) {
        final int barHeight = statusBarView.getHeight();
        final int screenOrientation = context.getResources().getConfiguration().orientation;
        final boolean isPortrait = screenOrientation == Configuration.ORIENTATION_PORTRAIT;

        // The metrics are stored in portrait terms, so the width field holds the vertical extent
        // in landscape.
        int height = isPortrait ? displayMetrics.heightPixels : displayMetrics.widthPixels;

        if (!panelOpen) {
            hideExpandedOffscreen();
        } else {
            int y;
            if (offset == EXPANDED_FULL_OPEN) {
                y = 0;
            } else if (offset == EXPANDED_LEAVE_ALONE) {
                y = offsetY;
            } else {
                if (offset > height) {
                    offset = height;
                }
                y = offset - height;
            }

            trackingLayoutParams.y = y;
            offsetY = y;
            trackingLayoutParams.height = height;
            try {
                windowManager.updateViewLayout(expandedContentView, trackingLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (expandedLayoutParams != null) {
                // The dialog's y is kept between offsetY and the bar height. If the panel's bottom
                // edge (offsetY plus panel height) does not pass the bar, the dialog is moved a
                // full screen up.
                if (expandedLayoutParams.y > barHeight) {
                    expandedLayoutParams.y = barHeight;
                }
                if (expandedLayoutParams.y < offsetY) {
                    expandedLayoutParams.y = offsetY;
                }
                boolean visible = offsetY + expandedView.getHeight() > barHeight;
                if (!visible) {
                    expandedLayoutParams.y = -height;
                }
                expandedDialog.getWindow().setAttributes(expandedLayoutParams);
            }
        }
    }

    /**
     * Reapplies the tracking window height for the new orientation, using the portrait-normalized
     * width in landscape; trackingLayoutParams must already exist.
     */
    final void updateOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            trackingLayoutParams.height = displayMetrics.widthPixels;
        } else {
            trackingLayoutParams.height = displayMetrics.heightPixels;
        }
        try {
            windowManager.updateViewLayout(expandedContentView, trackingLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens without a finger: a reveal starts at 0, then fling is called at once with
     * dragThreshold as its speed and always set to true, which forces the open direction. fling
     * cancels the reveal chain, so the motion comes from the fling. Nothing happens once the panel
     * is expanded.
     */
    public void startOpenAnimation() {
        if (!this.expanded) {
            startAnimation(0, true);
            fling(0, dragThreshold, true);
        }
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    /**
     * Only acts while the panel is open. It starts at the live animPosition if an animation is
     * running, otherwise one pixel short of the full height, for example 1919 on a 1920 screen.
     * expanded is forced true, so fling takes its expanded branch, and always=true then always
     * picks the closing acceleration.
     */
    public void animateCollapse() {
        if (this.panelOpen) {
            int y;
            if (animating)
                y = (int) animPosition;
            else
                y = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        ? displayMetrics.heightPixels : displayMetrics.widthPixels) - 1;
            expanded = true;
            startAnimation(y, false);
            fling(y, -openThreshold, true);
        }
    }

    /**
     * Reverses openPanel: the dialog is made non-focusable again without the input-method flag,
     * and both views are hidden. pendingRunnable runs only when the collapse ends in the expanded
     * state, and then it is cleared.
     */
    final void finishCollapse() {
        if (panelOpen) {
            panelOpen = false;

            expandedLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            expandedLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            expandedDialog.getWindow().setAttributes(expandedLayoutParams);
            expandedView.setVisibility(View.GONE);
            expandedContentView.setVisibility(View.GONE);

            statusBarView.invalidate();

            if (expanded) {
                expanded = false;
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    pendingRunnable = null;
                }
            }
        }
    }

    /**
     * One step of the MSG_ANIMATE chain with three outcomes. A position of height-1 or more pins
     * the panel fully open and opens it if this was an opening. A position below 0 parks the panel
     * and finishes the collapse. Anything in between applies the offset and schedules the next
     * frame 16 ms after the previous scheduled time, not after now, so timing errors do not add
     * up.
     */
    final void onAnimationFrame() {
        if (!animating) {
            return;
        }

        advanceAnimation();

        if (animPosition >= (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? displayMetrics.heightPixels : displayMetrics.widthPixels) - 1) {
            animating = false;
            setPanelOffset(EXPANDED_FULL_OPEN);
            // setPanelOffset is called again after openPanel, because the earlier call only parked
            // the windows while panelOpen was false.
            if (!expanded) {
                expanded = true;
                openPanel();
                setPanelOffset(EXPANDED_FULL_OPEN);
            }
        } else if (animPosition < 0.0f) {
            animating = false;
            setPanelOffset(0);
            finishCollapse();
        } else {
            setPanelOffset((int) animPosition);
            nextFrameTime += ANIM_FRAME_DURATION;
            handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
        }
    }

    /**
     * Constant-acceleration step over the time since the previous step: p += v*t + a*t*t/2 and v
     * += a*t. With v = 2000 px/s, a = 1000 px/s² and t = 0.016 s, the panel moves about 32.1 px
     * and v becomes 2016 px/s. Resetting animStartTime makes each call integrate only the new
     * interval.
     */
    private void advanceAnimation() {
        final long now = SystemClock.uptimeMillis();
        final float t = (now - animStartTime) / 1000.0f; // ms -> s

        final float position = animPosition;
        final float v = animVelocity;
        final float a = animAcceleration;
        animPosition = position + (v * t) + (0.5f * a * t * t);
        animVelocity = v + (a * t);
        animStartTime = now;
    }

    /**
     * Step of the MSG_ANIMATE_REVEAL chain. It advances only while the position is negative, snaps
     * to 0 once that is reached, and otherwise re-posts itself.
     */
    final void onRevealFrame() {
        if (!animationStarted) {
            return;
        }
        if (animating && animPosition < 0.0f) {
            advanceAnimation();
            if (animPosition >= 0.0f) {
                animPosition = 0.0f;
                setPanelOffset((int) animPosition);
            } else {
                setPanelOffset((int) animPosition);
                nextFrameTime += ANIM_FRAME_DURATION;
                handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE_REVEAL), nextFrameTime);
            }
        }
    }

    // 进入滑动
    private void startAnimation(int y, boolean opening) {
        // Starts tracking a gesture with a fresh velocity tracker. An opening starts at position 0
        // with fling speed and open acceleration, posts the reveal chain and opens the panel. A
        // closing stops any running frame chain and puts the panel under the finger.
        updateExpandedLayout();

        tracking = true;

        handleView.toNomal();

        // fling recycles and clears this tracker, so addMovement works only between a
        // startAnimation and its fling.
        velocityTracker = VelocityTracker.obtain();

        if (opening) {
            animAcceleration = openAcceleration;
            animVelocity = flingVelocity;
            animPosition = 0;

            setPanelOffset((int) animPosition);
            animating = true;

            animationStarted = true;
            handler.removeMessages(MSG_ANIMATE_REVEAL);
            animStartTime = SystemClock.uptimeMillis();
            nextFrameTime = animStartTime + ANIM_FRAME_DURATION;
            animating = true;
            handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE_REVEAL), nextFrameTime);
            openPanel();
        } else {
            if (animating) {
                animating = false;
                handler.removeMessages(MSG_ANIMATE);
            }
            setPanelOffset((int) y + touchOffset);

        }
    }

    /**
     * Chooses a direction from the release position and speed, then starts the MSG_ANIMATE chain;
     * a velocity pointing against the chosen direction is zeroed. Take a closed panel on a 1920 px
     * screen with closeFraction 0.3: a release below y 1344 that is not moving upward faster than
     * closeVelocity still opens. With always set, a closed panel always opens and an expanded one
     * always closes.
     */
    private void fling(int y, float vel, boolean always) {
        animationStarted = false;
        animPosition = y;
        animVelocity = vel;

        if (expanded) {
            if (!always
                    && (vel > closeVelocity || (y > (displayMetrics.heightPixels * (1.0f - openFraction)) && vel > -flingVelocity))) {
                animAcceleration = openAcceleration;
                if (vel < 0) {
                    animVelocity = 0;
                }
            } else {
                animAcceleration = -closeAcceleration;
                if (vel > 0) {
                    animVelocity = 0;
                }
            }
        } else {
            if (always
                    || (vel > flingVelocity || (y > (displayMetrics.heightPixels * (1.0f - closeFraction)) && vel > -closeVelocity))) {
                animAcceleration = openAcceleration;
                if (vel < 0) {
                    animVelocity = 0;
                }
            } else {
                animAcceleration = -closeAcceleration;
                if (vel > 0) {
                    animVelocity = 0;
                }
            }
        }

        animStartTime = SystemClock.uptimeMillis();
        nextFrameTime = animStartTime + ANIM_FRAME_DURATION;
        animating = true;
        handler.removeMessages(MSG_ANIMATE);
        handler.removeMessages(MSG_ANIMATE_REVEAL);
        handler.sendMessageAtTime(handler.obtainMessage(MSG_ANIMATE), nextFrameTime);
        tracking = false;
        handleView.toUp();
        // Ends the gesture by releasing the tracker that startAnimation obtained, so fling needs
        // that tracker to exist.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Unfiltered entry point: the same handling as the filtered one, without forcing expansion.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouchEventFiltered(event, false);
    }

    @Override
    public boolean onTouchEventFiltered(MotionEvent event, boolean forceExpand) {

        final int action = event.getAction();

        int barHeight = StatusBarManager2.getInstance(context).getStatusBarHeight();

        // Open panel area
        int triggerHeight = barHeight * 2;

        final int y = (int) event.getRawY();
        final int rx = (int) event.getRawX();

        // With the expand preference off, each event instead asks the system status bar to expand.
        // On API 16 and lower only a hidden expand() method exists, so it is reached by
        // reflection, and any failure is ignored.
        if (!PreferenceHelper.getBoolean(context, "key_EXPAND_STATUS_BAR", true)) {
            expandRequested = true;
            try {
                StatusBarManager sbm = (StatusBarManager) context
                        .getSystemService(Context.STATUS_BAR_SERVICE);
                if (Build.VERSION.SDK_INT <= 16) {
                    sbm.getClass().getMethod("expand").invoke(sbm);
                } else {
                    sbm.expandNotificationsPanel();
                }
            } catch (Exception ex) {
            }
            return false;
        }

        // 第一次点击
        if (action == MotionEvent.ACTION_DOWN) {
            // At touch-down the panel is sized to the portrait-normalized screen, with the sides
            // swapped when the device is in landscape.
            final boolean isPortrait = context.getResources()
                    .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            int h = isPortrait ? displayMetrics.heightPixels
                    : displayMetrics.widthPixels;

            int w = isPortrait ? displayMetrics.widthPixels
                    : displayMetrics.heightPixels;

            int c = isPortrait ? expandedView.getHeight() : w;

            expandedView.getLayoutParams().height = h;
            expandedView.getLayoutParams().width = w;

            // When closed, the offset puts the panel's bottom at the bar's bottom: a bar of 50 and
            // a touch at y 20 give 30. When expanded, the offset is taken from the panel's current
            // bottom edge, so grabbing it does not move it.
            if (!expanded) {

                // Margin offset
                touchOffset = (barHeight) - y;
                showGuideView();
            } else {
                expandedView.getLocationOnScreen(locationOnScreen);
                touchOffset = (locationOnScreen[1] + expandedView.getHeight()) - y;
            }

            // 第一次可以从bar视图上点进去
            if ((!expanded && y < triggerHeight) || (expanded && y > h - triggerHeight)) {
                // 但是不包括边缘区域进入
                if (rx >= edgeSlop && rx < w - edgeSlop) {
                    // Only touches in the trigger band start a drag: two bar heights from the top
                    // when closed, or from the bottom when expanded, so a 50 px bar gives a 100 px
                    // band. Touches inside the edge slop are ignored, and only a closed panel
                    // needs the tracking window added.
                    if (!expanded) {
                        attachTrackingView();
                    }
                    startAnimation(y, !expanded);
                    addMovement(event);
                }
            }

            // 第二次是针对expanded view 的手势稍微调整了下
            else if (forceExpand) {
                // With forceExpand, a touch anywhere outside the edge slop starts the drag, not
                // only in the trigger band.
                if (rx >= edgeSlop && rx < w - edgeSlop) {
                    if (!expanded) {
                        attachTrackingView();
                    }
                    startAnimation(y, !expanded);
                    addMovement(event);
                }
            }

            // 其它的区域不起作用
        } else if (tracking) {
            // Every event is fed to the tracker so the release velocity can be measured.
            addMovement(event);
            if (action == MotionEvent.ACTION_MOVE) {
                animationStarted = false;
                setPanelOffset(y + touchOffset);
            }

            // 手指抬起
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                // A unit of 1000 gives pixels per second, the same unit the animation uses.
                velocityTracker.computeCurrentVelocity(1000);

                float yVel = velocityTracker.getYVelocity();
                boolean negative = yVel < 0;

                float xVel = velocityTracker.getXVelocity();
                // The speed combines the vertical velocity with a capped horizontal part and keeps
                // the vertical sign. With yVel -900 and xVel 1200 capped to 400, vel is
                // -hypot(900, 400), about -985.
                if (xVel < 0) {
                    xVel = -xVel;
                }
                if (xVel > maxHorizontalVelocity) {
                    xVel = maxHorizontalVelocity;
                }

                float vel = (float) Math.hypot(yVel, xVel);
                if (negative) {
                    vel = -vel;
                }

                fling(y + touchOffset, vel, false);
            }
        }
        return false;

    }

    private void addMovement(final MotionEvent event) {
        // The velocity tracker works in raw screen coordinates, so shift the
        // event there and back again.
        final float deltaX = event.getRawX() - event.getX();
        final float deltaY = event.getRawY() - event.getY();
        event.offsetLocation(deltaX, deltaY);
        // Relies on the tracker that startAnimation obtained.
        velocityTracker.addMovement(event);
        event.offsetLocation(-deltaX, -deltaY);
    }

    private boolean expandRequested;

    /**
     * Forwards the widget to the pager controller, and is ignored before setup creates it.
     */
    public void onAppWidgetUpdated(AppWidgetHostView hostView, String widgetKey,
                                   AppWidgetProviderInfo mInfo) {
        if (statusBarController != null) {
            statusBarController.addWidget(hostView, widgetKey, mInfo);
        }
    }

    /**
     * Removes the widget for the given key from the pager, and does nothing before setup.
     */
    public void onConfigKeyChanged(String item) {
        if (statusBarController != null) {
            statusBarController.removeWidget(item);
        }
    }

    /**
     * Empties and hides the guide area, which lets showGuideView rebuild it later.
     */
    public void hideGuideView() {
        if (guideContainer != null) {
            guideContainer.removeAllViews();
            guideContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the guide only when the area is hidden and the guide is enabled in settings. The
     * dismiss callback registered here hides the guide and collapses the panel. It runs from setup
     * and on each touch-down while the panel is closed, so the visibility check stops repeated
     * adds.
     */
    public void showGuideView() {
        if (guideContainer != null && guideContainer.getVisibility() != View.VISIBLE) {

            boolean showGuide = GuideSettings.getInstance(context).isGuideEnabled();
            if (showGuide) {
                guideContainer.removeAllViews();
                guideContainer.setVisibility(View.VISIBLE);

                GuideViewManager manager = GuideViewManager.getInstance(context);
                View view = manager.getGuideView();
                manager.setDismissCallback(new GuideDismissListener(this));
                guideContainer.addView(view);
            }
        }
    }

    @Override
    public void expand() {
        // Only reloads the tuning dimensions; this callback does not move the panel.
        loadDimensions();
    }

    @Override
    public void addNotification(IBinder key, StatusBarNotification notification) {
        // New notifications take the same path as updates.
        updateNotification(key, notification);
    }

    @Override
    public void updateNotification(IBinder key, StatusBarNotification notification) {

        // An alert needs ticker text that differs from the previous notification's, and the app
        // must not be active. Style 2 queues a ticker entry unless the ticker or icon bits are
        // set. Style 4 finishes every open alert activity and starts a new one carrying the
        // notification. Other styles do nothing.
        boolean alert = false;
        if (notification.notification.tickerText != null
                && (lastNotification == null ||
                !TextUtils.equals(notification.notification.tickerText,
                        lastNotification.notification.tickerText))) {
            alert = true;
        }
        alert = alert && !((NotificationApp) context).isActive();
        AppConfigManager configManager = ((NotificationApp) context).getNotificationConfig();
        if (alert) {
            switch (configManager.getAlertStyle(notification.packageName)) {
                case 2: {
                    if (notification.notification.tickerText != null
                            && (statusFlags & (DISABLE_NOTIFICATION_ICONS
                                    | DISABLE_NOTIFICATION_TICKER)) == 0) {
                        ticker.addEntry(notification);
                    }
                }
                break;
                case 4:
                    for (AlertActivity aa : (List<AlertActivity>) alertActivities) {
                        aa.finish();
                    }

                    Intent mainIntent = new Intent(context, AlertActivity.class);
                    mainIntent.putExtra("notification", notification);
                    // Starting an activity from a non-activity context requires a new task.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                    break;
            }
        }

        // Updated even when there is no alert, so repeating the same ticker text never alerts
        // again.
        lastNotification = notification;

    }

    @Override
    public void removeNotification(IBinder key) {
    }
}
