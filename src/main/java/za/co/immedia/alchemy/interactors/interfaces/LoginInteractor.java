package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.login.listeners.OnRegistrationStatusListener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;

public interface LoginInteractor {

    /**
     * Asks the server to text a one-time pin to the number; captchaToken is "" without captcha.
     */
    void requestOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                    String captchaToken, OnRequestOtpFinishedListener listener);

    /**
     * Whether the server already holds a user with the number.
     */
    void requestRegistrationStatus(CompositeSubscription compositeSubscription, String phoneNumber,
                                   OnRegistrationStatusListener listener);
}
