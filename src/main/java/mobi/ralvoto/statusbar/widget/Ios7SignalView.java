/*
 * Draws a row of density-scaled dots in the theme colour. setSignalLevel fixes the dot count,
 * clamps the level into 0..count and asks for a new layout and a redraw. onMeasure sizes the view
 * from the count. onDraw then fills the first level dots and strokes only the outline of the rest.
 */
package mobi.ralvoto.statusbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.ralvoto.uihelper.AndroidVersion;

/**
 * The iOS 7 signal: a row of dots, the first level filled, the rest rings.
 */
public class Ios7SignalView extends View {
    private static final int DEFAULT_COUNT = 5;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private int count = DEFAULT_COUNT;

    public Ios7SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** count 0 or less keeps the default of five dots. */
    public void setSignalLevel(int level, int count) {
        // requestLayout is needed here as well as invalidate, because a changed count changes the
        // width onMeasure reports.
        this.count = count > 0 ? count : DEFAULT_COUNT;
        // Clamp example: level -1 becomes 0, and level 9 with five dots becomes 5, so all five are
        // filled.
        this.level = Math.max(0, Math.min(this.count, level));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dot = 6 * density;
        float gap = 1.5f * density;
        // Width is count dots plus count-1 gaps, rounded to the nearest pixel: at density 2 with
        // five dots, 5*12 + 4*3 = 72 px wide and 12 px high.
        setMeasuredDimension(resolveSize((int) (count * dot + (count - 1) * gap + 0.5f), widthMeasureSpec),
                resolveSize((int) (dot + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = density;
        float step = (float) getWidth() / count;
        // Each dot is centred in its width/count slot; the radius uses the smaller of slot width
        // and height, less one stroke, so the stroked edge stays inside the slot.
        float radius = Math.min(step, getHeight()) / 2 - stroke;
        paint.setColor(AndroidVersion.getThemeColor());
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i < level ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
