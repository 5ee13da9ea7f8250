/*
 * Ticker that shows its view in a separate window. tickerStarting attaches the ticker view to the
 * window manager once and plays the show animation. tickerDone and tickerHalting play the hide
 * animation with the status bar's tickerAnimationListener. The shared tickerAttached flag on the
 * status bar records whether the window is currently added.
 */
package mobi.ralvoto.notifications.statusbar;

import android.content.Context;
import android.view.View;

import mobi.ralvoto.notifications.R;
import mobi.ralvoto.notifications.widget.Ticker;

final class StatusTicker extends Ticker {
	final NotificationStatusBar statusBar;

	StatusTicker(NotificationStatusBar paramNotificationStatusBar, Context paramContext, View paramView)
	{
		super(paramContext, paramView);
		this.statusBar = paramNotificationStatusBar;
	}

	public final void tickerDone()
	{
		// The window stays attached while the hide animation plays; this method does not remove
		// it.
		this.statusBar.tickerView.findViewById(R.id.animated).startAnimation(NotificationStatusBar.createTickerHideAnimation(this.statusBar, this.statusBar.tickerAnimationListener));
	}

	public final void tickerHalting()
	{
		// Unlike tickerDone, this removes the window before starting the hide animation.
		this.statusBar.windowManager.removeView(this.statusBar.tickerView);
		this.statusBar.tickerView.findViewById(R.id.animated).startAnimation(NotificationStatusBar.createTickerHideAnimation(this.statusBar, this.statusBar.tickerAnimationListener));
	}

	public final void tickerStarting()
	{
		// Set on every start, even when the window is already attached and nothing is re-added.
		this.statusBar.interceptOutside = true;
		// tickerAttached guards against adding the ticker window twice, since WindowManager.addView
		// throws for a view that is already attached.
		if (!this.statusBar.tickerAttached)
		{
			this.statusBar.windowManager.addView(this.statusBar.tickerView, this.statusBar.layoutParams);
			this.statusBar.tickerView.findViewById(R.id.animated).startAnimation(NotificationStatusBar.createTickerShowAnimation(this.statusBar));
			this.statusBar.tickerAttached = true;
		}
	}
}
