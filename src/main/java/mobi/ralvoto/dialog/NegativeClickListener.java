package mobi.ralvoto.dialog;

import android.view.View;

/**
 * Default listener of the negative button: closes the dialog.
 */
final class NegativeClickListener implements View.OnClickListener {
	final DialogParams params;

	NegativeClickListener(DialogParams params) {
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		params.dialog.dismiss();
	}
}
