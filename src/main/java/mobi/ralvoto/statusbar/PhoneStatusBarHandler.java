package mobi.ralvoto.statusbar;

import android.os.Message;

final class PhoneStatusBarHandler extends ViewWeakHandler
{
    final PhoneStatusBarView view;
    PhoneStatusBarHandler(PhoneStatusBarView phonestatusbarview, PhoneStatusBarView phonestatusbarview1)
    {
        super(phonestatusbarview1);
        view = phonestatusbarview;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Work is done on the weakly held referent, not on the view field. If getOwner()
        // returns null, the message is dropped.
        PhoneStatusBarView phonestatusbarview = (PhoneStatusBarView)getOwner();
        if(phonestatusbarview != null)
            switch(msg.what)
            {
            // Any other what value is ignored.
            case PhoneStatusBarView.MSG_HANDLE_STATUSBAR_ICONS_WIDTHS:
                phonestatusbarview.handleStatusBarIconsWidths();
                break;
            }
    }
}
