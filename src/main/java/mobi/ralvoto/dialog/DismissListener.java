package mobi.ralvoto.dialog;

import android.content.DialogInterface;

/**
 * Default dismiss hook of DialogParams: does nothing.
 */
final class DismissListener implements DialogInterface.OnDismissListener {
	final DialogParams params;

	DismissListener(DialogParams params) {
		this.params = params;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
