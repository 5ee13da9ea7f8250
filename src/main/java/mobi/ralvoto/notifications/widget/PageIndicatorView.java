/*
 * Draws a three-segment tab bar. The child text views sit in equal columns inside a rounded
 * outline with dividers, and the selected tab is filled with the theme color while its text takes
 * the contrast color. onFinishInflate sizes the bar from the screen and gives every child the
 * shared click and long-click listeners. onLayout places the children, onDraw paints the outline
 * and fill, and onPageSelected changes the selection and redraws. An optional TouchFilter can
 * claim touches before the children see them.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.statusbar.TouchFilter;

import org.ralvoto.uihelper.AndroidVersion;

public class PageIndicatorView extends LinearLayout {
    /**
     * Gets the index of the clicked tab.
     */
    public interface IndicatorClickListener {
        void OnClick(int index);
    }

    IndicatorClickListener indicatorClickListener;
    IndicatorLongClickListener indicatorLongClickListener;
    /**
     * Screen fractions for the bar: width from the shorter side, height from the longer side, and
     * corner radius from the bar height.
     */
    private static final float WIDTH_SCREEN_RADIO = 0.9f;
    private static final float HEIGHT_SCREEN_RADIO =0.06f;
    private static final float OUT_BOUND_RECT_RADIO = 0.13f;
    private float indicatorWidth;
    private float indicatorHeight;
    private Paint paint;
    private PorterDuffXfermode xfermode;
    private float cornerRadius;
    private int selectedIndex = 0;
    private final RectF outerBounds = new RectF();
    private final RectF tabBounds = new RectF();
    private TouchFilter interceptor;
    /**
     * One instance of each listener serves every tab; each tab also carries its index as an
     * Integer tag.
     */
    private final OnClickListener itemClickListener = new PageIndicatorClickListener(this);
    private final OnLongClickListener itemLongClickListener = new PageIndicatorLongClickListener(this);
    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;


    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Using the shorter and longer sides keeps the size the same in portrait and landscape;
        // 1080 x 1920 gives width 972, height 115.2 and a corner radius of about 15.
        int min = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        int max = dm.widthPixels < dm.heightPixels ? dm.heightPixels : dm.widthPixels;

        indicatorWidth = min * WIDTH_SCREEN_RADIO;
        indicatorHeight = max * HEIGHT_SCREEN_RADIO;
        cornerRadius = indicatorHeight * OUT_BOUND_RECT_RADIO;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = getChildAt(i);
            // The tag is the child's index, matching the column order used by onLayout and onDraw.
            v.setTag(Integer.valueOf(i));
            v.setOnClickListener(itemClickListener);
            v.setOnLongClickListener(itemLongClickListener);
        }
        super.onFinishInflate();

        // Kept so onConfigurationChanged can reload their titles.
        firstTab = (TextView) findViewById(R.id.text_apps);
        secondTab = (TextView) findViewById(R.id.text_shortcut);
        thirdTab = (TextView) findViewById(R.id.text_widgets);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and children are not measured here; onLayout sets their
        // bounds directly.
        setMeasuredDimension((int) indicatorWidth, (int) indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Inset by 2 px, the stroke width, so the whole outline stroke stays inside the view.
        outerBounds.set(2.0f, 2.0f, r - l - 2, b - t - 2);

        final int mark = getChildCount();
        for (int i = 0; i < mark; i++) {
            final TextView tabItem = (TextView) getChildAt(i);
            // Column width uses integer division: a 972 px bar with three tabs gives 324 px
            // columns starting at 0, 324 and 648.
            float itemWidth = (r - l) / mark;
            int itemLeft = (int) ((r - l) * (i * 1.0f / mark));

            tabItem.layout(itemLeft, 0, (int) (itemWidth + itemLeft), b - t);

            float fontSize = tabItem.getTextSize();

            final int paddingTop = (int) ((tabItem.getHeight() - fontSize * 125.0f / 100.0f)/2f);
            tabItem.setPadding(0,paddingTop,0,0);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {

        // Reloads the titles so they follow a locale change; onFinishInflate must have run first.
        firstTab.setText(getContext().getResources().getString(R.string.apps_item_title));
        secondTab.setText(getContext().getResources().getString(R.string.shortcuts_item_title));
        thirdTab.setText(getContext().getResources().getString(R.string.widgets_item_title));

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(AndroidVersion.getThemeColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(outerBounds, cornerRadius, cornerRadius, paint);
        canvas.save();

        final int tabCount = getChildCount();

        // Only two divider lines are drawn, at one and two thirds of the outline, which fits three
        // tabs.
        float itemWidth = (outerBounds.right - outerBounds.left) / tabCount;
        canvas.drawLine(outerBounds.left + itemWidth, outerBounds.top,
                outerBounds.left + itemWidth, outerBounds.bottom, paint);
        canvas.drawLine(outerBounds.left + itemWidth * 2, outerBounds.top,
                outerBounds.left + itemWidth * 2, outerBounds.bottom, paint);

        canvas.save();
        // The fill is drawn into a layer bounded by the outline, so the DST_ATOP corner patches
        // below compose only against that fill; restoreToCount merges the layer back.
        final int count = canvas.saveLayer(outerBounds, paint, Canvas.ALL_SAVE_FLAG);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < tabCount; i++) {
            TextView child = (TextView) getChildAt(i);
            // Unselected tabs get no fill; only their text color changes.
            if (selectedIndex == i) {
                paint.setColor(AndroidVersion.getThemeColor());
                child.setTextColor(AndroidVersion.getThemeContrastColor());
            } else {
                paint.setColor(0x00ffffff);
                child.setTextColor(AndroidVersion.getThemeColor());
            }
            tabBounds.set(outerBounds.left + i * itemWidth, outerBounds.top,
                    outerBounds.left + (i + 1) * itemWidth, outerBounds.bottom);
            if (selectedIndex == i) {
                switch (i) {
                    case 0:
                        canvas.drawRoundRect(tabBounds, cornerRadius, cornerRadius, paint);

                        if (xfermode == null) {
                            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
                        }
                        paint.setXfermode(xfermode);
                        // DST_ATOP over a strip at the right edge fills the rounded-off right
                        // corners. The first tab stays rounded on its outer side and square where
                        // it meets the divider, and the strip reaches 1 px past the column to
                        // cover the seam.
                        tabBounds.left = tabBounds.right - cornerRadius;
                        tabBounds.right = tabBounds.right + 1;
                        canvas.drawRect(tabBounds, paint);

                        paint.setXfermode(null);
                        break;
                    case 1:
                        // The middle tab meets dividers on both sides, so a plain rectangle fills
                        // it.
                        canvas.drawRect(tabBounds, paint);
                        break;
                    case 2:
                        canvas.drawRoundRect(tabBounds, cornerRadius, cornerRadius, paint);

                        if (xfermode == null) {
                            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
                        }
                        paint.setXfermode(xfermode);
                        // Mirror of the first tab: a strip from 1 px before the column to one
                        // corner radius in squares off the inner left corners.
                        tabBounds.right = tabBounds.left + cornerRadius;
                        tabBounds.left = tabBounds.left - 1;
                        canvas.drawRect(tabBounds, paint);

                        paint.setXfermode(null);
                        break;
                }
            }

        }
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a TouchFilter is set and returns true, it takes the whole gesture from the
        // children; otherwise LinearLayout's default applies.
        return (interceptor != null && interceptor.filterTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }
    public void setInterceptTouchEvent(TouchFilter interceptor) {
        this.interceptor = interceptor;
    }

    public void onPageSelected(int page) {
        // onDraw fills only indices 0 to 2, so any other value leaves every tab unfilled.
        selectedIndex = page;
        invalidate();
    }

    public void setIndicatorClickListener(IndicatorClickListener indicatorClickListener){
        this.indicatorClickListener = indicatorClickListener;
    }

    public void setIndicatorLongClickListener(IndicatorLongClickListener indicatorLongClickListener){
        this.indicatorLongClickListener = indicatorLongClickListener;
    }
}
