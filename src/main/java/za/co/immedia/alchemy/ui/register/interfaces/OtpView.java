package za.co.immedia.alchemy.ui.register.interfaces;

import rx.subscriptions.CompositeSubscription;

/**
 * The one-time pin screen: sign-in, confirming a changed phone number, and deleting the account.
 */
public interface OtpView {

    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * The pin was right for deleting the account: asks the user to confirm the deletion.
     */
    void displayDeleteConfirmation();

    void onError(Throwable throwable);

    void onConfirmPhoneSuccess();

    void showMessage(String title, String message);

    void setOtpValidationError(String error);

    CompositeSubscription getCompositeSubscription();

    void setLoginType(String loginType);

    void navigateToHomeView();

    /**
     * Fills in a pin read from an SMS.
     */
    void setOTP(String otp);

    /**
     * Submits the pin as if the confirm button was pressed.
     */
    void clickConfirm();
}
