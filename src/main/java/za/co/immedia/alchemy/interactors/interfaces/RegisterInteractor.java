package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;

/**
 * Registration of a new number: the server texts it the one-time pin that confirms it.
 */
public interface RegisterInteractor {

    void requestOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                    String captchaToken, OnRequestOtpFinishedListener listener);
}
