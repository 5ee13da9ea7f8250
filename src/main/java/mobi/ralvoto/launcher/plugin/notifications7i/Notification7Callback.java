/*
 * Relays full-version verification changes to Notification7: deactivation calls an instance method
 * on it, while activation goes through a static method that takes the instance as its argument.
 */
package mobi.ralvoto.launcher.plugin.notifications7i;

import mobi.ralvoto.notifications.verify.VerifyStateListener;

final class Notification7Callback implements VerifyStateListener
{
  final Notification7 notification;

  Notification7Callback(Notification7 paramNotification)
  {
    notification = paramNotification;
  }

  @Override
  public final void onFullVersionDeactivated()
  {
    this.notification.disableFullVersionFeatures();
  }

  @Override
  public final void onFullVersionActivated()
  {
    Notification7.enableFullVersionFeatures(this.notification);
  }
}
