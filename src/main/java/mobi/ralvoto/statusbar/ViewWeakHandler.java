package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakReferenceHandler;

class ViewWeakHandler extends WeakReferenceHandler
{

    /**
     * The view is handed to WeakReferenceHandler, and subclasses read it back with getReferent().
     */
    ViewWeakHandler(PhoneStatusBarView phonestatusbarview)
    {
        super(phonestatusbarview);
    }
}
