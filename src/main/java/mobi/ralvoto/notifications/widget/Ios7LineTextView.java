/*
 * Text view whose background is painted in the current theme color, with an optional alpha, each
 * time its window's visibility changes.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import org.ralvoto.uihelper.AndroidVersion;

public class Ios7LineTextView extends TextView{
    public Ios7LineTextView(Context context) {
        super(context);
    }

    public Ios7LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Ios7LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Alpha runs from 0 to 255; values below 255 replace the theme color's alpha, so 128 gives a
     * half-transparent fill of the same RGB. setLineAlpha does not repaint, so a new value shows
     * only at the next window visibility change.
     */
    private int lineAlpha = 255;
    public void setLineAlpha(int alpha) {
        lineAlpha = alpha;

    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (lineAlpha < 255) {
            int color = AndroidVersion.getThemeColor();
            setBackgroundColor(Color.argb(lineAlpha, Color.red(color),  Color.green(color), Color.blue(color)));
        }else {
            setBackgroundColor( AndroidVersion.getThemeColor());
        }

    }




}
