package mobi.ralvoto.notifications.statusbar;

/**
 * Plain data row. TodayListAdapter reads only text and whether location is null.
 */
final class TodayItem
{
  public String title;
  public String location;
  public String text;
  public String time;
  final ExpandedTodayPage todayPage;

  public TodayItem(ExpandedTodayPage todayPage)
  {
    this.todayPage = todayPage;
  }
}
