/*
 * Runs listener registration or unregistration for a receiver controller, chosen by the message's
 * what code. The controller is read back through getOwner, and the message is dropped when that
 * returns null.
 */
package mobi.ralvoto.statusbar;

import android.os.Message;

final class ReceiverRegistrationHandler extends ReceiverHandler
{

    final ReceiverController controller;

    ReceiverRegistrationHandler(ReceiverController receivercontroller, ReceiverController receivercontroller1)
    {
        super(receivercontroller1);
        controller = receivercontroller;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // Work is done on the owner returned by the base handler, not on the controller field.
        ReceiverController controller = (ReceiverController)getOwner();
        if(controller != null)
            switch(msg.what)
            {
            // Any what code other than these two is ignored.
            case ReceiverController.HANDER_REGISTER:
                ReceiverController.registerListeners(controller);
                break;
            case ReceiverController.HANDER_UN_REGISTER:
                ReceiverController.unregisterListeners(controller);
                break;
            }
    }
}
