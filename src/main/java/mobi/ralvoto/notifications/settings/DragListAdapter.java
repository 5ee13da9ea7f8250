/*
 * Adapter holding the ListCollection's own list objects, so every move here changes those lists
 * too. Names, drawables and packages stay aligned position by position. A row whose name is in
 * groupKey is a section header: it is not clickable and is drawn with the tag layout. update moves
 * a dragged row and tells the CallbackListener when the row crosses the disabled header, which is
 * groupKey index 1. updateList moves an app to the section that matches its state.
 */
package mobi.ralvoto.notifications.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.config.App;

/**
 * Rows of the app list: the enabled header, the enabled apps, the disabled header, the disabled
 * apps (the lists of the ListCollection). In edit mode the rows show their drag handle.
 */
public class DragListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List appNameList;
	private List drawableList;
	private List packgeList;
	private List groupKey;
	private int enabledCount;
	private int disabledCount;
	private CallbackListener callBackListener;
	/**
	 * In edit mode, a row shows its drag handle instead of the arrow image.
	 */
	private boolean isEdit = false;
	/** Cleared by DragListView while a row is dragged; the row at its target is then drawn invisible. */
	public boolean isHidden = true;
	/**
	 * Index of the last drop target in the lists; -1 matches no row until update runs.
	 */
	private int dragTarget = -1;

	public DragListAdapter(NotificationsSettingsActivity activity, ListCollection listCollection, int enabledCount, int disabledCount) {
		this.inflater = LayoutInflater.from(activity);
		this.appNameList = listCollection.appNameList;
		this.drawableList = listCollection.drawableList;
		this.packgeList = listCollection.packgeList;
		this.groupKey = listCollection.groupKey;
		this.enabledCount = enabledCount;
		this.disabledCount = disabledCount;
	}

	public void setCallBackListener(CallbackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	public void setisEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	void setCounts(int enabledCount, int disabledCount) {
		this.enabledCount = enabledCount;
		this.disabledCount = disabledCount;
	}

	@Override
	public int getCount() {
		return appNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return appNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Matching is by name, so an app labelled exactly like a header counts as a header.
		return !groupKey.contains(appNameList.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = (String) appNameList.get(position);
		if(groupKey.contains(name)) {
			View tag = inflater.inflate(R.layout.drag_list_item_tag, null);
			((TextView) tag.findViewById(R.id.drag_list_item_text)).setText(name);
			return tag;
		}
		View view = inflater.inflate(R.layout.drag_list_item, null);
		((ImageView) view.findViewById(R.id.drag_list_item_icon)).setImageDrawable((Drawable) drawableList.get(position));
		((TextView) view.findViewById(R.id.drag_list_item_text)).setText(name);
		((TextView) view.findViewById(R.id.list_item_personName)).setText((String) packgeList.get(position));
		// The arrow and the drag handle are never visible together.
		view.findViewById(R.id.drag_list_item_image_array).setVisibility(isEdit ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.dragger).setVisibility(isEdit ? View.VISIBLE : View.GONE);
		// Only while a drag is in progress is the row at the drop target left blank, leaving space
		// for the dragged image.
		if(!isHidden && position == dragTarget) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Moves a row. The positions are the ListView's, which count the one header view.
	 */
	public void update(int from, int to) {
		// ListView position 1 is list index 0, so both positions drop by one.
		from = from - 1;
		to = to - 1;
		Object disabledHeader = groupKey.get(1);
		// Checked before the removal shifts the header's index.
		boolean wasEnabled = from < appNameList.indexOf(disabledHeader);
		// Removing first shifts the later items down, so the item ends up at index to of the final
		// list.
		appNameList.add(to, appNameList.remove(from));
		drawableList.add(to, drawableList.remove(from));
		packgeList.add(to, packgeList.remove(from));
		dragTarget = to;
		// Example: [Enabled, A, B, Disabled, C] with ListView positions 2 to 4 gives from 1 and to
		// 3. The list becomes [Enabled, B, Disabled, A, C] with the header at 2. The row was
		// enabled and now is not, so the listener gets (false, true, A, A's package).
		boolean enabled = to < appNameList.indexOf(disabledHeader);
		if(enabled != wasEnabled && callBackListener != null) {
			callBackListener.onCallBack(enabled, to > from, (String) appNameList.get(to), (String) packgeList.get(to));
		}
		notifyDataSetChanged();
	}

	/**
	 * Moves the app into the section that matches app.isEnabled().
	 */
	public void updateList(String appName, String packageName, App app) {
		// The package must be in the list: indexOf returns -1 otherwise, and get(-1) throws.
		int index = packgeList.indexOf(packageName);
		Object drawable = drawableList.get(index);
		appNameList.remove(index);
		drawableList.remove(index);
		packgeList.remove(index);
		// An enabled app goes just before the disabled header, as the last enabled row. A disabled
		// app is appended after the last disabled row.
		int target = app.isEnabled() ? appNameList.indexOf(groupKey.get(1)) : appNameList.size();
		appNameList.add(target, appName);
		drawableList.add(target, drawable);
		packgeList.add(target, packageName);
		notifyDataSetChanged();
	}

	/**
	 * Drops the adapter's references; the ListCollection has already cleared the lists.
	 */
	public void clearLists() {
		// The adapter must not be drawn or counted after this, since every list access would meet
		// null.
		appNameList = null;
		drawableList = null;
		packgeList = null;
		groupKey = null;
	}
}
