package mobi.ralvoto.notifications.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mobi.ralvoto.notifications.statusbar.TouchFilter;

/**
 * ViewPager whose intercepts first go through a TouchFilter, as in PageIndicatorView.
 */
public class CustomViewPager extends ViewPager {
    private TouchFilter interceptor;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A filter that accepts the event takes the whole gesture from the pages.
        return (interceptor != null && interceptor.filterTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }

    public void setInterceptTouchEvent(TouchFilter interceptor) {
        this.interceptor = interceptor;
    }
}
