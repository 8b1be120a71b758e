package za.co.immedia.alchemy.ui.listeners;

/**
 * Told when a dialog or sheet has been closed.
 */
public interface OnDismissDialogListener {
    void onDismiss();
}
