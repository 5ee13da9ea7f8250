/*
 * Implements the online gallery's preview hook by passing each drawWorkspaceOnView call, with the
 * canvas and view unchanged, to the owner of the OnlineWallpaperClickListener that created it.
 */
package mobi.ralvoto.notifications.settings.settingcb;

import android.graphics.Canvas;
import android.view.View;

import mobi.ralvoto.wallpaper.OnlineGalleryActivity;

final class WallpaperPreviewCallback implements OnlineGalleryActivity.IShowPreview {
    final OnlineWallpaperClickListener owner;

    WallpaperPreviewCallback(OnlineWallpaperClickListener parent) {
        owner = parent;
    }

    @Override
    public final void drawWorkspaceOnView(Canvas canvas, View view) {
        owner.owner.drawWorkspaceOnView(canvas, view);
    }
}
