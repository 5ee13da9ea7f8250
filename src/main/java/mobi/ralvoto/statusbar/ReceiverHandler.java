package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

/**
 * Passes the controller to WeakHandler as owner; adds no message handling.
 */
class ReceiverHandler extends WeakHandler {
    
    ReceiverHandler(ReceiverController receiverController) {
        super(receiverController);
    }

}
