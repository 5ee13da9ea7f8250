package mobi.ralvoto.notifications.verify;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	
	final FullVersionVerifier owner;

    CancelClickListener(FullVersionVerifier owner) {
        this.owner = owner;
    }

	/**
	 * Left button of the full-version dialog. The dialog closes itself, so nothing is done here.
	 */
	@Override
	public final void onClick(View paramView) {
	}
}
