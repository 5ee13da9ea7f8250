/*
 * Forwards each pager page selection to the page indicator, so the highlighted position follows
 * swipes. Scroll progress and scroll state changes are ignored.
 */
package mobi.ralvoto.notifications.statusbar;

import android.support.v4.view.ViewPager;

final class PagerChangeListener
  implements ViewPager.OnPageChangeListener
{
  final NotificationPagerController controller;

  PagerChangeListener(NotificationPagerController paramNotificationPagerController)
  {
    this.controller = paramNotificationPagerController;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int i)
  {
    this.controller.pageIndicator.onPageSelected(i);
  }
}
