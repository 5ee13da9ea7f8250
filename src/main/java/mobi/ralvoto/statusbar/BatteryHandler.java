/*
 * Relays handler messages to a BatteryController. An update-time message makes the controller
 * refresh its time display when it has changed, and any other message is ignored.
 */
package mobi.ralvoto.statusbar;

import android.os.Message;

final class BatteryHandler extends BatteryHandlerBase {
    
    final BatteryController controller;
    
    BatteryHandler(BatteryController batteryController, BatteryController c) {
        super(c);
        this.controller = batteryController;
    }

    @Override
    public final void handleMessage(Message m) {
        // The owner is the controller passed up to the base class. When it is null, the message is
        // dropped.
        final BatteryController controller = (BatteryController) this.getOwner();
        if (controller != null) {
            switch (m.what) {
            case BatteryController.WHAT_UPDATE_TIME:
                controller.refreshTimeIfChanged();
                break;
            default:
                break;
            }
        }
    }

}
