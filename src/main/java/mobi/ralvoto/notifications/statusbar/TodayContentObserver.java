/*
 * Content observer for the today page that reloads its events on every change, whatever the
 * selfChange flag. Callbacks arrive on the handler passed to the constructor.
 */
package mobi.ralvoto.notifications.statusbar;

import android.database.ContentObserver;
import android.os.Handler;

final class TodayContentObserver extends ContentObserver
{
  final ExpandedTodayPage todayPage;

  TodayContentObserver(ExpandedTodayPage paramExpandedTodayPage, Handler paramHandler)
  {
    super(paramHandler);
    this.todayPage = paramExpandedTodayPage;
  }

  public final void onChange(boolean paramBoolean)
  {
    ExpandedTodayPage.loadEvents(this.todayPage);
  }
}
