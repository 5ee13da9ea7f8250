/*
 * Draws a battery in the theme colour from density-scaled shapes. setBatteryLevel stores level and
 * scale and invalidates. onDraw strokes a rounded body, fills a nub at the right edge and fills an
 * inner bar whose width is the level/scale share of the body's interior.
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
 * The iOS 7 battery: a rounded outline with a nub on the right, filled to level/scale.
 */
public class Ios7StatusBattery extends View {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int level;
    private int scale = 100;

    public Ios7StatusBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** A scale of 0 or less counts as 100. The bolt is a separate view, so charging draws nothing here. */
    public void setBatteryLevel(int level, int scale, boolean charging) {
        // level is stored unclamped; onDraw clamps the fraction instead, so a level below 0 or
        // above scale draws an empty or full bar.
        this.level = level;
        this.scale = scale > 0 ? scale : 100;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Natural size is 25 x 11 dp, for example 50 x 22 px at density 2.
        setMeasuredDimension(resolveSize((int) (25 * density + 0.5f), widthMeasureSpec),
                resolveSize((int) (11 * density + 0.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float stroke = density;
        float nub = 2 * density;
        paint.setColor(AndroidVersion.getThemeColor());

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outline is inset by half the stroke so the whole stroke falls inside the view, and
        // it ends where the nub begins.
        rect.set(stroke / 2, stroke / 2, w - nub - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, 2 * density, 2 * density, paint);

        paint.setStyle(Paint.Style.FILL);
        rect.set(w - nub, h * 0.3f, w, h * 0.7f);
        canvas.drawRect(rect, paint);

        // Fraction example: level 50 of scale 200 gives 0.25; level 150 of scale 100 is clamped to
        // 1.
        float fraction = Math.max(0f, Math.min(1f, (float) level / scale));
        float inset = 2 * stroke;
        // The fill sits two strokes inside the outline on each side; at density 2 and width 50,
        // inner = 50 - 4 - 8 = 38 px, so a fraction of 0.25 fills 9.5 px.
        float inner = w - nub - 2 * inset;
        rect.set(inset, inset, inset + inner * fraction, h - inset);
        canvas.drawRect(rect, paint);
    }
}
