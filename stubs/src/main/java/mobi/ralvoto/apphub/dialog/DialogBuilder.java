// replaces mobi.ralvoto.apphub.dialog.DialogBuilder (outside code): a one-button AlertDialog
package mobi.ralvoto.apphub.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogBuilder {

    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = false;
    private int buttonTextId = android.R.string.ok;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /** The dialog has one button only (the one setButton names). */
    public DialogBuilder singleButton() {
        return this;
    }

    public DialogBuilder cancelable() {
        cancelable = true;
        return this;
    }

    public DialogBuilder setButton(int textId) {
        buttonTextId = textId;
        return this;
    }

    /** The dialog this builder describes; its button only dismisses. */
    public AlertDialog create() {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(buttonTextId, null).create();
    }
}
