/*
 * Handler base whose owner is an ExpandedTodayPage; TodayPageHandler extends it.
 */
package mobi.ralvoto.notifications.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class TodayPageHandlerBase extends WeakHandler
{
  TodayPageHandlerBase(ExpandedTodayPage object)
  {
    super(object);
  }
}
