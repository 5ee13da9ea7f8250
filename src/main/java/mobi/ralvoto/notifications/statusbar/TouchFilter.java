/*
 * Callback that receives a MotionEvent and returns a boolean decision about it.
 */
package mobi.ralvoto.notifications.statusbar;

import android.view.MotionEvent;

public abstract interface TouchFilter
{
  public abstract boolean filterTouchEvent(MotionEvent paramMotionEvent);
}
