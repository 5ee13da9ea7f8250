package mobi.ralvoto.statusbar;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener
{

    final ReceiverController controller;

    private CallStateListener(ReceiverController receivercontroller)
    {
        controller = receivercontroller;
    }

    /**
     * The byte argument is unused. This constructor only delegates to the private one.
     */
    CallStateListener(ReceiverController receivercontroller, byte byte0)
    {
        this(receivercontroller);
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        switch(state)
        {
        // 1 is TelephonyManager.CALL_STATE_RINGING. The callback may be null, in which case the
        // call is ignored.
        case 1:
            if(controller.callback != null)
                controller.callback.collapse();
            break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
