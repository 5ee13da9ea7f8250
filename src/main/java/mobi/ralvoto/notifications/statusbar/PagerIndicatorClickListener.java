/*
 * Moves the pager to the tapped indicator position, which relies on indicator positions matching
 * the controller's page order.
 */
package mobi.ralvoto.notifications.statusbar;

import mobi.ralvoto.notifications.widget.PageIndicatorView;

final class PagerIndicatorClickListener
  implements PageIndicatorView.IndicatorClickListener
{
  final NotificationPagerController pagerController;

  PagerIndicatorClickListener(NotificationPagerController paramNotificationPagerController)
  {
    this.pagerController = paramNotificationPagerController;
  }

  public final void OnClick(int paramInt)
  {
    this.pagerController.viewPager.setCurrentItem(paramInt);
  }
}
