/*
 * Handler for StatusBarBackgroundHelper that reruns updateBackground with the package name carried
 * in the message. The helper comes from getOwner, and the message is dropped when that is null.
 * Any other message code goes to the base handler unchanged.
 */
package mobi.ralvoto.notifications.statusbar;

import android.os.Message;

final class BackgroundHandler extends BackgroundHelperHandler {
    final StatusBarBackgroundHelper helper;

    BackgroundHandler(StatusBarBackgroundHelper paramStatusBarBackgroundHelper, StatusBarBackgroundHelper paramObject)
    {
        super(paramObject);
        this.helper = paramStatusBarBackgroundHelper;
    }

    public final void handleMessage(Message paramMessage)
    {
        StatusBarBackgroundHelper localStatusBarBackgroundHelper = (StatusBarBackgroundHelper)super.getOwner();
        if (localStatusBarBackgroundHelper == null)
            return;
        switch (paramMessage.what)
        {
        default:
            super.handleMessage(paramMessage);
            break;
        // updateBackground may queue this message again, so
        // retries repeat while the launcher's home activity is not on top.
        case StatusBarBackgroundHelper.MSG_UPDATE_BG_FOR_LAUNCHER:
            // msg.obj must be the front package name as a String, as queued by updateBackground.
            localStatusBarBackgroundHelper.updateBackground((String)paramMessage.obj);
            super.handleMessage(paramMessage);
            break;
        }
    }
}
