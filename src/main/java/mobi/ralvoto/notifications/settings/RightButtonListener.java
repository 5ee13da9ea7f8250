/*
 * Forwards each click on the view it is set on to the owner's editButtonChange, and keeps no state
 * of its own.
 */
package mobi.ralvoto.notifications.settings;

import android.view.View;

final class RightButtonListener implements View.OnClickListener {
	final NotificationsSettingsActivity owner;

	RightButtonListener(NotificationsSettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.editButtonChange();
	}
}
