// replaces mobi.ralvoto.apphub.DialogHelper (outside code): the licence check's AlertDialogs
package mobi.ralvoto.apphub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import mobi.ralvoto.apphub.dialog.DialogBuilder;

public class DialogHelper {

    public static void showRetryDialog(Context ctx, String msg, View.OnClickListener retry) {
        showRetry(ctx, msg != null ? msg : "The check failed. Retry?", retry);
    }

    public static void showErrorDialog(Context ctx, String msg, View.OnClickListener retry) {
        showRetry(ctx, msg != null ? msg : "The check could not be completed. Retry?", retry);
    }

    public static void showDialog(Context ctx, String title, String msg, int leftTextId, View.OnClickListener left,
            int rightTextId, View.OnClickListener right) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
                .setNegativeButton(ctx.getString(leftTextId), forward(left))
                .setPositiveButton(ctx.getString(rightTextId), forward(right))
                .show();
    }

    public static void showDialog(Context ctx, DialogBuilder builder) {
        builder.create().show();
    }

    private static void showRetry(Context ctx, String msg, View.OnClickListener retry) {
        new AlertDialog.Builder(ctx).setMessage(msg)
                .setNegativeButton(android.R.string.cancel, forward(null))
                .setPositiveButton("Retry", forward(retry))
                .show();
    }

    /** A tap hands the button to the listener (if any), then the dialog dismisses. */
    private static DialogInterface.OnClickListener forward(final View.OnClickListener l) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (l != null) {
                    l.onClick(((AlertDialog) dialog).getButton(which));
                }
                dialog.dismiss();
            }
        };
    }
}
