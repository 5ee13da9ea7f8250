package mobi.ralvoto.dialog;

import android.view.View;

/**
 * Default listener of the neutral button: closes the dialog.
 */
final class NeutralClickListener implements View.OnClickListener {
	final DialogParams params;

	NeutralClickListener(DialogParams params) {
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		params.dialog.dismiss();
	}
}
