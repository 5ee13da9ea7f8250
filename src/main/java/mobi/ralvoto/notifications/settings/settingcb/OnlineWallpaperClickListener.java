/*
 * Dialog button handler that registers a preview callback on OnlineGalleryActivity and then starts
 * that gallery. It passes the file names for the custom and temporary background images, the
 * refresh action to announce and a crop size. It reads its context from the owning
 * ChooseCustomExpandStatusBarBgCb, which that owner sets in onClick.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.content.Intent;
import android.view.View;

import mobi.ralvoto.notifications.verify.UiConstants;
import mobi.ralvoto.wallpaper.OnlineGalleryActivity;

final class OnlineWallpaperClickListener implements View.OnClickListener {
    final ChooseCustomExpandStatusBarBgCb owner;

    OnlineWallpaperClickListener(ChooseCustomExpandStatusBarBgCb parent) {
        super();
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        // start online gallery activity
        OnlineGalleryActivity.setIShowPreview(new WallpaperPreviewCallback(this));
        Intent intent = new Intent(owner.context, OnlineGalleryActivity.class);
        intent.putExtra("online_wallpaper_tag_name", "V1OnlinePictures");
        intent.putExtra("custom_pic_name", "custom_expand_statusbar_bg.png");
        intent.putExtra("refresh_action", "org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG");
        intent.putExtra("custom_pic_temp_name", "custom_expand_statusbar_tmp_bg.png");
        intent.putExtra("cut_pic_by_custom", true);
        // Using the short side as width and the long side as height asks for a portrait crop, e.g.
        // 1080 by 1920 on such a screen.
        int width = UiConstants.getShortSide(owner.context);
        int height = UiConstants.getLongSide(owner.context);
        intent.putExtra("custom_cut_pic_width", width);
        intent.putExtra("custom_cut_pic_height", height);
        owner.context.startActivity(intent);
    }
}
