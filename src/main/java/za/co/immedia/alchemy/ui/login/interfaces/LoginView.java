package za.co.immedia.alchemy.ui.login.interfaces;

import rx.subscriptions.CompositeSubscription;

/**
 * A sign-in screen: the phone login, the Cosmos login and the Cosmos registration.
 */
public interface LoginView {

    boolean validatePhoneNumber(String countryCode, String cellPhoneNumber);

    void showProgressDialog();

    void hideProgressDialog();

    CompositeSubscription getCompositeSubscription();

    void navigateToOtpView(String phoneNumberWithCountryCode, String username, String password, String token);

    void navigateToOtpView(String phoneNumberWithCountryCode);

    void navigateToRegisterView(String countryCode, String cellPhoneNumber, String username, String password,
                                String token, String loginProvider, String email, String firstName,
                                String lastName, String fullName);

    void userExistStatus(String countryCode, String cellPhoneNumber, boolean userExist);

    void navigateToHomeView();

    void showErrorMessage(Throwable throwable);

    void setLoginType(String loginType);

    void showAlertDialog(String title, CharSequence message);

    /**
     * Shows the sign-in form.
     */
    void setupLoginView();

    /**
     * Shows the terms and the age restriction, which must be accepted before signing in.
     */
    void navigateToTermsAndCondition();
}
