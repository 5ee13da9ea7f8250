/*
 * Listens for telephony call-state changes and asks the receiver controller's callback to collapse
 * when the phone starts ringing. All other states are only passed on to the base listener.
 */
package mobi.ralvoto.statusbar;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener
{

    final ReceiverController controller;

    private CallStateListener(ReceiverController receivercontroller)
    {
        controller = receivercontroller;
    }

    /**
     * The byte parameter is ignored; it only gives this package-visible constructor a signature
     * distinct from the private one.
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
        // The callback may be null, in which case the call is ignored.
        case TelephonyManager.CALL_STATE_RINGING:
            if(controller.callback != null)
                controller.callback.collapse();
            break;
        }
        // The base call runs after the collapse request for every state, including non-ringing
        // ones.
        super.onCallStateChanged(state, incomingNumber);
    }
}
