package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakHandler;

/**
 * Passes the controller to WeakHandler as owner; subclasses supply handleMessage.
 */
class BatteryHandlerBase extends WeakHandler {

    BatteryHandlerBase(BatteryController controller) {
        super(controller);
    }
}
