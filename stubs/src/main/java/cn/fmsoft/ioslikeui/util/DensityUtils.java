// replaces cn.fmsoft.ioslikeui.util.DensityUtils (outside code)
package cn.fmsoft.ioslikeui.util;

import android.content.Context;

public class DensityUtils {

    public static int dipToPx(Context ctx, int dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
