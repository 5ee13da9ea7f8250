// replaces mobi.ralvoto.guide.util.IconProvider (outside code)
package mobi.ralvoto.guide.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IconProvider {

    private static final int FALLBACK_SIZE = 48;

    private final Context context;

    private IconProvider(Context context) {
        this.context = context;
    }

    public static IconProvider getInstance(Context context) {
        return new IconProvider(context.getApplicationContext());
    }

    /**
     * The app's launcher icon drawn into a Bitmap, whatever its Drawable type.
     */
    public Bitmap getDefaultIcon() {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : FALLBACK_SIZE;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : FALLBACK_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Loads the icon on a worker thread and waits for it, because callers run on the main thread.
     * Any failure gives the default icon.
     */
    public Bitmap loadIcon(final String url) {
        final Bitmap[] result = new Bitmap[1];
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                result[0] = fetch(url);
            }
        });
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0] != null ? result[0] : getDefaultIcon();
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
