/*
 * Keeps the chosen colour as an HSV triple: setColor converts into it and getColor converts back
 * to ARGB. onSizeChanged splits the view into the square and a hue strip to its right. onDraw
 * paints the square as two overlaid gradients and the strip as a hue gradient, with markers at the
 * current values. onTouchEvent maps the touch to hue or to saturation and value, depending on
 * where the gesture began, then redraws and reports the new colour.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV colour picker: a saturation/value square with a hue strip at its right. A touch or drag
 * changes the colour and tells the listener.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Gradient stops from top to bottom, running hue from 360 down to 0; red sits at both ends
     * because hue 0 and 360 are the same colour.
     */
    private static final int[] HUES = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
            0xFFFFFF00, 0xFFFF0000};

    /**
     * hsv[0] is hue in 0..360; hsv[1] is saturation and hsv[2] is value, both in 0..1.
     */
    private final float[] hsv = {0f, 0f, 0f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF squareRect = new RectF();
    private final RectF hueRect = new RectF();
    private final float density;
    private OnColorChangedListener listener;
    private boolean trackingHue;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color, boolean callback) {
        Color.colorToHSV(color, hsv);
        invalidate();
        // Only a callback of true notifies the listener, and it gets the colour as converted back
        // from HSV.
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    public void setColor(int color) {
        setColor(color, false);
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: at density 2 with no padding and width 400, gap is 20 and strip is 60. The
        // square then ends at 320 and the strip spans 340 to 400.
        float gap = 10 * density;
        float strip = 30 * density;
        squareRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight() - strip - gap, h - getPaddingBottom());
        hueRect.set(squareRect.right + gap, squareRect.top, w - getPaddingRight(), squareRect.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        int pure = Color.HSVToColor(new float[] {hsv[0], 1f, 1f});
        // White on the left to full-saturation hue on the right sets saturation across the square.
        paint.setShader(new LinearGradient(squareRect.left, 0, squareRect.right, 0, 0xFFFFFFFF, pure, Shader.TileMode.CLAMP));
        canvas.drawRect(squareRect, paint);
        // Transparent at the top to black at the bottom, drawn over the first gradient, sets value
        // down the square.
        paint.setShader(new LinearGradient(0, squareRect.top, 0, squareRect.bottom, 0x00000000, 0xFF000000, Shader.TileMode.CLAMP));
        canvas.drawRect(squareRect, paint);
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // The marker is black on bright colours and white on dark ones, so it stays visible.
        paint.setColor(hsv[2] > 0.5f ? 0xFF000000 : 0xFFFFFFFF);
        // Saturation runs left to right; value runs from 1 at the top to 0 at the bottom.
        canvas.drawCircle(squareRect.left + hsv[1] * squareRect.width(),
                squareRect.top + (1f - hsv[2]) * squareRect.height(), 6 * density, paint);
        // Hue 360 is at the top and 0 at the bottom; hue 180 sits at mid-height.
        float hueY = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        paint.setColor(0xFF000000);
        canvas.drawRect(hueRect.left - density, hueY - 2 * density, hueRect.right + density, hueY + 2 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Decided only on down, so a drag that crosses the gap keeps changing the same
                // part.
                trackingHue = x >= hueRect.left;
                // fall through: the touch point is already a choice
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (trackingHue) {
                    // Example: a touch a quarter of the way down the strip gives 360 × 0.75 = 270.
                    hsv[0] = 360f * (1f - clamp((y - hueRect.top) / hueRect.height()));
                } else {
                    // clamp pins a drag outside the square to its nearest edge.
                    hsv[1] = clamp((x - squareRect.left) / squareRect.width());
                    hsv[2] = 1f - clamp((y - squareRect.top) / squareRect.height());
                }
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                return true;
            default:
                // Other actions, such as cancel, change no colour.
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float f) {
        return f < 0f ? 0f : (f > 1f ? 1f : f);
    }
}
