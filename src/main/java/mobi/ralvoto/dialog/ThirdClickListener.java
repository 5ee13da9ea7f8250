package mobi.ralvoto.dialog;

import android.view.View;

/**
 * Default listener of the third button: closes the dialog.
 */
final class ThirdClickListener implements View.OnClickListener {
	final DialogParams params;

	ThirdClickListener(DialogParams params) {
		this.params = params;
	}

	@Override
	public final void onClick(View v) {
		params.dialog.dismiss();
	}
}
