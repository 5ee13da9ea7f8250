/*
 * Draws a Wi-Fi fan: a filled dot at the bottom centre with count concentric quarter arcs above
 * it, spaced evenly out to the largest radius that fits. setSignalLevel clamps the level into
 * 0..count and only invalidates, because the measured size is a fixed 15 x 11 dp whatever the
 * count. onDraw paints the first level arcs in the theme colour and the rest in that colour at 30%
 * of its alpha.
 */
package mobi.ralvoto.statusbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.ralvoto.uihelper.AndroidVersion;

/**
 * The Wi-Fi fan: a dot under concentric 90 degree arcs, the first level opaque, the rest faint.
 */
public class Ios7WifiSignalView extends View {
    private static final int DEFAULT_COUNT = 3;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int level;
    private int count = DEFAULT_COUNT;

    public Ios7WifiSignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** count 0 or less keeps the default of three arcs. */
    public void setSignalLevel(int level, int count) {
        this.count = count > 0 ? count : DEFAULT_COUNT;
        this.level = Math.max(0, Math.min(this.count, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (15 * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (11 * density + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 1.5f * density;
        float dot = 1.5f * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() - dot;
        // An arc spanning 90 degrees is r times 1.414 wide, so dividing the width by 1.414 keeps
        // the widest arc within the view; the other bound keeps it below the top edge.
        float max = Math.min(cy - stroke / 2, (getWidth() - stroke) / 1.414f);
        int color = AndroidVersion.getThemeColor();
        // faint keeps the RGB bits and scales only the alpha byte: an opaque alpha of 255 becomes
        // 76.
        int faint = (color & 0x00FFFFFF) | ((int) (0.3f * (color >>> 24)) << 24);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, dot, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < count; i++) {
            // Radii grow evenly from the dot's radius to max: with three arcs, dot 3 px and max 18
            // px, they are 8, 13 and 18 px.
            float r = dot + (max - dot) * (i + 1) / count;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            paint.setColor(i < level ? color : faint);
            // Starting at 225 degrees and sweeping 90 covers the upward quarter, from upper left
            // to upper right; useCenter false draws only the curve, without lines to the centre.
            canvas.drawArc(oval, 225, 90, false, paint);
        }
    }
}
