/*
 * Handler base whose owner is an ExpandedMissedPage; MissedPageHandler extends it.
 */
package mobi.ralvoto.notifications.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class MissedPageHandlerBase extends WeakHandler { MissedPageHandlerBase(ExpandedMissedPage object)
  {
    super(object);
  }
}
