/*
 * Receives a broadcast with a boolean "screen_locked" extra and copies it into the application's
 * active flag, which becomes false when the extra is missing.
 */
package mobi.ralvoto.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.ralvoto.notifications.NotificationApp;

public class GetLockScreenStateReceiver extends BroadcastReceiver {

	private final String TAG = "GetLockScreenStateReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getBooleanExtra("screen_locked", false)){
			//锁屏
			NotificationApp.getInstance().setActive(true);
		}else {
			NotificationApp.getInstance().setActive(false);
		}
	}
}
