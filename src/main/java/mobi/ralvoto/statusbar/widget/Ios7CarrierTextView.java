/*
 * Carrier-name text view whose two setSelfText overloads pass straight to setText, so the text
 * draws in the theme colour through the parent's onDraw.
 */
package mobi.ralvoto.statusbar.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The carrier name, in the theme colour.
 */
public class Ios7CarrierTextView extends Ios7TextView {

    public Ios7CarrierTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelfText(CharSequence text) {
        setText(text);
    }

    public void setSelfText(int resId) {
        setText(resId);
    }
}
