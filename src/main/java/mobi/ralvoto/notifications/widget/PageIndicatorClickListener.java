/*
 * Forwards a click on an indicator view to the indicator's listener, with the position held in the
 * view's tag.
 */
package mobi.ralvoto.notifications.widget;

import android.view.View;

final class PageIndicatorClickListener implements View.OnClickListener {
    final PageIndicatorView indicator;

    PageIndicatorClickListener(PageIndicatorView indicator2) {
        this.indicator = indicator2;
    }

    @Override
    public final void onClick(View view) {
        // Each clickable indicator view must carry an Integer tag holding its position.
        int position = ((Integer) view.getTag()).intValue();
        if (this.indicator.indicatorClickListener != null) {
            this.indicator.indicatorClickListener.OnClick(position);
        }
    }
}
