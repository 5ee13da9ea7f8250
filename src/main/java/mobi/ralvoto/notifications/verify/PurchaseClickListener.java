/*
 * Dialog button listener that passes the purchase URL from an invalid verify result to
 * FullVersionVerifier.showMessage with the shared context.
 */
package mobi.ralvoto.notifications.verify;

import android.view.View;

import mobi.ralvoto.apphub.core.VerifyInfo;

final class PurchaseClickListener implements View.OnClickListener {
	
	final VerifyCallback owner;
	final VerifyInfo info;

    PurchaseClickListener(VerifyCallback owner, VerifyInfo info) {
        this.owner = owner;
        this.info = info;
    }

	@Override
	public final void onClick(View paramView) {
       FullVersionVerifier.showMessage(FullVersionVerifier.appContext, info.purchaseUrl);		
	}
}
