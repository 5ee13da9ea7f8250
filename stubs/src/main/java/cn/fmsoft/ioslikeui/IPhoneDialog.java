// replaces cn.fmsoft.ioslikeui.IPhoneDialog (outside code)
package cn.fmsoft.ioslikeui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class IPhoneDialog {

    /**
     * Builds an AlertDialog on the given context. Buttons are android.R.id.button1/2/3
     * (positive/negative/neutral); a tap gives the button to the listener, then dismisses.
     */
    public static class BuilderEx {
        private static Dialog currentDialog;

        private final Context context;
        private final AlertDialog.Builder builder;
        private View view;
        private int viewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int messageHeight;

        public BuilderEx(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        /** The style is not used. */
        public BuilderEx(Context context, int style) {
            this(context);
        }

        public BuilderEx setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public BuilderEx setView(View view) {
            this.view = view;
            return this;
        }

        public BuilderEx setViewHeight(int px) {
            this.viewHeight = px;
            return this;
        }

        /** An empty message area of that height. */
        public BuilderEx setMessageHeight(int px) {
            this.messageHeight = px;
            return this;
        }

        public BuilderEx setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public BuilderEx setPositiveButton(int textId, View.OnClickListener listener) {
            builder.setPositiveButton(textId, new ButtonRelay(listener));
            return this;
        }

        public BuilderEx setNegativeButton(int textId, View.OnClickListener listener) {
            builder.setNegativeButton(textId, new ButtonRelay(listener));
            return this;
        }

        public BuilderEx setNeutralButton(int textId, View.OnClickListener listener) {
            builder.setNeutralButton(textId, new ButtonRelay(listener));
            return this;
        }

        public Dialog show() {
            if (view != null || messageHeight > 0) {
                LinearLayout body = new LinearLayout(context);
                body.setOrientation(LinearLayout.VERTICAL);
                if (view != null) {
                    body.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight));
                }
                if (messageHeight > 0) {
                    body.addView(new View(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, messageHeight));
                }
                builder.setView(body);
            }
            currentDialog = builder.show();
            return currentDialog;
        }

        /** The dialog shown last. */
        public static Dialog getCurrentDialog() {
            return currentDialog;
        }
    }

    static final class ButtonRelay implements DialogInterface.OnClickListener {
        private final View.OnClickListener listener;

        ButtonRelay(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
