/*
 * Mirrors system UI visibility onto the status bar view. The view is shown when the reported flags
 * equal SYSTEM_UI_FLAG_VISIBLE (0) and set to GONE otherwise.
 */
package mobi.ralvoto.statusbar;

import android.util.Log;
import android.view.View;

final class SystemUiVisibilityListener implements android.view.View.OnSystemUiVisibilityChangeListener
{

    final mobi.ralvoto.statusbar.PhoneStatusBarView view;

    SystemUiVisibilityListener(mobi.ralvoto.statusbar.PhoneStatusBarView phonestatusbarview)
    {
        view = phonestatusbarview;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility)
    {
    	Log.d("jjj", "onSystemUiVisibilityChange visibility="+visibility);
        // The whole value is compared, so any set flag, even one unrelated to the status bar,
        // hides the view.
        view.setVisibility(visibility==View.SYSTEM_UI_FLAG_VISIBLE?View.VISIBLE:View.GONE);
    }
}
