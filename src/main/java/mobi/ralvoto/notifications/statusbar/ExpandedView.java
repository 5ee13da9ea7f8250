/*
 * Root view of the expanded status bar panel: it shows a title, subtitle and hint, sends the back
 * key, the back key while an input method is open, and touches outside the window to the
 * controller's collapse animation, and keeps its layout size matched to the orientation. Each time
 * the window becomes visible it picks the background from preferences, either plain black, a user
 * image from app-private storage, or the wallpaper handed to BackgroundHelper for blurring, and
 * colours the top and bottom bars from BackgroundHelper. With the blur preference on, onDraw tints
 * over that background. The controller field must be set before the view is attached, since
 * several callbacks use it unchecked.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.service.RalvotoNotificationsService;
import mobi.ralvoto.statusbar.ReceiverLifecycle;
import mobi.ralvoto.utils.PrefsUtil;

import org.ralvoto.uihelper.BackgroundHelper;
import org.ralvoto.uihelper.utils.PreferenceHelper;

public class ExpandedView extends LinearLayout implements ReceiverLifecycle {
    private static final String TAG = "TrackingView";
    private static final boolean DBG = false;

    private View topBar;
    private View bottomBar;
    
    private TextView titleText;
    private TextView subtitleText;
    private TextView hintText;
    
    /**
     * Owns the panel window; this view only asks it to collapse, configure the dialog or update
     * orientation.
     */
    NotificationStatusBar controller;

    public ExpandedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        topBar = findViewById(R.id.top_bar);
        bottomBar = findViewById(R.id.bottom_bar);
        
        titleText = (TextView) findViewById(R.id.title);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        hintText = (TextView) findViewById(R.id.hint);
    }
    
    @Override
    public int getSuggestedMinimumHeight() {
        // Reporting zero lets LinearLayout measure this view smaller than its background drawable
        // would otherwise require.
        return 0;
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int height = b - t;
        if (height != lastLayoutHeight) {
            lastLayoutHeight = height;
        }
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Collapse starts only on the down event, yet both down and up are consumed so the
                // back press goes no further.
                if (down) {
                    controller.animateCollapse();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }
    
    private int shortSide;
    private int longSide;
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // The sides are captured from the size the view has before the new layout, and captured
        // again only while longSide is not the longer one.
        if (longSide == 0 || longSide <= shortSide) {
            if (this.getHeight() > this.getWidth()) {
                longSide = this.getHeight();
                shortSide = this.getWidth();
            } else {
                longSide = this.getWidth();
                shortSide = this.getHeight();
            }
        }
        
        if (longSide > 0 && shortSide > 0) {
            // Example: a 1080 x 1920 panel in portrait stores long 1920 and short 1080; in
            // landscape the params become 1920 wide by 1080 high. The params are changed in place.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.getLayoutParams().height = shortSide;
                this.getLayoutParams().width = longSide;
            } else {
                this.getLayoutParams().height = longSide;
                this.getLayoutParams().width = shortSide;
            }
        }
               
        controller.updateOrientation(newConfig);
    }
    
    /**
     * 输入法显示时按返回键也收起下拉栏
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if ( null != context){
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Collapses on both the down and the up of the back key while an input method is
            // active, and still passes the event on.
            if(imm.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                controller.animateCollapse();
                return super.dispatchKeyEventPreIme(event);
                
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_OUTSIDE reaches a view only when its window asks for outside touches.
        if (action == MotionEvent.ACTION_OUTSIDE) {
            controller.animateCollapse();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // The controller configures the window before the texts are set; the texts are read again
        // on each attach, from the resources current at that time.
        controller.configureExpandedDialog();
        
        // 更新文本
        titleText.setText(getContext().getResources().getString(R.string.expand_status_bar_title));
        subtitleText.setText(getContext().getResources().getString(R.string.expand_status_bar_subtitle));
        hintText.setText(getContext().getResources().getString(R.string.expand_status_bar_hint));
    }
    
    Handler handler = new Handler();
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if( !PreferenceHelper.getBoolean(context, "key_CUSTOM_EXPAND_STATUS_BAR_BG" ,false)){
                // With no custom image and blur on, the wallpaper is read again and compared by
                // reference with the cached bitmap, so the background is rebuilt only after the
                // wallpaper changes.
                if (PreferenceHelper.getBoolean(context, "key_blur_effect" ,false)) {
                    BitmapDrawable wallpaperBitmapDrawable = (BitmapDrawable) getSystemWallPaperDrawable();
                    if ( wallpaperBitmapDrawable.getBitmap() != wallpaperBitmap){
                        refreshNotiBg();
                    }
                }
            } 
            // A black base colour is used only when both preferences are off; otherwise
            // BackgroundHelper's earlier colour is restored.
            if(!PreferenceHelper.getBoolean(context, "key_CUSTOM_EXPAND_STATUS_BAR_BG" ,false)
                    && !PreferenceHelper.getBoolean(context, "key_blur_effect", false)){
                BackgroundHelper.setBaseColor(Color.BLACK);
            } else {
                BackgroundHelper.restoreColor();
            }
            
            topBar.setBackgroundColor(BackgroundHelper.getBarColor());
            bottomBar.setBackgroundColor(BackgroundHelper.getBarColor());

            // ExpandedViewRunner runs later on the handler's thread, after this visibility change
            // has finished.
            handler.post(new ExpandedViewRunner(this));
        } else if (!RalvotoNotificationsService.isConnected()) {
            // While hidden, the base colour falls back to black only when the notification service
            // reports no connection.
            BackgroundHelper.setBaseColor(Color.BLACK);
        }
    }
    
    private static final int MAX_PIEXES = 512;
    /**
     * Shared scratch buffer for one sampled row or column; scans read at most 512 pixels, so only
     * the first 512 of a longer row or column are inspected.
     */
    private static int[] pixelRow = new int[MAX_PIEXES + 1];
    private final Context context;
    private Bitmap wallpaperBitmap = null;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (PreferenceHelper.getBoolean(context, "key_blur_effect" ,false)) {
            // The tint is drawn after the background and before the children, so child views stay
            // on top of it.
            int color = BackgroundHelper.getOverlayColor();
            int alpha = BackgroundHelper.getOverlayAlpha();
            canvas.drawColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
    
    private Drawable getSystemWallPaperDrawable() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        return wallpaperManager.getDrawable();
    }
    
    private Drawable getCustomNotifiBgDrawable() {
        // 自定义背景
        FileInputStream fis;
        Bitmap bgPic = null;
        
        try {
            // A missing file returns null, and an out-of-memory decode leaves bgPic null, so the
            // method then returns null as well.
            fis = context.openFileInput("custom_expand_statusbar_bg.png");
            try {
                bgPic = BitmapFactory.decodeStream(fis);
            } catch (OutOfMemoryError oomE) {
                System.gc();
                oomE.printStackTrace();
            }
            try {
                fis.close();
            } catch (IOException e) {
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    
        // 水平线：找出左侧透明边的宽度
        BitmapDrawable bgPicBitmapDrawable = null;
        if(bgPic!=null){
            int width = bgPic.getWidth();
            int height = bgPic.getHeight();

            // left starts at the full width and only shrinks. For height 10 the step is 2, so rows
            // 2, 4, 6 and 8 are read.
            int left = width;
            int rowWidth = width<MAX_PIEXES?width:MAX_PIEXES;

            // Samples rows at 1/4, 2/4 and 3/4 of the height, or every row below 4 px. left ends
            // as the smallest first-visible column across them. Fully transparent rows leave it
            // unchanged.
            for (int rowIndex = height >> 2; rowIndex < height; rowIndex += Math.max(height >> 2, 1)) {
                Arrays.fill(pixelRow, 0);
                // Reads rowWidth pixels of one row into the start of the buffer.
                bgPic.getPixels(pixelRow, 0, width, 0, rowIndex, rowWidth, 1);
                int rowLeft = left;
                for (int i = 0; i < rowWidth; ++i) {
                    // Only the alpha channel counts: a pixel is visible once its alpha is above
                    // zero.
                    int alpha = pixelRow[i] >> 24 & 0xff;
                    if (alpha > 0) {
                        rowLeft = left < i ? left : i;
                        break;
                    }
                }
                left = rowLeft;
            }
    
            // 竖直线：找出顶部透明边的高度
            int top = height;
            // Columns are sampled with the same stepping across the width; top keeps the smallest
            // first-visible row, reading at most 512 rows per column.
            int colWidth = height<MAX_PIEXES?height:MAX_PIEXES;
            for (int colIndex = width >> 2; colIndex < width; colIndex += Math.max(width >> 2, 1)) {
                Arrays.fill(pixelRow, 0);
                bgPic.getPixels(pixelRow, 0, 1, colIndex, 0, 1, colWidth);
                for (int i = 0; i < colWidth; ++i) {
                    int alpha = pixelRow[i] >> 24 & 0xff;
                    if (alpha > 0) {
                        if (top >= i) {
                            top = i;
                        }
                        break;
                    }
                }
            }
    
            // Trimming happens only when a border exceeds 10 px and cuts the same amount from both
            // sides: a 1080 x 1920 image with left 40 and top 0 becomes 1000 x 1920 from x 40. A
            // fully transparent image keeps left at its width, the crop size goes negative,
            // createBitmap throws, and refreshNotiBg's catch leaves the drawable null.
            if (left > RANGE_PIEXES || top > RANGE_PIEXES) {
                bgPic = Bitmap.createBitmap(bgPic, left, top, width - (left << 1), height - (top << 1));
            }
            if(bgPic!=null){
                bgPicBitmapDrawable = new BitmapDrawable(bgPic);
            }
        }
        return bgPicBitmapDrawable ;
    }

    private static final int RANGE_PIEXES = 10;
    
    @Override
    public void registerReceiver() {
    }
    
    @Override
    public void unregisterReceiver() {
    }
    
    /**
     * Starts at -1, so the first layout always records a height.
     */
    int lastLayoutHeight = -1;
    @Override
    public void onPowerConnected(boolean enabled) {
        // Stores the flag for NotificationHelper; turning it off also cancels notifications posted
        // by the three system packages listed.
        NotificationHelper.enabled = enabled;
        if (!enabled) {
            NotificationHelper.cancelPackage("android");
            NotificationHelper.cancelPackage("com.android.systemui");
            NotificationHelper.cancelPackage("com.android.usbui");
        }
    }
    
    @Override
    public void refreshNotiBg() {
        Drawable bgPicBitmapDrawable = null;
        // Blur needs both the FULL_VERSION_TAG flag and the blur preference; without either, a
        // custom image is shown unblurred or the panel is black.
        if (PrefsUtil.getBoolean(context, "FULL_VERSION_TAG")
                && PreferenceHelper.getBoolean(context, "key_blur_effect" ,false)) {
            if (PreferenceHelper.getBoolean(context, "key_CUSTOM_EXPAND_STATUS_BAR_BG" ,false)) {

                // 自定义背景
                try {
                    // Exceptions while loading are swallowed, so a bad image falls back to the
                    // wallpaper.
                    bgPicBitmapDrawable = getCustomNotifiBgDrawable();
                } catch (Exception e) {
                }
                
                // 如果以上背景未获取成功，加载系统背景
                if (null == bgPicBitmapDrawable) {
                    // 获取系统背景
                    bgPicBitmapDrawable = getSystemWallPaperDrawable();
                    // The wallpaper bitmap is cached so onWindowVisibilityChanged can tell when
                    // the wallpaper has changed.
                    wallpaperBitmap = ((BitmapDrawable) bgPicBitmapDrawable).getBitmap();
                } else {
                    // The custom image becomes the background here and is also handed on for
                    // blurring below.
                    setBackgroundDrawable(bgPicBitmapDrawable);
                }
            } else {
                // The panel is first set to black at alpha 235 of 255, about 92 percent opaque.
                setBackgroundColor(Color.BLACK);
                getBackground().setAlpha(235);
                
                bgPicBitmapDrawable = getSystemWallPaperDrawable();
                wallpaperBitmap = ((BitmapDrawable) bgPicBitmapDrawable).getBitmap();
            }
            
            if ( null == bgPicBitmapDrawable) {
                BackgroundHelper.setBaseColor(Color.BLACK);
                setBackgroundColor(Color.BLACK);
                getBackground().setAlpha(235);
            } else {
                Bitmap fuzzyBgPic = ((BitmapDrawable) bgPicBitmapDrawable).getBitmap();
                BackgroundHelper.setBitmap(fuzzyBgPic);
                // The bitmap goes to BackgroundHelper and is blurred at its full size;
                // BackgroundBitmapListener receives the result for this view.
                BackgroundHelper.blurBitmap(fuzzyBgPic, fuzzyBgPic.getWidth(), fuzzyBgPic.getHeight(), new BackgroundBitmapListener(this));
            }
        } else { // 开启自定义背景，则使用自定义背景显示
            if (PreferenceHelper.getBoolean(context, "key_CUSTOM_EXPAND_STATUS_BAR_BG" ,false)) {

                // 自定义背景
                try {
                    bgPicBitmapDrawable = getCustomNotifiBgDrawable();
                } catch (Exception e) {
                }

                // Without blur the custom image still becomes both BackgroundHelper's bitmap and
                // this view's background.
                if (null != bgPicBitmapDrawable) {
                    BackgroundHelper.setBitmap(((BitmapDrawable) bgPicBitmapDrawable).getBitmap());
                    setBackgroundDrawable(bgPicBitmapDrawable);
                } else {
                    BackgroundHelper.setBaseColor(Color.BLACK);
                    setBackgroundColor(Color.BLACK);
                }

            } else {
                BackgroundHelper.setBaseColor(Color.BLACK);
                setBackgroundColor(Color.BLACK);
            }
            // The alpha applies to whichever background was just set, the custom image included.
            getBackground().setAlpha(235);
        }
    }
}
