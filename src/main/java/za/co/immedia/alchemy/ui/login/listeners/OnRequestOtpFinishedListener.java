/*
 * Callback signalling that a pin request finished, or its failure.
 */
package za.co.immedia.alchemy.ui.login.listeners;

public interface OnRequestOtpFinishedListener {
    void onSuccess();

    void onError(Throwable e);
}
