package mobi.ralvoto.notifications.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The grip at the bottom of the open panel. Its touches go to the status bar as start-anywhere
 * drags, so dragging it up closes the panel.
 */
public class CloseDragHandle extends LinearLayout {
    NotificationStatusBar controller;

    public CloseDragHandle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sees the down event of every gesture, also when a child takes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        controller.onTouchEventFiltered(ev, true);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The down event was already passed on by onInterceptTouchEvent; the rest of the gesture is
     * passed on here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            controller.onTouchEventFiltered(ev, true);
        }
        return true;
    }
}
