/*
 * TextView that reads AndroidVersion.getThemeColor on every draw and only calls setTextColor when
 * the current colour differs before drawing normally.
 */
package mobi.ralvoto.statusbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import org.ralvoto.uihelper.AndroidVersion;

/**
 * Status bar text in the theme colour.
 */
public class Ios7TextView extends TextView {

    public Ios7TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = AndroidVersion.getThemeColor();
        if (getCurrentTextColor() != color) {
            setTextColor(color);
        }
        super.onDraw(canvas);
    }
}
