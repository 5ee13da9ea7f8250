/*
 * Feeds TodayItem rows into the today page's list. Each row is inflated from one layout, and its
 * child views are cached in a TodayItemViewHolder tag. getView hides the time, badge, label and
 * divider, then shows the item's text in either the primary or the secondary line. setItems only
 * swaps the list reference; the list redraws when notifyDataSetChanged is called.
 */
package mobi.ralvoto.notifications.statusbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.widget.Ios7LineTextView;

/**
 * List adapter for today items. Text-only items and items with a location share one row layout.
 */
final class TodayListAdapter extends BaseAdapter
{
  final ExpandedTodayPage todayPage;
  /**
   * Fixed at construction. When true, items without a location use the title line; otherwise they
   * use the subtitle line.
   */
  private final boolean showPrimaryText;
  /**
   * Elements are cast to TodayItem in getView, so any other element type fails there with a
   * ClassCastException.
   */
  private ArrayList items;
  private final LayoutInflater inflater;

  public TodayListAdapter(ExpandedTodayPage todayPage, ArrayList paramArrayList, boolean paramBoolean)
  {
    this.todayPage = todayPage;
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(this.todayPage.context);
    this.showPrimaryText = paramBoolean;
  }

  public final void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // Ids are positions, so an id follows the row slot rather than the item when the list changes.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    TodayItemViewHolder localTodayItemViewHolder;
    if (paramView == null)
    {
      // Inflated with a null parent, so the layout root's own layout params are not applied.
      paramView = this.inflater.inflate(R.layout.expand_today_weather_list_item, null);
      localTodayItemViewHolder = new TodayItemViewHolder(this.todayPage);

      localTodayItemViewHolder.title = ((TextView)paramView.findViewById(R.id.text_primary));
      localTodayItemViewHolder.subtitle = ((TextView)paramView.findViewById(R.id.text_secondary));
      localTodayItemViewHolder.time = ((TextView)paramView.findViewById(R.id.time));
      localTodayItemViewHolder.badge = ((TextView)paramView.findViewById(R.id.badge));
      localTodayItemViewHolder.label = ((TextView)paramView.findViewById(R.id.label));
      localTodayItemViewHolder.container = paramView.findViewById(R.id.linear_layout);
      localTodayItemViewHolder.divider = paramView.findViewById(R.id.divider);
      localTodayItemViewHolder.separator = ((Ios7LineTextView)paramView.findViewById(R.id.item_separator));
      localTodayItemViewHolder.separator.setLineAlpha(100);
      paramView.setTag(localTodayItemViewHolder);
    }
    else
    {
      // A recycled row keeps the previous item's visibility settings, which is why every view's
      // visibility is set again below.
      localTodayItemViewHolder = (TodayItemViewHolder)paramView.getTag();
    }

    TodayItem localObject = (TodayItem)this.items.get(paramInt);

    // Items with a location always show their text in the secondary line, whatever showPrimaryText
    // says. The location itself is not displayed.
    if (((TodayItem)localObject).location == null)
    {
      localTodayItemViewHolder.container.setVisibility(View.VISIBLE);
      localTodayItemViewHolder.divider.setVisibility(View.GONE);
      localTodayItemViewHolder.time.setVisibility(View.GONE);
      localTodayItemViewHolder.badge.setVisibility(View.GONE);
      localTodayItemViewHolder.label.setVisibility(View.GONE);
      if (this.showPrimaryText)
      {
        localTodayItemViewHolder.title.setText(((TodayItem)localObject).text);
        localTodayItemViewHolder.title.setVisibility(View.VISIBLE);
        localTodayItemViewHolder.subtitle.setVisibility(View.GONE);
      }
      else
      {
        localTodayItemViewHolder.subtitle.setText(((TodayItem)localObject).text);
        localTodayItemViewHolder.title.setVisibility(View.GONE);
        localTodayItemViewHolder.subtitle.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      localTodayItemViewHolder.container.setVisibility(View.VISIBLE);
      localTodayItemViewHolder.divider.setVisibility(View.GONE);
      localTodayItemViewHolder.time.setVisibility(View.GONE);
      localTodayItemViewHolder.badge.setVisibility(View.GONE);
      localTodayItemViewHolder.label.setVisibility(View.GONE);

      localTodayItemViewHolder.subtitle.setText(((TodayItem)localObject).text);
      localTodayItemViewHolder.title.setVisibility(View.GONE);
      localTodayItemViewHolder.subtitle.setVisibility(View.VISIBLE);

    }

    View localView = paramView.findViewById(R.id.item_separator);
    // Only the last row hides its separator. With 3 items, only position 2 hides it, and recycled
    // rows get it shown again.
    if (paramInt == this.items.size() - 1)
      localView.setVisibility(View.GONE);
    else
      localView.setVisibility(View.VISIBLE);

    return paramView;
  }
}
