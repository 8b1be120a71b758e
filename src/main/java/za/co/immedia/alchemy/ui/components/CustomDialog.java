package za.co.immedia.alchemy.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import za.co.immedia.alchemy.ui.base.BaseDialogFragment;

/**
 * An alert with a title, a message and up to two buttons, kept by the fragment manager so it
 * survives while its activity lives. Built with newBuilder(context)...show(). A button runs its
 * listener and then closes the dialog.
 */
public class CustomDialog extends BaseDialogFragment {

    private static final String TAG = "CustomDialog";

    /**
     * Called with the dialog whose button was pressed.
     */
    public interface OnClickListener {
        void onClick(CustomDialog dialog);
    }

    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(this);
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public static final class Builder {

        private final Context context;
        private final CustomDialog dialog = new CustomDialog();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            return setTitle(context.getString(title));
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            return setMessage(context.getString(message));
        }

        /**
         * With false, back and touches outside do not close the dialog: only a button does.
         */
        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(@StringRes int text, OnClickListener listener) {
            dialog.positiveText = context.getString(text);
            dialog.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(@StringRes int text, OnClickListener listener) {
            dialog.negativeText = context.getString(text);
            dialog.negativeListener = listener;
            return this;
        }

        /**
         * Runs whenever the dialog closes, by a button or by cancelling.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.onDismissListener = listener;
            return this;
        }

        /**
         * Shows the dialog over the activity the builder's context belongs to.
         *
         * @throws IllegalStateException when the context is not part of a FragmentActivity, or
         *                               the activity has already saved its state
         */
        public CustomDialog show() {
            dialog.show(findActivity(context).getSupportFragmentManager(), TAG);
            return dialog;
        }

        private static FragmentActivity findActivity(Context context) {
            Context current = context;
            while (current instanceof ContextWrapper) {
                if (current instanceof FragmentActivity) {
                    return (FragmentActivity) current;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            throw new IllegalStateException("CustomDialog needs the context of a FragmentActivity");
        }
    }
}
