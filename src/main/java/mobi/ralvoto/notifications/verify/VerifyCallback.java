/*
 * Receives the VerifyClient's result callbacks and turns each into stored-flag changes, listener
 * notifications and optional dialogs. Dialogs appear only while verifier.purchased is false. The
 * FULL_VERSION_TAG flag is read in onVerified, onUnchecked and onPurchased, and written in
 * onConnectFailed and onInvalid. Retry buttons call verifier.startCheck, which reuses this same
 * callback, so a retry ends up back here.
 */
package mobi.ralvoto.notifications.verify;

import android.content.Context;
import android.content.res.Resources;

import mobi.ralvoto.apphub.DialogHelper;
import mobi.ralvoto.apphub.callback.AndroidVersion;
import mobi.ralvoto.apphub.core.VerifyInfo;
import mobi.ralvoto.apphub.core.VerifyUtils;
import mobi.ralvoto.apphub.dialog.DialogBuilder;
import mobi.ralvoto.common.R;
import mobi.ralvoto.utils.PrefsUtil;

final class VerifyCallback implements AndroidVersion {
	final FullVersionVerifier verifier;

    VerifyCallback(FullVersionVerifier verifier) {
        this.verifier = verifier;
    }
    
	@Override
	public final void onCheckFailed() {
		
		// A failed check offers a retry dialog whose button starts a new check.
		if(!verifier.purchased){
			DialogHelper.showRetryDialog(FullVersionVerifier.appContext, null, new ShowRetryClickListener(this));
		}		
	}

	@Override
	public final void onServerError() {
		checkFullVersion();
	}
    /**
     * Server and network errors share this error dialog and its retry button.
     */
    private void checkFullVersion() {
   	 if(!verifier.purchased){
            DialogHelper.showErrorDialog(FullVersionVerifier.appContext, null, new CheckRetryClickListener(this));
   	 }
    }

	@Override
	public final void onNetworkError() {
		checkFullVersion();
	}

	/**
	 * A not-configured result changes no flag and notifies no one.
	 */
	@Override
	public final void onNotConfigured() {
	}

	@Override
	public final void onVerified(VerifyInfo verifyInfo) {
		
		// A verified result notifies only if the stored flag is already true, and the dialog below
		// is also inside this check, unlike in onUnchecked and onPurchased.
		if (PrefsUtil.getBoolean(FullVersionVerifier.appContext, "FULL_VERSION_TAG")) {
			verifier.notifyVerified();

			// The detail URL goes to the dialog's second button, which shows it through
			// FullVersionVerifier.showMessage.
			String url = verifyInfo.detailUrl;
			if(!verifier.purchased){
				// The message resource is formatted with the app label as its argument.
				String info = VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231317);
				info = String.format(info, VerifyUtils.getAppLabel(FullVersionVerifier.appContext));
	            DialogHelper.showDialog(FullVersionVerifier.appContext, VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231316),
	            		info,
	                    2131231267, new CancelClickListener(verifier),
	                    2131231370, new VerifyRetryClickListener(verifier, url));
			}
		}
	}

	@Override
	public final void onConnectFailed() {
		
		// A connection failure shows a notice only when purchased is false, then always sets the
		// flag to true and notifies listeners as verified.
		if(!verifier.purchased){			
			 Context context = FullVersionVerifier.appContext;
				Resources r = VerifyUtils.getResources(context);
			 
				final String title = r.getString(2131231306);
				final String message = r.getString(2131231307);					
				DialogHelper.showDialog(context, new DialogBuilder(context).setTitle(title).setMessage(message).singleButton().cancelable().setButton(R.string.ok_button));				
		}
		
		PrefsUtil.putBoolean(FullVersionVerifier.appContext, "FULL_VERSION_TAG", true);
		verifier.notifyVerified();
	}

	@Override
	public final void onInvalid(VerifyInfo verifyInfo) {

		// An invalid result shows a dialog with a purchase button only when purchased is false;
		// the flag is cleared and listeners notified as unverified either way.
		if(!verifier.purchased){			
             DialogHelper
                    .showDialog(FullVersionVerifier.appContext,
                            FullVersionVerifier.appContext.getResources().getString(
                            		2131231319),	FullVersionVerifier.appContext.getResources().getString(
                            		2131231304),
                            2131231267,
                            null,
                            2131231370,
                            new PurchaseClickListener(this, verifyInfo));
		}
		
		 PrefsUtil.putBoolean(FullVersionVerifier.appContext, "FULL_VERSION_TAG", false);
		 verifier.notifyUnverified();
	}

	@Override
	public final void onUnchecked(VerifyInfo verifyInfo) {

		// Notifies when the stored flag is true, but the dialog below depends only on purchased,
		// not on the flag.
		if (PrefsUtil.getBoolean(FullVersionVerifier.appContext, "FULL_VERSION_TAG")) {
			verifier.notifyVerified();
		}

		String url = verifyInfo.detailUrl;
		if(!verifier.purchased){
			String info = VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231317);
			info = String.format(info, VerifyUtils.getAppLabel(FullVersionVerifier.appContext));
            DialogHelper.showDialog(FullVersionVerifier.appContext, VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231316),
            		info,
                    2131231267, new CancelClickListener(verifier),
                    2131231370, new VerifyRetryClickListener(verifier, url));
		}
	}

	@Override
	public final void onPurchased(VerifyInfo verifyInfo) {
		
		// Same handling as onUnchecked: notify if the stored flag is true, then show the dialog
		// only when purchased is false.
		if (PrefsUtil.getBoolean(FullVersionVerifier.appContext, "FULL_VERSION_TAG")) {
			verifier.notifyVerified();
		}

		String url = verifyInfo.detailUrl;
		if(!verifier.purchased){
			String info = VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231317);
			info = String.format(info, VerifyUtils.getAppLabel(FullVersionVerifier.appContext));
            DialogHelper.showDialog(FullVersionVerifier.appContext, VerifyUtils.getResources(FullVersionVerifier.appContext).getString(2131231316),
            		info,
                    2131231267, new CancelClickListener(verifier),
                    2131231370, new VerifyRetryClickListener(verifier, url));
		}
	}
}
