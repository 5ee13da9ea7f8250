/*
 * Shows a dialog-style alert for one status bar notification, taken from the launching intent,
 * with its ticker text (emoji rendered by EmoParser) and its icon. The open button sends the
 * notification's content intent, or, when there is none, starts the launch activity of the posting
 * package; after either button the activity finishes. Each instance adds itself to
 * NotificationStatusBar.alertActivities and registers a CloseWindowReceiver, so that a broadcast
 * of the close action finishes it; onDestroy unregisters that receiver.
 */
package mobi.ralvoto.notifications.widget;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fmsoft.ioslikeui.multilangsupport.MultiLanguageBaseActivity;

import mobi.ralvoto.emoji.EmoParser;
import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.notification.StatusBarNotification;
import mobi.ralvoto.notifications.statusbar.NotificationStatusBar;
import mobi.ralvoto.statusbar.StatusBarIcon;
import mobi.ralvoto.statusbar.StatusBarIconView;

public class AlertActivity extends MultiLanguageBaseActivity implements View.OnClickListener {
	private static String TAG = "AlertActivity";
	private Button cancelButton, openButton;
	private TextView contentText;
	private ImageView iconView;

	private String tickerText;
	private Drawable icon;
	private String packageName;

	private StatusBarNotification notification;

	/**
	 * CloseWindowReceiver compares against the same action as a literal, so both strings must
	 * change together.
	 */
	private final String closeWindowAction = "mobile.ralvoto.CLOSE_WINDOW_ACTION";
	private CloseWindowReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_alert);
		
		// The intent must carry a StatusBarNotification under "notification", and its
		// notification.notification.tickerText must be non-null, or the next lines throw.
		notification = getIntent().getParcelableExtra("notification");
		
		// Ticker text is read once here; the content text and the icon lookup both use it.
		tickerText = notification.notification.tickerText.toString();
		icon = StatusBarIconView.getIcon(this, new StatusBarIcon(notification.packageName, notification.notification.icon, notification.notification.iconLevel, 0, notification.notification.tickerText));
		packageName = notification.packageName;

		cancelButton = (Button) findViewById(R.id.alertCancelButton);
		openButton = (Button) findViewById(R.id.alertOpenButton);
		contentText = (TextView) findViewById(R.id.alertContentText);
		iconView = (ImageView) findViewById(R.id.alertIconImage);

		cancelButton.setOnClickListener(this);
		openButton.setOnClickListener(this);

        contentText.setText(tickerText);
        EmoParser.getInstance().addEmoji(contentText);
		iconView.setImageDrawable(icon);

		NotificationStatusBar.alertActivities.add(this);

		closeReceiver = new CloseWindowReceiver(this);
		IntentFilter closeWindowFilter = new IntentFilter();
		closeWindowFilter.addAction(closeWindowAction);
		// This registration pairs with unregisterReceiver in onDestroy; from here on, any
		// broadcast of closeWindowAction finishes this activity.
		registerReceiver(closeReceiver, closeWindowFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alertOpenButton:
			// If the pending intent was cancelled, send throws; the trace is printed and the
			// fall-through below still closes the alert.
			PendingIntent contenIntent = notification.notification.contentIntent;
			if (contenIntent != null) {
				try {
					contenIntent.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			} else {
				PackageManager pm = getPackageManager();
				// getLaunchIntentForPackage returns null for a package with no launcher activity;
				// a lookup exception is only logged and leaves the initial Intent in place.
				Intent startAppIntent = new Intent();
				try {
					startAppIntent = pm.getLaunchIntentForPackage(packageName);
				} catch (Exception e) {
					Log.i(TAG, e.toString());
				}
				if (startAppIntent != null) {
					startActivity(startAppIntent);
				}
			}
			// fall through: the alert closes after opening
		case R.id.alertCancelButton:
			// Reached from both buttons, because the open case has no break.
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (closeReceiver != null)
			unregisterReceiver(closeReceiver);
	}

	/**
	 * Holds the activity it was created for and finishes that instance when the matching action
	 * arrives.
	 */
	public static class CloseWindowReceiver extends BroadcastReceiver {

		final AlertActivity activity;

		public CloseWindowReceiver(AlertActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter registered in onCreate only admits this action, so the check passes for
			// every broadcast it receives.
			if (action.equals("mobile.ralvoto.CLOSE_WINDOW_ACTION")) {
				activity.finish();
			}
		}
	}
}
