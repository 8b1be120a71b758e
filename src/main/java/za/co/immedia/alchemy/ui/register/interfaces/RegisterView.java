package za.co.immedia.alchemy.ui.register.interfaces;

import rx.subscriptions.CompositeSubscription;

/**
 * The registration of a number the server does not know yet.
 */
public interface RegisterView {

    void showProgressDialog();

    void hideProgressDialog();

    CompositeSubscription getCompositeSubscription();

    void navigateToOtpView(String phoneNumberWithCountryCode);

    void showErrorMessage(Throwable throwable);
}
