/*
 * Opens the guide screen when the UI helper reports an action, using the Notification7 instance
 * both as the launch context and to start the activity.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import android.content.Intent;

import mobi.ralvoto.guide.Guide_Activity;

import org.ralvoto.uihelper.callback.ActionCallback;

final class GuideClickListener
  implements ActionCallback
{
  final Notification7 notification;

  GuideClickListener(Notification7 paramNotification)
  {
    notification = paramNotification;
  }

  @Override
  public final void onAction()
  {
    notification.startActivity(new Intent(notification, Guide_Activity.class));
  }
}
