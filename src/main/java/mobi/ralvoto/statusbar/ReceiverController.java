/*
 * Status-bar broadcast receiver: the constructor registers it for power, screen, system-dialog,
 * configuration and a custom refresh broadcast, and starts call-state listening. Each broadcast
 * goes to the optional StatusBarTouchListener callback, to every registered ReceiverLifecycle
 * listener, or both. Screen off and screen on do not touch listeners directly but post
 * HANDER_UN_REGISTER (5000 ms delayed) or HANDER_REGISTER (immediate) to the handler. Listeners
 * are always walked from last added to first.
 */
package mobi.ralvoto.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class ReceiverController extends BroadcastReceiver
{
    /**
     * Raw list holding ReceiverLifecycle objects, so every use casts each element.
     */
    final List listeners = new ArrayList();
    private static final String TAG = "ReceiverController";
    private static final boolean DBG = false;
    StatusBarTouchListener callback;
    /**
     * Stays false until an ACTION_POWER_CONNECTED broadcast arrives, so new listeners are told
     * "not connected" before that.
     */
    private boolean powerConnected = false;
    private Context context;
    
    static final int HANDER_REGISTER = 1000;
    static final int HANDER_UN_REGISTER = 1001;
    
    private final ReceiverHandler handler = new ReceiverRegistrationHandler(this, this);

    static void registerListeners(ReceiverController controller)
    {
        for(int i = controller.listeners.size() - 1; i >= 0; i--){
            ((ReceiverLifecycle)controller.listeners.get(i)).registerReceiver();
        }
    }

    static void unregisterListeners(ReceiverController controller)
    {
        for(int i = controller.listeners.size() - 1; i >= 0; i--){
            ((ReceiverLifecycle)controller.listeners.get(i)).unregisterReceiver();
        }
    }

    public ReceiverController(Context ctx)
    {
        this(ctx, null);
    }

    public ReceiverController(Context ctx, StatusBarTouchListener callback)
    {
        this.context = ctx;
        // The field is still null here, so a null argument leaves callback null until setCallback
        // is called.
        this.callback = callback == null ? this.callback : callback;
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        intentfilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        intentfilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        intentfilter.addAction("android.intent.action.SCREEN_ON");
        intentfilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED); 
        intentfilter.addAction("org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG");
        ctx.registerReceiver(this, intentfilter);
        
        TelephonyManager phoneMgr = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        CallStateListener psl = new CallStateListener(this, (byte) 0);  
        phoneMgr.listen(psl, PhoneStateListener.LISTEN_CALL_STATE);
    }

	@Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        // Keeps the context from the latest broadcast, replacing the one from the constructor.
        this.context = context;
        
        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                powerConnected = true;
                notifyPowerState();
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                powerConnected = false;
                notifyPowerState();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // Every callback use is null-checked because the one-argument constructor leaves it
            // unset.
            if (callback != null) {
				callback.collapse();
			}
		} else if (Intent.ACTION_CONFIGURATION_CHANGED.equals(action)) {
			if (callback != null) {
				callback.expand();
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if(callback != null) {
				callback.collapse();
			}
			// Unregister the listeners' receivers a while after the screen goes off
			handler.removeMessages(HANDER_REGISTER);
			handler.removeMessages(HANDER_UN_REGISTER);
			handler.sendEmptyMessageDelayed(HANDER_UN_REGISTER, 5000);
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// Screen on registers at once and drops any unregister still waiting from a recent
			// screen off.
			handler.removeMessages(HANDER_REGISTER);
			handler.removeMessages(HANDER_UN_REGISTER);
            handler.sendEmptyMessage(HANDER_REGISTER);
        } else if ("org.ralvoto.notification.action.REFRESH_EXPAND_STATUSBAR_BG".equals(action)) {
			for(int i = listeners.size() - 1; i >= 0; i--){
				((ReceiverLifecycle)listeners.get(i)).refreshNotiBg();
			}
		}
        
    }

    public final void setCallback(StatusBarTouchListener callback)
    {
        this.callback = callback;
    }

    private void notifyPowerState()
    {
        for(int i = listeners.size() - 1; i >= 0; i--){
			((ReceiverLifecycle)listeners.get(i)).onPowerConnected(powerConnected);
		}
    }

    /**
     * Duplicates are not checked, so adding the same listener twice delivers each event to it
     * twice.
     */
    public final void addListener(ReceiverLifecycle receiverctrl)
    {
        listeners.add(receiverctrl);
        // Replays the current background and power state so a new listener is current without
        // waiting for the next broadcast.
        receiverctrl.refreshNotiBg();
        receiverctrl.onPowerConnected(powerConnected);
    }
}
