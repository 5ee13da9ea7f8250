// replaces cn.fmsoft.ioslikeui.IosLikeListContainer (outside code)
package cn.fmsoft.ioslikeui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A section: title (hidden until set), the list, then a grey description (hidden when null). */
public class IosLikeListContainer extends LinearLayout {

    private final TextView titleView;
    private final IosLikeListView listView;
    private final TextView descriptionView;

    public IosLikeListContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, 0);

        titleView = new TextView(context);
        titleView.setTextColor(0xFF6D6D72);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setPadding(pad, 0, pad, pad / 3);
        titleView.setVisibility(GONE);
        addView(titleView);

        listView = new IosLikeListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        descriptionView = new TextView(context);
        descriptionView.setTextColor(0xFF6D6D72);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descriptionView.setPadding(pad, pad / 3, pad, 0);
        descriptionView.setVisibility(GONE);
        addView(descriptionView);
    }

    /** Shows the given rows; may be called again with another list. */
    public void genListView(List settingInfoList) {
        listView.setAdapter(new IosLikeListView.RowAdapter(settingInfoList));
    }

    public IosLikeListView getListView() {
        return listView;
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(description == null ? View.GONE : View.VISIBLE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(VISIBLE);
    }
}
