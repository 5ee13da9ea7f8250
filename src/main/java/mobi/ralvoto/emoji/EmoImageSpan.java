/*
 * Draws an image span with its bottom pinned to the line bottom minus the TextView's extra line
 * spacing. For baseline alignment it also lifts the image by the font descent when the whole text
 * holds any letter or digit.
 */
package mobi.ralvoto.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoImageSpan extends ImageSpan {

    private int mTextViewLineSpace = 0;

    public EmoImageSpan(Drawable drawable, int verticalAlignment, int lineSpace) {
        super(drawable, verticalAlignment);
        mTextViewLineSpace = lineSpace;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: bottom 60, drawable bounds bottom 40 and line space 4 give transY 16, so the
        // image ends 4 pixels above the line bottom.
        int transY = bottom - b.getBounds().bottom - mTextViewLineSpace;
        if (this.mVerticalAlignment == ALIGN_BASELINE) {
            // lift the image by the font descent when the text contains a letter or digit
            int len = text.length();
            for (int i = 0; i < len; i++) {
                if (Character.isLetterOrDigit(text.charAt(i))) {
                    transY -= (paint.getFontMetricsInt().descent);
                    break;
                }
            }
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
