// replaces cn.fmsoft.ioslikeui.IosLikeListView (outside code)
package cn.fmsoft.ioslikeui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A list that shows all its rows (it sits in the screen's ScrollView). A tap first runs the
 * row's own action, then the OnItemClickListener the caller set.
 */
public class IosLikeListView extends ListView {

    public IosLikeListView(Context context) {
        super(context);
        setItemsCanFocus(true);
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        Object item = getItemAtPosition(position);
        if (item instanceof CommonSettingInfo) {
            runRowAction(getContext(), (CommonSettingInfo) item);
        }
        return super.performItemClick(view, position, id);
    }

    private static void runRowAction(Context context, CommonSettingInfo info) {
        if (CommonSettingInfo.TYPE_SWITCH.equals(info.type)) {
            Boolean value = Boolean.valueOf(!isChecked(context, info));
            if (info.callback != null) {
                info.callback.onClick(context, info, value);
                info.callback.updateStatus(context, info, value);
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean(info.key, value.booleanValue()).commit();
            }
            if (info.checkBox != null) {
                info.checkBox.setChecked(isChecked(context, info));
            }
        } else if (CommonSettingInfo.TYPE_CLICK.equals(info.type)) {
            if (info.callback != null) {
                info.callback.onClick(context, info, null);
                info.callback.updateStatus(context, info, null);
            } else if (info.activityClass != null) {
                context.startActivity(new Intent(context, info.activityClass));
            }
        }
    }

    static boolean isChecked(Context context, CommonSettingInfo info) {
        if (info.callback != null) {
            return Boolean.TRUE.equals(info.callback.getValue(context, info));
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(info.key, info.defaultValue);
    }

    /** Sets the list's height to the sum of its rows and dividers. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, count - 1);
        listView.setLayoutParams(params);
    }

    /** One view per row, built on first use and never recycled; values are read when built. */
    static final class RowAdapter extends BaseAdapter {
        private final List rows;
        private final View[] views;

        RowAdapter(List rows) {
            this.rows = rows;
            this.views = new View[rows.size()];
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            return !CommonSettingInfo.TYPE_LAYOUT.equals(((CommonSettingInfo) rows.get(position)).type);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (views[position] == null) {
                views[position] = buildRow((CommonSettingInfo) rows.get(position), parent);
            }
            return views[position];
        }

        private static View buildRow(CommonSettingInfo info, ViewGroup parent) {
            Context context = parent.getContext();
            if (CommonSettingInfo.TYPE_LAYOUT.equals(info.type)) {
                return LayoutInflater.from(context).inflate(info.layoutId, parent, false);
            }
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (15 * density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (44 * density));
            row.setPadding(pad, 0, pad, 0);

            TextView title = new TextView(context);
            title.setText(info.title);
            title.setTextColor(0xFF000000);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            TextView foot = new TextView(context);
            foot.setTextColor(0xFF8E8E93);
            foot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(foot);
            info.footView = foot;
            String text = info.foot;
            if (text == null && info.callback != null && CommonSettingInfo.TYPE_CLICK.equals(info.type)) {
                Object value = info.callback.getValue(context, info);
                text = value == null ? null : String.valueOf(value);
            }
            foot.setText(text);
            foot.setVisibility(text == null ? View.GONE : View.VISIBLE);

            if (CommonSettingInfo.TYPE_SWITCH.equals(info.type)) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                checkBox.setChecked(isChecked(context, info));
                row.addView(checkBox);
                info.checkBox = checkBox;
            }
            return row;
        }
    }
}
