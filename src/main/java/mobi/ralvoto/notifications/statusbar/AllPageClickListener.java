/*
 * Click handler for one row on the all-notifications page: it fires the row's PendingIntent, then
 * cancels the posted notification and reports the click, then collapses the panel. The constructor
 * reads the intent's target package once, and onClick prefers it over the posting package as the
 * cancel key. The cancel and report steps are skipped for notifications posted by the three listed
 * system packages. A failed send or cancel is caught, so the collapse still runs.
 */
package mobi.ralvoto.notifications.statusbar;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import mobi.ralvoto.notifications.notification.NotificationHelper;
import mobi.ralvoto.notifications.plugin.NotificationsPlugin;

final class AllPageClickListener implements View.OnClickListener {
    final ExpandedAllPage allPage;
    private final String tag;
    private final String targetPackage;
    private final int notificationId;
    private final String packageName;
    private final PendingIntent pendingIntent;

    AllPageClickListener(ExpandedAllPage paramExpandedAllPage,PendingIntent paramPendingIntent, String paramString1,String paramString2, int paramInt)
    {
        this.allPage = paramExpandedAllPage;
        this.pendingIntent = paramPendingIntent;
        if (this.pendingIntent != null){
            // Read once here for onClick. It stays null when the row has no intent.
            this.targetPackage = this.pendingIntent.getTargetPackage();
        }else{
            this.targetPackage = null;
        }
        this.packageName = paramString1;
        this.tag = paramString2;
        this.notificationId = paramInt;
    }

    public final void onClick(View paramView){
        if (this.pendingIntent != null){
            int arrayOfInt[] = { 0, 0 };
            paramView.getLocationOnScreen(arrayOfInt);
            Intent localIntent = new Intent();
            // The source bounds are the row's on-screen rectangle. For example, a 300x80 view at
            // (20, 400) gives (20, 400, 320, 480), which the receiver gets as the intent's source
            // bounds.
            Rect localRect = new Rect(arrayOfInt[0], arrayOfInt[1],arrayOfInt[0] + paramView.getWidth(), arrayOfInt[1]+ paramView.getHeight());
            localIntent.setSourceBounds(localRect);
            try{
                this.pendingIntent.send(this.allPage.context, 0, localIntent);
            }catch (PendingIntent.CanceledException localCanceledException){
            }catch (Exception localException2){
            }

        }

        try{
            if ((!"android".equals(this.packageName))
                    && (!"com.android.systemui".equals(this.packageName))
                    && (!"com.android.usbui".equals(this.packageName)))
            {
                String cancelPackage = packageName;
                // A missing or empty target package keeps the posting package as the cancel and
                // report key.
                if ((this.targetPackage == null) || (this.targetPackage.equals(""))){
                    ;
                }else{
                    cancelPackage =this.targetPackage;
                }
                NotificationHelper.cancel(cancelPackage, this.tag,notificationId);
                NotificationsPlugin.onNotificationClicked(this.allPage.context, cancelPackage);
            }
        }catch (Exception localException){

            Log.d("ExpandedAllPage", "NotificationClicker onClick().....ex=" + localException.getMessage());
        }
        // This sits outside both try blocks, so the panel closes even when sending or cancelling
        // throws.
        this.allPage.statusBar.collapse();
    }
}
