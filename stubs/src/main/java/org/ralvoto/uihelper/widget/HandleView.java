// replaces org.ralvoto.uihelper.widget.HandleView (outside code): the panel's grab handle
package org.ralvoto.uihelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HandleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean up = false;

    public HandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8E8E93);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Flat grab bar (while dragging). */
    public void toNomal() {
        up = false;
        invalidate();
    }

    /** Upward chevron (after release). */
    public void toUp() {
        up = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float half = Math.min(w, h * 6) / 4;
        float cx = w / 2;
        float cy = h / 2;
        paint.setStrokeWidth(Math.max(2, h / 6));
        if (up) {
            float dy = h / 6;
            canvas.drawLine(cx - half, cy + dy, cx, cy - dy, paint);
            canvas.drawLine(cx, cy - dy, cx + half, cy + dy, paint);
        } else {
            canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        }
    }
}
