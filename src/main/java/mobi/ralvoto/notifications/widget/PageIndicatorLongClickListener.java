/*
 * Forwards a long click on an indicator view, with the position from its Integer tag, to the
 * indicator's long-click listener.
 */
package mobi.ralvoto.notifications.widget;

import android.view.View;

final class PageIndicatorLongClickListener implements View.OnLongClickListener {
    final PageIndicatorView indicator;

    PageIndicatorLongClickListener(PageIndicatorView indicator2) {
        this.indicator = indicator2;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        if (this.indicator.indicatorLongClickListener != null) {
            this.indicator.indicatorLongClickListener.OnLongClick(position);
            // The long click is consumed only when a listener took it; otherwise false leaves the
            // view's normal handling in place.
            return true;
        }
        return false;
    }
}
