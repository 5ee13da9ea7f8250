// plain stand-in for mobi.ralvoto.wallpaper.OnlineGalleryActivity (outside code; no gallery server: the device wallpaper is the one picture)
package mobi.ralvoto.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OnlineGalleryActivity extends Activity {

    public interface IShowPreview {
        void drawWorkspaceOnView(Canvas canvas, View view);
    }

    private static IShowPreview preview;

    private Bitmap picture;

    public static void setIShowPreview(IShowPreview showPreview) {
        preview = showPreview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picture = loadPicture();
        View view = new PictureView(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        setContentView(view);
    }

    /** The device wallpaper as a bitmap, or a plain one of screen size when there is none. */
    private Bitmap loadPicture() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Drawable d = WallpaperManager.getInstance(this).getDrawable();
        if (d == null) {
            Bitmap plain = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            plain.eraseColor(Color.rgb(0x2C, 0x3E, 0x50));
            return plain;
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : dm.widthPixels;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : dm.heightPixels;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    /** Writes the picture to the file the extras name, then asks for the refresh they name. */
    private void apply() {
        Intent in = getIntent();
        Bitmap out = picture;
        if (in.getBooleanExtra("cut_pic_by_custom", false)) {
            out = centreCrop(picture, in.getIntExtra("custom_cut_pic_width", picture.getWidth()),
                    in.getIntExtra("custom_cut_pic_height", picture.getHeight()));
        }
        String tempName = in.getStringExtra("custom_pic_temp_name");
        try {
            FileOutputStream fos = openFileOutput(tempName, Context.MODE_PRIVATE);
            out.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            finish();
            return;
        }
        new File(getFilesDir(), tempName).renameTo(new File(getFilesDir(), in.getStringExtra("custom_pic_name")));
        sendBroadcast(new Intent(in.getStringExtra("refresh_action")));
        setResult(RESULT_OK);
        finish();
    }

    private static Bitmap centreCrop(Bitmap src, int w, int h) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        int cw = sw;
        int ch = (int) ((long) sw * h / w);
        if (ch > sh) {
            ch = sh;
            cw = (int) ((long) sh * w / h);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int left = (sw - cw) / 2;
        int top = (sh - ch) / 2;
        new Canvas(out).drawBitmap(src, new Rect(left, top, left + cw, top + ch), new Rect(0, 0, w, h), null);
        return out;
    }

    /** The picture full screen, with the caller's preview drawn over it. */
    private final class PictureView extends View {

        PictureView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
            if (preview != null) {
                preview.drawWorkspaceOnView(canvas, this);
            }
        }
    }
}
