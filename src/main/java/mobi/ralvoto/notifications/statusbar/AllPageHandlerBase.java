/*
 * Handler base whose owner is an ExpandedAllPage; AllPageRefreshHandler extends it.
 */
package mobi.ralvoto.notifications.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class AllPageHandlerBase extends WeakHandler { AllPageHandlerBase(ExpandedAllPage object)
  {
    super(object);
  }
}
