/*
 * ScrollView whose touch handling two optional callbacks can override. While the touch callback's
 * canCollapse is true, touch events are reported handled without scrolling. While the intercept
 * callback's canExpand is true, events are taken from child views. With no callbacks set, it
 * behaves as a plain ScrollView.
 */
package mobi.ralvoto.notifications.statusbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NotifiScrollView extends ScrollView {
	private CollapsibleCheck touchCallback;
	private ExpandableCheck interceptCallback;
	private static boolean touchIntercepted = false;

	public NotifiScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NotifiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifiScrollView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;
		if (touchCallback != null) {
			handled = touchCallback.canCollapse();
		}
		if (!handled) {
			try {
				// Exceptions from the base scroll handling are swallowed, and the event is then
				// reported unhandled.
				handled = super.onTouchEvent(ev);
			} catch (Exception ex) {
			}
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (interceptCallback != null) {
			// The check short-circuits, so the base intercept logic does not run when canExpand is
			// true.
			return interceptCallback.canExpand() || super.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setOnTouchEventCallback(CollapsibleCheck cb) {
		touchCallback = cb;
	}

	public void setOnInterceptTouchEventCallback(ExpandableCheck cb) {
		interceptCallback = cb;
	}

}
