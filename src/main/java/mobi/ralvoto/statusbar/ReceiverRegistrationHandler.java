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
        // The controller comes from the weak referent. If it is null, the message is dropped.
        ReceiverController controller = (ReceiverController)getOwner();
        if(controller != null)
            switch(msg.what)
            {
            // Only what values 1000 and 1001 are handled. Others are ignored.
            case 1000: 
                ReceiverController.registerListeners(controller);
                break;
            case 1001:
                ReceiverController.unregisterListeners(controller);
                break;
            }
    }
}
