/*
 * Callback reporting whether a number is registered, or the failure.
 */
package za.co.immedia.alchemy.ui.login.listeners;

public interface OnRegistrationStatusListener {
    void onSuccess(boolean registered);

    void onError(Throwable e);
}
