// replaces org.ralvoto.uihelper.AndroidVersion (outside code): theme colour from the status bar's colour or picture
package org.ralvoto.uihelper;

import android.graphics.Bitmap;

public class AndroidVersion {

    private static int themeColor = 0xFFFFFFFF;
    private static int themeContrastColor = 0xFF000000;

    public static int getThemeColor() {
        return themeColor;
    }

    public static int getThemeContrastColor() {
        return themeContrastColor;
    }

    public static void analyzeColor(int c) {
        applyLuminance((299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000);
    }

    public static void analyzeBitmap(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        int[] pixels = new int[w * h];
        b.getPixels(pixels, 0, w, 0, 0, w, h);
        long r = 0, g = 0, bl = 0;
        for (int p : pixels) {
            r += (p >> 16) & 0xFF;
            g += (p >> 8) & 0xFF;
            bl += p & 0xFF;
        }
        int n = Math.max(1, pixels.length);
        analyzeColor((int) (r / n) << 16 | (int) (g / n) << 8 | (int) (bl / n));
    }

    private static void applyLuminance(int l) {
        if (l < 128) {
            themeColor = 0xFFFFFFFF;
            themeContrastColor = 0xFF000000;
        } else {
            themeColor = 0xFF000000;
            themeContrastColor = 0xFFFFFFFF;
        }
    }
}
