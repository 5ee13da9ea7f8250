/*
 * Handler base whose owner is a StatusBarBackgroundHelper; BackgroundHandler extends it.
 */
package mobi.ralvoto.notifications.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class BackgroundHelperHandler extends WeakHandler
{
  BackgroundHelperHandler(StatusBarBackgroundHelper object)
  {
    super(object);
  }
}
