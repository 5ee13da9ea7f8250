/*
 * PagerAdapter over the controller's pages list, where each page view is also its own key object.
 * instantiateItem adds the view at a position to the container and returns that view. destroyItem
 * removes it again. isViewFromObject compares by identity.
 */
package mobi.ralvoto.notifications.statusbar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class NotificationPagerAdapter extends PagerAdapter {
    final NotificationPagerController controller;

    NotificationPagerAdapter(NotificationPagerController paramNotificationPagerController)
    {
        super();
        this.controller = paramNotificationPagerController;
    }

    public final int getCount() {
        return this.controller.pages.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void destroyItem(ViewGroup view, int position, Object paramObject) {
        view.removeView((View) this.controller.pages
                .get(position));
    }

    public final int getItemPosition(Object paramObject) {
        // The default returns POSITION_UNCHANGED, so on a data change the pager keeps its existing
        // pages where they are.
        return super.getItemPosition(paramObject);
    }

    public final CharSequence getPageTitle(int paramInt) {
        return "";
    }

    public final Object instantiateItem(ViewGroup view, int position) {
        view.addView((View) this.controller.pages
                .get(position));
        return this.controller.pages.get(position);
    }
}
