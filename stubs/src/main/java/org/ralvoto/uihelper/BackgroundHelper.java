// replaces org.ralvoto.uihelper.BackgroundHelper (outside code): panel base colour and background blur
package org.ralvoto.uihelper;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BackgroundHelper {

    private static int bitmapColor = Color.BLACK;
    private static int baseColor = Color.BLACK;

    /** Remembers the mean colour of the bitmap (every 8th pixel) and makes it the base colour. */
    public static void setBitmap(Bitmap bitmap) {
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8) {
                int p = bitmap.getPixel(x, y);
                r += Color.red(p);
                g += Color.green(p);
                b += Color.blue(p);
                n++;
            }
        }
        if (n > 0) {
            bitmapColor = Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        }
        baseColor = bitmapColor;
    }

    public static void setBaseColor(int color) {
        baseColor = color;
    }

    public static void restoreColor() {
        baseColor = bitmapColor;
    }

    public static int getBarColor() {
        return baseColor;
    }

    public static int getOverlayColor() {
        return baseColor;
    }

    public static int getOverlayAlpha() {
        return 0x4D;
    }

    /** Blurs src into a w x h bitmap and hands it to the listener before returning. */
    public static void blurBitmap(Bitmap src, int w, int h, BitmapLoadListener listener) {
        int sw = Math.max(1, w / 8);
        int sh = Math.max(1, h / 8);
        Bitmap small = Bitmap.createScaledBitmap(src, sw, sh, true);
        int[] pixels = new int[sw * sh];
        small.getPixels(pixels, 0, sw, 0, 0, sw, sh);
        pixels = boxBlur(boxBlur(pixels, sw, sh, 1, sw), sw, sh, sw, 1);
        Bitmap blurred = Bitmap.createBitmap(pixels, sw, sh, Bitmap.Config.ARGB_8888);
        listener.onBitmapLoaded(Bitmap.createScaledBitmap(blurred, w, h, true));
    }

    /**
     * One pass of a box blur of radius 2 along one axis: step is the index distance between
     * neighbours on that axis, lineStep the distance between lines. Edges are clamped.
     */
    private static int[] boxBlur(int[] in, int sw, int sh, int step, int lineStep) {
        int[] out = new int[in.length];
        int len = step == 1 ? sw : sh;
        int lines = step == 1 ? sh : sw;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -2; k <= 2; k++) {
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    int p = in[start + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                out[start + i * step] = (a / 5) << 24 | (r / 5) << 16 | (g / 5) << 8 | (b / 5);
            }
        }
        return out;
    }
}
