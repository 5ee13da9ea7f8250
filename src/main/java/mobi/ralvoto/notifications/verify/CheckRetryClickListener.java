/*
 * Error-dialog button listener that restarts the license check on the verifier of the
 * VerifyCallback that created it.
 */
package mobi.ralvoto.notifications.verify;

import android.view.View;

final class CheckRetryClickListener implements View.OnClickListener {
	
	final VerifyCallback owner;

    CheckRetryClickListener(VerifyCallback owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(View paramView) {
       owner.verifier.startCheck();		
	}
}
