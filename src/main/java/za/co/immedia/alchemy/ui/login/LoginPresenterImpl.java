/*
 * Runs the phone-number sign-in for a LoginView. At start it chooses between the terms and the
 * form. It then checks whether a number is registered, and for a registered number gets an
 * optional reCAPTCHA token and requests a one-time pin. Interactor calls run with the view's
 * CompositeSubscription and report back through listener callbacks that update the view. The
 * progress dialog opened for the status check stays up across the captcha and pin steps, and each
 * path that ends the flow hides it.
 */
package za.co.immedia.alchemy.ui.login;

import android.content.Context;

import com.google.android.recaptcha.RecaptchaAction;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.ui.login.interfaces.LoginView;
import za.co.immedia.alchemy.ui.login.listeners.OnRegistrationStatusListener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.utils.Settings;

public class LoginPresenterImpl implements LoginPresenter {

    private final LoginView mLoginView;
    private final LoginInteractor mLoginInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    private final Context mContext;

    @Inject
    SettingsHelper mSettingsHelper;

    public LoginPresenterImpl(LoginView loginView, LoginInteractor loginInteractor,
                              UserAccountInteractor userAccountInteractor, Context context,
                              DeviceInteractor deviceInteractor) {
        this.mLoginView = loginView;
        this.mLoginInteractor = loginInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
        this.mContext = context;
    }

    @Override
    public void setPushToken(String mobileServices, Context context) {
        // Passes the view's CompositeSubscription so the push-token request is grouped with the
        // screen's other subscriptions.
        mUserAccountInteractor.setPushToken(mLoginView.getCompositeSubscription(), mobileServices, context);
    }

    @Override
    public void onLoginInit() {
        // The stored flag defaults to false, so when the tenant config has the EULA and age
        // restriction, an install that never saved acceptance goes to the terms. For other tenants
        // && stops at the first false, so the flag is never read and the form is shown.
        if (TenantConfig.getHasEulaAndAgeRestriction() && !new Settings(mContext).getBoolean(AgreementFragment.KEY_TERMS_ACCEPTED, false)) {
            mLoginView.navigateToTermsAndCondition();
        } else {
            mLoginView.setupLoginView();
        }
    }

    @Override
    public void requestCellphoneNumberRegistrationStatus(String countryCode, String cellPhoneNumber, String deviceType,
                                                         String userName, String loginProvider, String email,
                                                         String firstName, String lastName, String fullName,
                                                         String token) {
        // Builds the number in international form: countryCode "27" and cellPhoneNumber
        // "821234567" give "+27821234567". The same string is later sent with the pin request and
        // passed to the OTP view.
        String phoneNumber = "+" + countryCode + cellPhoneNumber;
        mLoginView.showProgressDialog();
        mLoginInteractor.requestRegistrationStatus(mLoginView.getCompositeSubscription(), phoneNumber,
                new OnRegistrationStatusListener() {
                    @Override
                    public void onSuccess(boolean registered) {
                        // The view hears the status in both cases, before any pin is requested. A
                        // registered number keeps the dialog open for the next step, and an
                        // unregistered one closes it here.
                        mLoginView.userExistStatus(countryCode, cellPhoneNumber, registered);
                        if (registered) {
                            requestOtp(phoneNumber, deviceType);
                        } else {
                            mLoginView.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginView.hideProgressDialog();
                        mLoginView.showErrorMessage(e);
                    }
                });
    }

    /**
     * Chooses the captcha token. When the tenant enables captcha it runs a reCAPTCHA LOGIN task
     * and continues with its token, and a failed task ends the flow like an interactor error.
     * Otherwise it continues at once with an empty token.
     */
    private void requestOtp(String phoneNumber, String deviceType) {
        if (TenantConfig.getHasCaptchaEnabled()) {
            App.getInstance().recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
                    .addOnSuccessListener(captchaToken -> requestOtp(phoneNumber, deviceType, captchaToken))
                    .addOnFailureListener(e -> {
                        mLoginView.hideProgressDialog();
                        mLoginView.showErrorMessage(e);
                    });
        } else {
            requestOtp(phoneNumber, deviceType, "");
        }
    }

    private void requestOtp(String phoneNumber, String deviceType, String captchaToken) {
        // Sends the pin request, and only on success does the OTP view open, with the full
        // international number.
        mLoginInteractor.requestOtp(mLoginView.getCompositeSubscription(), phoneNumber, deviceType, captchaToken,
                new OnRequestOtpFinishedListener() {
                    @Override
                    public void onSuccess() {
                        mLoginView.hideProgressDialog();
                        mLoginView.navigateToOtpView(phoneNumber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoginView.hideProgressDialog();
                        mLoginView.showErrorMessage(e);
                    }
                });
    }
}
