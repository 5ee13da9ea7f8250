/*
 * Handler that reloads the today page's events for any message, ignoring its code and data. The
 * page comes from getOwner, and a null owner ends handling.
 */
package mobi.ralvoto.notifications.statusbar;

import android.os.Message;

final class TodayPageHandler extends TodayPageHandlerBase
{
  final ExpandedTodayPage todayPage;

  TodayPageHandler(ExpandedTodayPage paramExpandedTodayPage, ExpandedTodayPage paramObject)
  {
    super(paramObject);
    this.todayPage = paramExpandedTodayPage;
  }

  public final void handleMessage(Message paramMessage)
  {
    ExpandedTodayPage localExpandedTodayPage = (ExpandedTodayPage)getOwner();
    if (localExpandedTodayPage == null)
    {
      return;
    }
   ExpandedTodayPage.loadEvents(localExpandedTodayPage);
  }
}
