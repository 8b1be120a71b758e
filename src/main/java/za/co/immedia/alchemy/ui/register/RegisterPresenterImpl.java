/*
 * Turns a register request into a pin request. It builds the plus-prefixed number, shows progress,
 * fetches a reCAPTCHA token when the tenant enables captcha, and asks the register interactor to
 * send a pin with the device type. Each outcome hides the progress dialog, then either opens the
 * OTP view with the number or shows the error.
 */
package za.co.immedia.alchemy.ui.register;

import android.content.Context;

import com.google.android.recaptcha.RecaptchaAction;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.devices.DeviceCreateRequest;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterView;
import za.co.immedia.alchemy.utils.TenantConfig;

public class RegisterPresenterImpl implements RegisterPresenter {

    private final RegisterInteractor mRegisterInteractor;
    private final RegisterView mRegisterView;
    private final DeviceCreateRequest mDeviceCreateRequest;

    /**
     * Of the six arguments, only the interactor, the view and the device request are kept.
     */
    public RegisterPresenterImpl(RegisterInteractor registerInteractor, UserAccountInteractor userAccountInteractor,
                                 RegisterView registerView, DeviceCreateRequest deviceCreateRequest, Context context,
                                 DeviceInteractor deviceInteractor) {
        this.mRegisterInteractor = registerInteractor;
        this.mRegisterView = registerView;
        this.mDeviceCreateRequest = deviceCreateRequest;
    }

    @Override
    public void register(String countryCode, String cellPhoneNumber) {
        // E.g. "27" and "123456789" become "+27123456789", the same string the fragment displays.
        String phoneNumber = "+" + countryCode + cellPhoneNumber;
        mRegisterView.showProgressDialog();
        // With captcha on, the pin request waits for a LOGIN action token. A captcha failure ends
        // the flow here with the same hide-then-error steps as a failed request.
        if (TenantConfig.getHasCaptchaEnabled()) {
            App.getInstance().recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
                    .addOnSuccessListener(captchaToken -> requestOtp(phoneNumber, captchaToken))
                    .addOnFailureListener(e -> {
                        mRegisterView.hideProgressDialog();
                        mRegisterView.showErrorMessage(e);
                    });
        } else {
            // Without captcha the request goes out at once with an empty token.
            requestOtp(phoneNumber, "");
        }
    }

    private void requestOtp(String phoneNumber, String captchaToken) {
        // Subscriptions come from the view, which gets them from its host activity.
        mRegisterInteractor.requestOtp(mRegisterView.getCompositeSubscription(), phoneNumber,
                mDeviceCreateRequest.deviceType, captchaToken, new OnRequestOtpFinishedListener() {
                    @Override
                    public void onSuccess() {
                        mRegisterView.hideProgressDialog();
                        mRegisterView.navigateToOtpView(phoneNumber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRegisterView.hideProgressDialog();
                        mRegisterView.showErrorMessage(e);
                    }
                });
    }
}
