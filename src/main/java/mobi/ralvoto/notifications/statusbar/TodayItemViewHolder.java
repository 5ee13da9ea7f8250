/*
 * Cache of one today-list row's child views. TodayListAdapter fills it once when it inflates the
 * row and stores it as the row's tag, so recycled rows skip the findViewById lookups.
 */
package mobi.ralvoto.notifications.statusbar;

import android.view.View;
import android.widget.TextView;

import mobi.ralvoto.notifications.widget.Ios7LineTextView;

public final class TodayItemViewHolder
{
  TextView badge;
  View container;
  View divider;
  TextView label;
  Ios7LineTextView separator;
  TextView subtitle;
  TextView time;
  TextView title;
  final ExpandedTodayPage todayPage;

  public TodayItemViewHolder(ExpandedTodayPage todayPage)
  {
    this.todayPage = todayPage;
  }
}
