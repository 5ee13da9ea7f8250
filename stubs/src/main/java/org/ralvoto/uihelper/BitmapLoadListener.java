// replaces org.ralvoto.uihelper.BitmapLoadListener (outside code)
package org.ralvoto.uihelper;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onBitmapLoaded(Bitmap bitmap);
}
