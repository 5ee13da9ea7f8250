// replaces cn.fmsoft.ioslikeui.SettingInfo (outside code)
package cn.fmsoft.ioslikeui;

import android.view.View;
import android.widget.TextView;

public class SettingInfo {

    String id;
    String title;
    String foot;
    /** The right-hand text of the row view last built for this row. */
    TextView footView;

    /** The text of the row's id string. */
    public String getId() {
        return id;
    }

    public void setFoot(String foot) {
        this.foot = foot;
        if (footView != null) {
            footView.setText(foot);
            footView.setVisibility(foot == null ? View.GONE : View.VISIBLE);
        }
    }
}
