/*
 * Builds a dialog from one layout whose views are looked up once in the constructor, with the
 * dialog itself as the click listener of the close view and all four buttons. Each setter writes
 * straight to those views or to the window, so setters work before or after show. A button tap
 * runs the listener stored for that button and then dismisses, while the close view calls cancel
 * instead of dismiss.
 */
package mobi.ralvoto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.ralvoto.common.R;

/**
 * iPhone-style dialog: close icon, title, subtitle, message, custom content and up to four
 * buttons. Every button runs its listener, then closes the dialog.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

	private final View closeView;
	private final TextView titleView;
	private final TextView subtitleView;
	private final TextView messageView;
	private final FrameLayout contentView;
	private final View dividerView;
	private final LinearLayout buttonsView;
	private final Button positiveButton;
	private final Button negativeButton;
	private final Button neutralButton;
	private final Button thirdButton;
	private final View shadowView;

	/**
	 * Last texts given through the String overloads. The int overloads pass them to showButton,
	 * where a non-null text outranks the id.
	 */
	private String positiveText;
	private String negativeText;
	/**
	 * Each may be null, and then its button only dismisses the dialog.
	 */
	private View.OnClickListener onPositiveClick;
	private View.OnClickListener onNegativeClick;
	private View.OnClickListener onNeutralClick;
	private View.OnClickListener onThirdClick;

	public CustomDialog(Context context) {
		super(context, R.style.IPhoneDialogLicense);
		setContentView(R.layout.iphone_dlg_licence);
		closeView = findViewById(R.id.cdlg_close);
		titleView = (TextView) findViewById(R.id.cdlg_title);
		subtitleView = (TextView) findViewById(R.id.cdlg_subtitle);
		messageView = (TextView) findViewById(R.id.cdlg_message);
		contentView = (FrameLayout) findViewById(R.id.cdlg_content);
		dividerView = findViewById(R.id.cdlg_divider);
		buttonsView = (LinearLayout) findViewById(R.id.cdlg_buttons);
		positiveButton = (Button) findViewById(R.id.cdlg_positive);
		negativeButton = (Button) findViewById(R.id.cdlg_negative);
		neutralButton = (Button) findViewById(R.id.cdlg_neutral);
		thirdButton = (Button) findViewById(R.id.cdlg_third);
		shadowView = findViewById(R.id.cdlg_shadow);

		// Registering this one listener everywhere makes onClick tell the views apart by identity.
		closeView.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		neutralButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
	}

	/**
	 * The listener runs before dismiss, so it still sees the dialog showing. A listener that
	 * dismisses the dialog itself is followed by a second dismiss call.
	 */
	@Override
	public void onClick(View v) {
		if (v == closeView) {
			cancel();
			return;
		}
		View.OnClickListener listener = null;
		if (v == positiveButton) {
			listener = onPositiveClick;
		} else if (v == negativeButton) {
			listener = onNegativeClick;
		} else if (v == neutralButton) {
			listener = onNeutralClick;
		} else if (v == thirdButton) {
			listener = onThirdClick;
		}
		if (listener != null) {
			listener.onClick(v);
		}
		dismiss();
	}

	/** Text wins over the id; with neither the button is hidden. */
	private static void showButton(Button button, String text, int textId) {
		if (text != null) {
			button.setText(text);
		} else if (textId != 0) {
			button.setText(textId);
		}
		// Example: text null and id 0 gives GONE. Text "OK" with any id gives VISIBLE showing
		// "OK".
		button.setVisibility(text != null || textId != 0 ? View.VISIBLE : View.GONE);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		onPositiveClick = listener;
		showButton(positiveButton, text, 0);
	}

	/**
	 * If setPositiveButton(String, …) stored a non-null text earlier, that text stays and textId
	 * is ignored. A null String call clears it, so the id is used again.
	 */
	public void setPositiveButton(int textId, View.OnClickListener listener) {
		onPositiveClick = listener;
		showButton(positiveButton, positiveText, textId);
	}

	public void setPositiveButtonBackground(int resId) {
		positiveButton.setBackgroundResource(resId);
	}

	public void setPositiveButtonTextColor(int color) {
		positiveButton.setTextColor(color);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		onNegativeClick = listener;
		showButton(negativeButton, text, 0);
	}

	/**
	 * Same precedence as the positive int overload, using negativeText.
	 */
	public void setNegativeButton(int textId, View.OnClickListener listener) {
		onNegativeClick = listener;
		showButton(negativeButton, negativeText, textId);
	}

	public void setNegativeButtonBackground(int resId) {
		negativeButton.setBackgroundResource(resId);
	}

	public void setNegativeButtonTextColor(int color) {
		negativeButton.setTextColor(color);
	}

	/** Id 0 hides the button. */
	public void setNeutralButton(int textId, View.OnClickListener listener) {
		onNeutralClick = listener;
		// Passing null makes the id the only source, so an id of 0 hides the button.
		showButton(neutralButton, null, textId);
	}

	public void setNeutralButtonBackground(int resId) {
		neutralButton.setBackgroundResource(resId);
	}

	public void setNeutralButtonTextColor(int color) {
		neutralButton.setTextColor(color);
	}

	/** Id 0 hides the button. */
	public void setThirdButton(int textId, View.OnClickListener listener) {
		onThirdClick = listener;
		showButton(thirdButton, null, textId);
	}

	public void setThirdButtonBackground(int resId) {
		thirdButton.setBackgroundResource(resId);
	}

	public void setThirdButtonTextColor(int color) {
		thirdButton.setTextColor(color);
	}

	public void setCanceledOnOutsideTouch(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
	}

	public void setShowDivider(boolean show) {
		dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The close icon cancels the dialog. */
	public void setShowClose(boolean show) {
		closeView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setShowShadow(boolean show) {
		shadowView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setDimBehind(boolean dim) {
		if (dim) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
	}

	public void setFullScreen(boolean fullScreen) {
		if (fullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** 0 centres the message. */
	public void setMessageGravity(int gravity) {
		messageView.setGravity(gravity == 0 ? Gravity.CENTER : gravity);
	}

	/** Empty text hides the message. */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}

	/** 0 = no window animation. */
	public void setAnimationStyle(int animationStyle) {
		// Any non-zero value selects the platform's Animation_Dialog, and the given id itself is
		// not applied.
		getWindow().setWindowAnimations(animationStyle == 0 ? 0 : android.R.style.Animation_Dialog);
	}

	/** Where the dialog sits on the screen; 0 centres it. */
	public void setContentGravity(int gravity) {
		getWindow().setGravity(gravity == 0 ? Gravity.CENTER : gravity);
	}

	/** 0 hides the title. */
	@Override
	public void setTitle(int titleId) {
		if (titleId == 0) {
			titleView.setVisibility(View.GONE);
		} else {
			// Resolves the resource, then the CharSequence overload decides visibility, so an
			// empty string resource also hides the title.
			setTitle(getContext().getText(titleId));
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	/** Empty text hides the subtitle. */
	public void setSubtitle(String subtitle) {
		subtitleView.setText(subtitle);
		subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
	}

	/** 0 lays the buttons out in a row, 1 in a column. */
	public void setOrientation(int orientation) {
		// Only LinearLayout.VERTICAL (1) gives a column, and every other value falls back to a
		// row.
		boolean vertical = orientation == LinearLayout.VERTICAL;
		buttonsView.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		for (int i = 0; i < buttonsView.getChildCount(); i++) {
			// In a row each child gets width 0 and weight 1, so visible buttons share the width
			// equally, and GONE ones take no space. Three visible buttons get a third each. In a
			// column each child spans the full width.
			buttonsView.getChildAt(i).setLayoutParams(vertical
					? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					: new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setCustomView(View view) {
		// Clears first, so each call replaces the previous custom view instead of stacking it.
		contentView.removeAllViews();
		if (view != null) {
			contentView.addView(view);
		}
		contentView.setVisibility(view != null ? View.VISIBLE : View.GONE);
	}

	/** Width in dp. */
	public void setWidth(int width) {
		// Converts dp to pixels and truncates. For example, 300 dp at density 2.0 gives 600 px,
		// and at 1.5 it gives 450 px.
		getWindow().setLayout((int) (width * getContext().getResources().getDisplayMetrics().density),
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 0..255. */
	public void setAlpha(int alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Maps 0..255 onto the window's 0..1 alpha. For example, 128 gives about 0.502 and 255
		// gives 1.0.
		params.alpha = alpha / 255f;
		getWindow().setAttributes(params);
	}

	/** Message size in sp. */
	public void setTextSize(float size) {
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener) {
		setOnDismissListener(listener);
	}
}
