/*
 * Completion callback of an account deletion: success, or the error.
 */
package za.co.immedia.alchemy.ui.settings.listeners;

public interface OnDeleteAcccountListener {
    void onSuccess();

    void onError(Throwable e);
}
