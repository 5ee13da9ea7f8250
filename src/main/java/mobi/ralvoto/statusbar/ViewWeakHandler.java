package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

class ViewWeakHandler extends WeakHandler
{

    /**
     * The view is handed to WeakHandler, and subclasses read it back with getOwner().
     */
    ViewWeakHandler(PhoneStatusBarView phonestatusbarview)
    {
        super(phonestatusbarview);
    }
}
