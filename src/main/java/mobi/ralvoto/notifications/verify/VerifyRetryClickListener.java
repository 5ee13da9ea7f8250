/*
 * Button listener that hands the detail URL captured from a verify result to
 * FullVersionVerifier.showMessage with the shared context.
 */
package mobi.ralvoto.notifications.verify;

import android.view.View;

final class VerifyRetryClickListener implements View.OnClickListener {
	
	final FullVersionVerifier owner;
	final String url;

    VerifyRetryClickListener(FullVersionVerifier owner, String url) {
        this.owner = owner;
        this.url = url;
    }

	@Override
	public final void onClick(View paramView) {
		FullVersionVerifier.showMessage(FullVersionVerifier.appContext, url);
	}
}
