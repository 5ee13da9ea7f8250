/*
 * Dialog that collapses the status bar panel when the Back key is released; every other key goes
 * to normal Dialog dispatch.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

final class BackKeyDialog extends Dialog
{
    final NotificationStatusBar statusBar;

    BackKeyDialog(NotificationStatusBar statusBar1, Context context)
    {
        super(context, 0);
        statusBar = statusBar1;
    }

    public final boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
    {
        boolean flag = true;
        boolean down = paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN;
        switch (paramKeyEvent.getKeyCode())
        {
        default:
            flag = super.dispatchKeyEvent(paramKeyEvent);
            return flag;
        // Both the down and up events return true, so Back never reaches the default dialog
        // handling; only the up event collapses.
        case KeyEvent.KEYCODE_BACK:
            if (!down)
                statusBar.collapse();
        }
        return flag;
    }
}
