/*
 * Click handler for one row on the missed-notifications page: it fires the row's PendingIntent,
 * then cancels the posted notification and reports the click, then collapses the panel. The
 * constructor reads the intent's target package once, and onClick uses it in place of the posting
 * package when it is non-empty. The three listed system packages skip cancel and report. Errors
 * from the send or the cancel are caught and logged, so the collapse still runs.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;

final class MissedPageClickListener implements View.OnClickListener {
	final ExpandedMissedPage missedPage;
	private final String tag;
	private final String targetPackage;
	private final int notificationId;
	private final String packageName;
	private final PendingIntent pendingIntent;


	MissedPageClickListener(ExpandedMissedPage paramExpandedMissedPage, PendingIntent paramPendingIntent, String paramString1, String paramString2, int paramInt)
	{
		this.missedPage = paramExpandedMissedPage;
		this.pendingIntent = paramPendingIntent;
		if (this.pendingIntent != null){
			// Captured here because onClick needs it as the preferred cancel key; it stays null
			// without an intent.
			this.targetPackage = this.pendingIntent.getTargetPackage();
		}else{
			this.targetPackage = null;
		}
		this.packageName = paramString1;
		this.tag = paramString2;
		this.notificationId = paramInt;
	}

	public final void onClick(View paramView){
		if (this.pendingIntent != null) {
			int arrayOfInt[] = { 0, 0 };
			paramView.getLocationOnScreen(arrayOfInt);
			Intent localIntent = new Intent();
			// The row's on-screen rectangle: a 300x80 view at (20, 400) yields (20, 400, 320,
			// 480).
			Rect localRect = new Rect(arrayOfInt[0], arrayOfInt[1],arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1]+ paramView.getHeight());
			localIntent.setSourceBounds(localRect);
			try {
				this.pendingIntent.send(this.missedPage.context, 0,localIntent);
			} catch (PendingIntent.CanceledException localCanceledException) {
			} catch (Exception localException2) {
				Log.d("ExpandedMissedPage", "+++++++++++++++++++++++++++++++ExpandedMissedPage...........e=" + localException2);
			}

		}

		try{
			if ((!"android".equals(this.packageName))
                    && (!"com.android.systemui".equals(this.packageName))
                    && (!"com.android.usbui".equals(this.packageName))) {

                String cancelPackage = packageName;
                // With no target package, or an empty one, the posting package is used for both
                // cancel and report.
                if ((this.targetPackage == null) || (this.targetPackage.equals(""))){
                    ;
                }else{
                    cancelPackage =this.targetPackage;
                }
                NotificationHelper.cancel(cancelPackage, this.tag,notificationId);
                NotificationsPlugin.onNotificationClicked(this.missedPage.context, cancelPackage);
            }
		} catch (Exception localException) {
			Log.d("ExpandedMissedPage",
					"NotificationClicker onClick().....ex="
							+ localException.getMessage());
		}
		// This runs after both try blocks, so every click closes the panel.
		this.missedPage.statusBar.collapse();
	}
}
