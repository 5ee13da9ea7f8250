/*
 * Process-wide singleton that runs a VerifyClient license check and fans the result out to
 * registered VerifyStateListeners. setPurchased stores the flag that VerifyCallback checks before
 * showing dialogs, then starts a check. Each check builds a new VerifyClient with the app package
 * and a fixed tag and wires VerifyCallback as its callback. Results flow from VerifyCallback
 * through notifyVerified or notifyUnverified to the listeners, while isFullVersion reads the
 * stored preference flag.
 */
package mobi.ralvoto.notifications.verify;

import android.content.Context;

import java.util.ArrayList;

import mobi.ralvoto.apphub.VerifyClient;
import mobi.ralvoto.apphub.callback.AndroidVersion;
import mobi.ralvoto.apphub.core.VerifyUtils;
import mobi.ralvoto.utils.PrefsUtil;

public final class FullVersionVerifier {

	/**
	 * Static and overwritten by every getInstance call, so the callbacks and dialogs use whichever
	 * context was passed last; it is null before the first call.
	 */
	static Context appContext;
	private static FullVersionVerifier instance = null;

	private final boolean trialOnly = false;
	private static final String CheckTagName = "V1FullVersion";
	private final String logTag = "AppHubVerifyUtil";
	private VerifyClient licenseChecker = null;
	/**
	 * A single callback instance serves every check, so retries started from its dialogs report
	 * back through it.
	 */
	private final AndroidVersion checkCallback = new VerifyCallback(this);
	private final ArrayList listeners = new ArrayList();
	/**
	 * Read by VerifyCallback to decide whether any dialog is shown.
	 */
	boolean purchased = false;

	public static FullVersionVerifier getInstance(Context context) {
		// Lazy creation without locking.
		if (instance == null) {
			instance = new FullVersionVerifier();
		}
		appContext = context;
		return instance;
	}

	public final void setPurchased(boolean isPurchased) {

		purchased = isPurchased;
		startCheck();
	}

	public static void showMessage(Context paramContext, String paramString) {
       VerifyUtils.showMessage(paramContext, paramString);
	}

	final void startCheck() {
		// Each call builds a fresh client and drops the previous one; the callback is set before
		// check so no result is missed.
		licenseChecker = new VerifyClient(appContext);
		licenseChecker.setPackageName(appContext.getPackageName());
		licenseChecker.setTagName(CheckTagName);
		licenseChecker.prepare();
		licenseChecker.setCallback(checkCallback);
		licenseChecker.check();
	}

	// add Listener
	public final void addListener(VerifyStateListener paramVerifyStateListener) {
		// Adds without a duplicate check, so registering the same listener twice makes it fire
		// twice.
		synchronized (this.listeners) {
			this.listeners.add(paramVerifyStateListener);
		}
	}
	// get all state listeners
	private Object[] copyListeners() {
		// Copies under the lock so listeners run outside it; returns null for an empty list, and
		// both notify methods check for that.
		Object[] mObject = null;
		synchronized (this.listeners) {
			if (this.listeners.size() > 0) {
				mObject = this.listeners.toArray();
			}
		}
		return mObject;
	}

	// 校验FullVersion不通过就执行
	final void notifyUnverified() {
		// The verification state is recorded before any listener runs.
		VerifyUtils.setFullVersion(appContext, false);
		Object[] arrayOfObject = copyListeners();
		if (arrayOfObject != null) {
			for (int i = 0; i < arrayOfObject.length; i++) {
				((VerifyStateListener) arrayOfObject[i]).onFullVersionDeactivated();
			}
		}
	}

	// 校验成功执行
	final void notifyVerified() {
		VerifyUtils.setFullVersion(appContext, true);
		Object[] arrayOfObject = copyListeners();
		if (arrayOfObject != null) {
			for (int i = 0; i < arrayOfObject.length; i++) {
				((VerifyStateListener) arrayOfObject[i]).onFullVersionActivated();
			}
		}
	}

	/**
	 * Reads the flag that FullVersionCallback and VerifyCallback write; it uses the shared
	 * context, so it needs getInstance to have been called first.
	 */
	public static boolean isFullVersion() {
		boolean re = PrefsUtil.getBoolean(appContext, "FULL_VERSION_TAG");
		return re;
	}

}
