package za.co.immedia.alchemy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

/**
 * Shows the alert, input and toast messages of activities and fragments. It holds the dialog on
 * screen so that its owner can dismiss it when the screen pauses.
 */
public class DialogHelper {

    private final GeneralHelper generalHelper;

    private AlertDialog dialog;

    @Inject
    public DialogHelper(GeneralHelper generalHelper) {
        this.generalHelper = generalHelper;
    }

    /**
     * Shows an alert. The negative button appears only with a negative text; the dialog can be
     * cancelled with back or an outside touch only when cancelable is true.
     */
    public void displayDialog(Context context, String title, String message,
                              DialogInterface.OnClickListener okListener,
                              DialogInterface.OnClickListener cancelListener, boolean cancelable,
                              String okText, String cancelText) {
        show(context, builder(context, title, message, okListener, cancelListener, cancelable, okText, cancelText));
    }

    /**
     * Like displayDialog, with the given view (for example an EditText) under the message.
     */
    public void displayInputDialog(Context context, String title, String message,
                                   DialogInterface.OnClickListener okListener,
                                   DialogInterface.OnClickListener cancelListener, boolean cancelable,
                                   String okText, String cancelText, View layout) {
        AlertDialog.Builder builder = builder(context, title, message, okListener, cancelListener, cancelable,
                okText, cancelText);
        if (layout != null) {
            builder.setView(layout);
        }
        show(context, builder);
    }

    public void displayToast(Context context, String message, int length) {
        Toast.makeText(context, message, length).show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private AlertDialog.Builder builder(Context context, String title, String message,
                                        DialogInterface.OnClickListener okListener,
                                        DialogInterface.OnClickListener cancelListener, boolean cancelable,
                                        String okText, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText != null ? okText : context.getString(android.R.string.ok), okListener);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, cancelListener);
        }
        return builder;
    }

    /**
     * A dialog is shown only over a running activity; the one it replaces is dismissed.
     */
    private void show(Context context, AlertDialog.Builder builder) {
        if (context instanceof Activity && !generalHelper.isRunning((Activity) context)) {
            return;
        }
        dismissDialog();
        dialog = builder.show();
    }
}
