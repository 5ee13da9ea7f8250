/*
 * Copies full-version activation changes from FullVersionVerifier into the FULL_VERSION_TAG
 * boolean preference, which FullVersionVerifier.isFullVersion and VerifyCallback later read back.
 */
package mobi.ralvoto.notifications;

import mobi.ralvoto.notifications.verify.VerifyStateListener;
import mobi.ralvoto.utils.PrefsUtil;

final class FullVersionCallback implements VerifyStateListener {
    final NotificationApp app;

    FullVersionCallback(NotificationApp app) {
        this.app = app;
    }
    
	@Override
	public final void onFullVersionActivated() {
		PrefsUtil.putBoolean(app.getApplicationContext(), "FULL_VERSION_TAG", true);
	}

	@Override
	public final void onFullVersionDeactivated() {
        PrefsUtil.putBoolean(app.getApplicationContext(), "FULL_VERSION_TAG", false);
	}
}
