/*
 * Opens a two-button dialog for choosing the expanded status bar background. One button opens
 * local pictures through a system chooser, whose result comes back with request code 1234. The
 * other opens the online gallery. onClick stores the context that both startSelectLocalPic and
 * OnlineWallpaperClickListener later use, so onClick must run first.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.View;

import cn.fmsoft.ioslikeui.CommonSettingInfo;
import cn.fmsoft.ioslikeui.IPhoneDialog;

import mobi.ralvoto.notifications.R;

/**
 * 设置展开页面的背景图，提供本地/在线两种选择
 */
public class ChooseCustomExpandStatusBarBgCb implements CommonSettingInfo.SettingCallback {
    
    public static final String TAG = "SetNotifictionPageBg";
    /**
     * Set only in onClick; startSelectLocalPic casts it to Activity, so the setting must be
     * clicked from an Activity context.
     */
    Context context;

    public static final int NOTIFI_PAGEBG_CHOOSE_REQUEST = 1234;

    @Override
    public void onClick(Context context, CommonSettingInfo info, Object newValue) {
        this.context = context;
        final IPhoneDialog.BuilderEx builder = new IPhoneDialog.BuilderEx(context, 2);

        builder.setTitle(R.string.choose_bg_title);
        builder.setCancelable(true);
        // 扩展方法设置dialog创建的message框大小
        builder.setMessageHeight((int)context.getResources().getDimension(R.dimen.iphone_dlg_promot_btn_size));

        builder.setPositiveButton(R.string.local_pictures, new LocalPicClickListener(this));
        builder.setNeutralButton(R.string.online_wallpapers, new OnlineWallpaperClickListener(this));
        builder.show();
        // The dialog exists only after show, so cancelling on an outside touch is set on it
        // afterwards.
        IPhoneDialog.BuilderEx.getCurrentDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public Object getValue(Context context, CommonSettingInfo info) {
        // No value is shown for this entry.
        return null;
    }

    @Override
    public void updateStatus(Context context, CommonSettingInfo info, Object newValue) {

    }

    public void drawWorkspaceOnView(Canvas canvas, View view) {
    }

    /**
     *  打开选择本地图片
     */
    public void startSelectLocalPic() {

        Intent it = new Intent();
        it.setType("image/*");
        it.setAction(Intent.ACTION_GET_CONTENT);
        Intent ci = new Intent(Intent.ACTION_CHOOSER);
        ci.putExtra(Intent.EXTRA_INTENT, it);
        ci.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.choose_bg_title));
        ((Activity)context).startActivityForResult(ci, NOTIFI_PAGEBG_CHOOSE_REQUEST);
    }
}
