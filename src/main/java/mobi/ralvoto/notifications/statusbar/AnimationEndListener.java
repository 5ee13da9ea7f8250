package mobi.ralvoto.notifications.statusbar;

import android.view.animation.Animation;

final class AnimationEndListener
  implements Animation.AnimationListener
{
  final NotificationStatusBar statusBar;

  AnimationEndListener(NotificationStatusBar paramNotificationStatusBar)
  {
    this.statusBar = paramNotificationStatusBar;
  }

  /**
   * Undoes tickerStarting: stops intercepting outside touches, detaches the ticker window, and
   * clears tickerAttached so the next ticker can add it again.
   */
  public final void onAnimationEnd(Animation paramAnimation)
  {
    this.statusBar.interceptOutside = false;
    this.statusBar.windowManager.removeView(this.statusBar.tickerView);
    this.statusBar.tickerAttached = false;
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
