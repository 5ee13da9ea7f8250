package mobi.ralvoto.dialog;

import android.view.View;

/**
 * Default listener of the positive button: closes the dialog.
 */
final class PositiveClickListener implements View.OnClickListener {
	final DialogParams params;

	PositiveClickListener(DialogParams params) {
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		params.dialog.dismiss();
	}
}
