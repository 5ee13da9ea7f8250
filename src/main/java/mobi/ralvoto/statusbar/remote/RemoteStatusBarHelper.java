/*
 * Single shared instance that copies the bar's look to the launcher. setStatusBarView gives it the
 * bar to mirror; each refresh draws that view into a new bitmap, puts it into a RemoteViews for
 * the remote_status_bar layout and broadcasts it with this package's name. When the bar has no
 * size yet, the broadcast still goes out, without the bitmap.
 */
package mobi.ralvoto.statusbar.remote;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import mobi.ralvoto.statusbar.PhoneStatusBarView;
import mobi.ralvoto.statusbar.R;

/**
 * Mirrors the bar to the launcher: draws it into a bitmap and broadcasts it as RemoteViews.
 */
public final class RemoteStatusBarHelper implements RemoteStatusCallback {
    private static final String ACTION_REFRESH_REMOTE_STATUSBAR = "mobi.ralvoto.launcher.plugin.notifications.REFRESH_REMOTE_STATUSBAR";
    /**
     * Created on the first getInstance call; later calls return it and ignore their context.
     */
    private static RemoteStatusBarHelper instance;
    private final Context context;
    private PhoneStatusBarView statusBarView;

    private RemoteStatusBarHelper(Context context) {
        this.context = context;
    }

    public static RemoteStatusBarHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the instance does not hold the caller's activity.
            instance = new RemoteStatusBarHelper(context.getApplicationContext());
        }
        return instance;
    }

    public RemoteStatusCallback getCallback() {
        return this;
    }

    public void setStatusBarView(PhoneStatusBarView view) {
        this.statusBarView = view;
    }

    @Override
    public void refresh() {
        // Nothing is sent until setStatusBarView has been called.
        if (statusBarView == null) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.remote_status_bar);
        int w = statusBarView.getWidth();
        int h = statusBarView.getHeight();
        // Before its first layout the bar has no size and nothing is drawn.
        if (w > 0 && h > 0) {
            // A new bitmap each time, 4 bytes per pixel: a 1080 by 75 bar takes 324,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            statusBarView.draw(new Canvas(bitmap));
            views.setImageViewBitmap(R.id.status_bar, bitmap);
        }
        Intent intent = new Intent(ACTION_REFRESH_REMOTE_STATUSBAR);
        // Tells the receiving side which package the RemoteViews layout comes from.
        intent.putExtra("org.ralvoto.extra.PACKAGE_NAME", context.getPackageName());
        intent.putExtra("RemoteViews", views);
        context.sendBroadcast(intent);
    }
}
