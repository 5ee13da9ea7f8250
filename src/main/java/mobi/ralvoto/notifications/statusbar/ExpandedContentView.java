/*
 * Outer frame of the expanded notification panel that turns the back key into a collapse of its
 * NotificationStatusBar controller, which must be assigned before key events arrive.
 */
package mobi.ralvoto.notifications.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * 通知展开后的外层view
 */
public class ExpandedContentView extends FrameLayout {
    protected NotificationStatusBar controller;
    private final Context context;

    public ExpandedContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ExpandedContentView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up, but collapse runs only on down, so one press
		// collapses once.
		boolean result = true;

		int action = event.getAction();
	    boolean down = action == KeyEvent.ACTION_DOWN;

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (down)
				controller.collapse();
			break;
		default:
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
	    // While an input method is active, back also starts an animated collapse, and the event
	    // still goes on to super.
	    if (context != null && ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
	    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	    		controller.animateCollapse();
	    	}
	    }
	    return super.dispatchKeyEventPreIme(event);
    }
}
