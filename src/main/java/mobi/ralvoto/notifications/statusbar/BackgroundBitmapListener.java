/*
 * Receives a loaded bitmap, installs it as the ExpandedView background, then sets that
 * background's alpha so the panel is drawn slightly see-through.
 */
package mobi.ralvoto.notifications.statusbar;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BackgroundBitmapListener implements org.ralvoto.uihelper.BitmapLoadListener {
        final ExpandedView expandedView;

        BackgroundBitmapListener(ExpandedView view) {
            expandedView = view;
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap) {
            BitmapDrawable backgroundBitmap = new BitmapDrawable(bitmap);
            expandedView.setBackgroundDrawable(backgroundBitmap);
            // Alpha runs from 0 to 255, so 248 leaves roughly 3% transparency.
            expandedView.getBackground().setAlpha(248);
        }
    }
