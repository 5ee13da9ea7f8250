/*
 * Interface for status bar touch handling and for collapsing or expanding the bar.
 */
package mobi.ralvoto.statusbar;

import android.view.MotionEvent;

public interface StatusBarTouchListener {
	public boolean onTouchEventFiltered(MotionEvent event, boolean forwardToAppWindow);
	public boolean onTouchEvent(MotionEvent event);
	public void collapse();
	public void expand();
}
