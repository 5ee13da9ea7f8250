/*
 * Collects the look and behaviour of a dialog as public fields with defaults, then pushes all of
 * them onto a dialog in one apply() call. A caller fills in the fields, hands over the dialog with
 * setDialog, and calls apply. Because apply casts that dialog to CustomDialog, setDialog must
 * receive a CustomDialog before apply runs. The four default click listeners and the dismiss
 * listener are each built with this params object, so they can reach these settings and the stored
 * dialog.
 */
package mobi.ralvoto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import mobi.ralvoto.common.R;

/**
 * Dialog参数
 */
public final class DialogParams {
	
	/**
	 * Package-private and null until setDialog is called; apply needs it set to a CustomDialog.
	 */
	Dialog dialog;
	
    private final Context context;

    public DialogParams(final Context context){
    	this.context = context;
    }
    
    public final void setDialog(Dialog dialog){
    	this.dialog = dialog;
    }
    
    /**
     * 根据配置修改Dialog样式
     */
    public final void apply() {
    	// A dialog of any other type throws ClassCastException here, before any setting is copied.
    	final CustomDialog dialog = (CustomDialog)this.dialog;
    	// Both the string and the resource-id form of the label are passed, string first, each
    	// with the same listener; the neutral and third buttons only take the id form.
    	dialog.setPositiveButton(positiveText, onPositiveClick);
    	dialog.setPositiveButton(positiveTextId, onPositiveClick);
    	dialog.setPositiveButtonBackground(positiveBackground);
    	dialog.setPositiveButtonTextColor(positiveTextColor);
    	dialog.setCanceledOnOutsideTouch(canceledOnTouchOutside);
    	dialog.setNegativeButton(negativeText, onNegativeClick);
    	dialog.setNegativeButton(negativeTextId, onNegativeClick);
    	dialog.setNegativeButtonBackground(negativeBackground);
    	dialog.setNegativeButtonTextColor(negativeTextColor);
    	dialog.setShowDivider(showDivider);
    	dialog.setNeutralButton(neutralTextId, onNeutralClick);
    	dialog.setNeutralButtonBackground(neutralBackground);
    	dialog.setNeutralButtonTextColor(neutralTextColor);
    	dialog.setShowClose(showClose);
    	dialog.setThirdButton(thirdTextId, onThirdClick);
    	dialog.setThirdButtonBackground(thirdBackground);
    	dialog.setThirdButtonTextColor(thirdTextColor);
    	dialog.setShowShadow(showShadow);
    	dialog.setMessageGravity(messageGravity);
    	dialog.setMessage(message);
    	dialog.setAnimationStyle(animationStyle);
    	dialog.setContentGravity(contentGravity);
    	dialog.setTitle(titleId);
    	dialog.setSubtitle(subtitle);
    	dialog.setDimBehind(dimBehind);
    	dialog.setOrientation(orientation);
    	dialog.setOnCancelListener(onCancel);
    	dialog.setCancelable(cancelable);
    	dialog.setCustomView(customView);
    	dialog.setWidth(width);
    	dialog.setAlpha(alpha);
    	dialog.setTextSize(textSize);
    	dialog.setFullScreen(fullScreen);
    	dialog.setDismissListener(onDismiss);
    }

	public View customView = null;
	public int width = 120;
	public String positiveText = null;
	public int positiveTextId = R.string.ok_button;
	public int positiveBackground = R.drawable.iphone_dlg_btn_long_licence;
	public int positiveTextColor = Color.rgb(0, 122, 255);
	public String negativeText = null;
	public int negativeTextId = R.string.cancel_button;
	public int negativeBackground = R.drawable.iphone_dlg_btn_long_licence;
	public int negativeTextColor = Color.rgb(0, 122, 255);
	/**
	 * Zero is not a valid Android resource id, so the neutral and third buttons start with no
	 * label resource unless a caller sets one.
	 */
	public int neutralTextId = 0;
	public int neutralBackground = R.drawable.iphone_dlg_btn_long_licence;
	public int neutralTextColor = Color.rgb(0, 122, 255);
	public int thirdTextId = 0;
	public int thirdBackground = R.drawable.iphone_dlg_btn_long_licence;
	public int thirdTextColor = Color.rgb(0, 122, 255);
	public int alpha = 255;
	public float textSize = 18; // 字体大小
	public int messageGravity = 0;
	public int titleId = 0;
	public int orientation = 0;
	public int animationStyle = 3;
	public int contentGravity = 0;
	public String message = "";
	public String subtitle = "";
	public boolean canceledOnTouchOutside = false;
	public boolean showClose = false;
	public boolean showDivider = false;
	public boolean showShadow = false;
	public boolean dimBehind = true;
	public boolean fullScreen = false;
	/**
	 * Each default listener is constructed with this object; replacing one of these fields before
	 * apply swaps the handler that apply installs.
	 */
	public View.OnClickListener onPositiveClick = new PositiveClickListener(
			this);
	public View.OnClickListener onNegativeClick = new NegativeClickListener(
			this);
	public View.OnClickListener onNeutralClick = new NeutralClickListener(
			this);
	public View.OnClickListener onThirdClick = new ThirdClickListener(
			this);
	public DialogInterface.OnDismissListener onDismiss = new DismissListener(this);
	public DialogInterface.OnCancelListener onCancel = null;
	public boolean cancelable = false;
}
