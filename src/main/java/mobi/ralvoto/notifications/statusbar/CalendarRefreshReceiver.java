/*
 * Broadcast receiver for the today page. Each broadcast posts message 100 to the page's
 * refreshHandler one second later, then sets the next calendar refresh alarm with the application
 * context.
 */
package mobi.ralvoto.notifications.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CalendarRefreshReceiver extends BroadcastReceiver
{
  final ExpandedTodayPage todayPage;

  CalendarRefreshReceiver(ExpandedTodayPage paramExpandedTodayPage)
  {
    this.todayPage = paramExpandedTodayPage;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.todayPage.refreshHandler.sendEmptyMessageDelayed(100, 1000L);
    this.todayPage.setCalenderRefreshAlarm(paramContext.getApplicationContext());
  }
}
