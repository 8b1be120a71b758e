/*
 * Declares the one-time pin flow and the calls around it. These cover requesting and resending a
 * pin, submitting it for sign-in or phone confirmation, and fetching the user. They also cover
 * account deletion, creating a user with a username and password, and starting the SMS listener.
 * Every method takes the caller's CompositeSubscription, which owns its request, and a listener of
 * its own type.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.login.listeners.OnCreateGlobaLabsUserlistener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitConfirmPhoneOtpListener;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.listeners.StartSMSListenerListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;

/**
 * The one-time pin calls. Listeners are called on the main thread.
 */
public interface OtpInteractor {

    /**
     * submitOtp and submitPhoneOtp take the same inputs but report to different listeners.
     */
    void submitOtp(CompositeSubscription compositeSubscription, String phoneNumber, String otp, String loginProvider,
                   OnSubmitOtpFinishedListener listener);

    void submitPhoneOtp(CompositeSubscription compositeSubscription, String phoneNumber, String otp,
                        String loginProvider, OnSubmitConfirmPhoneOtpListener listener);

    /**
     * Same signature as DeleteAccountInteractor.deleteAccount.
     */
    void deleteAccount(CompositeSubscription compositeSubscription, OnDeleteAcccountListener listener);

    /**
     * The profile of the user the access token belongs to.
     */
    void fetchCurrentUser(CompositeSubscription compositeSubscription, String accessToken, Context context,
                          OnFetchProfileListener listener);

    /**
     * requestOtp and requestResendOtp share their parameters and OnRequestOtpFinishedListener, so
     * one listener handles both a first pin and a resent one.
     */
    void requestOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                    String captchaToken, OnRequestOtpFinishedListener listener);

    void requestResendOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                          String captchaToken, OnRequestOtpFinishedListener listener);

    void submitGlobalLabsUserCreation(CompositeSubscription compositeSubscription, String username, String password,
                                      String phoneNumber, OnCreateGlobaLabsUserlistener listener);

    /**
     * Starts the SMS Retriever, which broadcasts the next matching SMS for five minutes.
     */
    void startSMSListener(CompositeSubscription compositeSubscription, StartSMSListenerListener listener);
}
