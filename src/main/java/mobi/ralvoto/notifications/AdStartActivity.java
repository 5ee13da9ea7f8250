/*
 * Registers this activity on NotificationApp as its ad activity and finishes at once; onDestroy
 * clears that reference only while it still points here, so a newer instance stays registered.
 */
package mobi.ralvoto.notifications;

import android.app.Activity;
import android.os.Bundle;

public class AdStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationApp app = (NotificationApp)getApplication();
		app.adActivity = this;
		finish();
	}

	@Override
	protected void onDestroy() {
		NotificationApp app = (NotificationApp)getApplication();
		if (app.adActivity == this) {
			app.adActivity = null;
		}
		super.onDestroy();
	}

}
