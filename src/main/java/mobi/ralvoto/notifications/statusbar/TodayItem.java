package mobi.ralvoto.notifications.statusbar;

/**
 * Plain data row. TodayListAdapter reads only text and whether detail is null.
 */
final class TodayItem
{
  public String badge;
  public String detail;
  public String text;
  public String time;
  final ExpandedTodayPage todayPage;

  public TodayItem(ExpandedTodayPage todayPage)
  {
    this.todayPage = todayPage;
  }
}
