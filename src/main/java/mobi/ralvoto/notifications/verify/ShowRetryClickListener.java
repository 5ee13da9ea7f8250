/*
 * Retry-dialog button listener that restarts the license check on the verifier of the
 * VerifyCallback that created it.
 */
package mobi.ralvoto.notifications.verify;

import android.view.View;

final class ShowRetryClickListener implements View.OnClickListener {
	
	final VerifyCallback owner;

    ShowRetryClickListener(VerifyCallback owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View paramView) {
       owner.verifier.startCheck();		
	}
}
