/*
 * Layout that calls its registered listener whenever a finger lift passes through its touch
 * interception, without ever taking the gesture from its children.
 */
package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class WidgetLineaLayout extends LinearLayout {
    /**
     * Called on each finger lift inside the layout.
     */
    public interface OnClickWidgetListener {
        void onCallBack();
    }

    private OnClickWidgetListener clickListener;

    public WidgetLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetLineaLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:

                // There is no null check, so setCallBack must run before the first lift. Lifts of
                // gestures that no child is handling skip interception and trigger nothing.
                clickListener.onCallBack();

                break;


        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setCallBack(OnClickWidgetListener listener) {
        this.clickListener = listener;
    }
}
