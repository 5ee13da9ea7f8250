/*
 * On a long press of the page indicator, clears notifications on the all page for position 1 or on
 * the missed page for position 2. Position 0, the today page, and any other position do nothing.
 */
package mobi.ralvoto.notifications.statusbar;

import mobi.ralvoto.notifications.widget.PageIndicatorView;

final class PagerIndicatorLongClickListener
  implements mobi.ralvoto.notifications.widget.IndicatorLongClickListener
{
  final NotificationPagerController pagerController;

  PagerIndicatorLongClickListener(NotificationPagerController paramNotificationPagerController)
  {
    this.pagerController = paramNotificationPagerController;
  }
  public final void OnLongClick(int paramInt)
  {
    if (paramInt == 1)
      this.pagerController.allPage.clearAllPageNotification();
    else if (paramInt ==2)
      this.pagerController.missedPage.clearAllPageNotification();
  }
}
