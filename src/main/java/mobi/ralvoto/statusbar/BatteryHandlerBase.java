package mobi.ralvoto.statusbar;

import cn.fmsoft.ioslikeui.util.WeakRefHandler;

/**
 * Passes the controller to WeakRefHandler as owner; subclasses supply handleMessage.
 */
class BatteryHandlerBase extends WeakRefHandler {

    BatteryHandlerBase(BatteryController controller) {
        super(controller);
    }
}
