package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakRefHandler;

/**
 * Passes the controller to WeakRefHandler as owner; adds no message handling.
 */
class ReceiverHandler extends WeakRefHandler {
    
    ReceiverHandler(ReceiverController receiverController) {
        super(receiverController);
    }

}
