/*
 * Covers the pin flow and the calls made around it: submitting or confirming a pin, requesting
 * one, deleting the account, loading the profile, creating a GlobalLabs user and starting the SMS
 * listener. The three gateways each serve some of these calls. Every observable goes through one
 * helper that subscribes on the io scheduler and answers on the main thread. Each subscription
 * then joins the composite the caller passes in, and results or errors go to the listener.
 */
package za.co.immedia.alchemy.interactors;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
import za.co.immedia.alchemy.models.reports.GlobalLabsUser;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.login.listeners.OnCreateGlobaLabsUserlistener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitConfirmPhoneOtpListener;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.listeners.StartSMSListenerListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;

/**
 * Pin calls, run on the io scheduler with answers on the main thread. The resend and the first
 * request use the same endpoint: each sends a new pin.
 */
public class OtpInteractorImpl implements OtpInteractor {

    /**
     * The app's own backend; it serves the pin, account and profile calls.
     */
    private final NetworkManager mNetworkManager;
    /**
     * Used only to create the GlobalLabs user.
     */
    private final GlobalLabsNetworkManager mGlobalLabsNetworkManager;
    /**
     * Used only to start the SMS listener.
     */
    private final FirebaseNetworkManager mFirebaseNetworkManager;

    public OtpInteractorImpl(NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager,
                             FirebaseNetworkManager firebaseNetworkManager) {
        this.mNetworkManager = networkManager;
        this.mGlobalLabsNetworkManager = globalLabsNetworkManager;
        this.mFirebaseNetworkManager = firebaseNetworkManager;
    }

    /**
     * Shared scheduling step: the work runs on the io pool and results arrive on the main thread;
     * the caller still has to subscribe.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the phone number, the pin and the login provider; the submit result goes to onSuccess.
     */
    @Override
    public void submitOtp(CompositeSubscription compositeSubscription, String phoneNumber, String otp,
                          String loginProvider, OnSubmitOtpFinishedListener listener) {
        compositeSubscription.add(onMain(mNetworkManager.submitOtp(phoneNumber, otp, loginProvider))
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The same inputs as submitOtp, but sent to the confirm-phone endpoint, with its own listener
     * type.
     */
    @Override
    public void submitPhoneOtp(CompositeSubscription compositeSubscription, String phoneNumber, String otp,
                               String loginProvider, OnSubmitConfirmPhoneOtpListener listener) {
        compositeSubscription.add(onMain(mNetworkManager.confirmPhoneOtp(phoneNumber, otp, loginProvider))
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The same call as DeleteAccountInteractorImpl: the body is dropped and onSuccess takes no
     * argument.
     */
    @Override
    public void deleteAccount(CompositeSubscription compositeSubscription, OnDeleteAcccountListener listener) {
        compositeSubscription.add(onMain(mNetworkManager.deleteAccount())
                .subscribe(response -> listener.onSuccess(), listener::onError));
    }

    /**
     * Only the access token is passed to the network call; the profile result goes to onSuccess.
     */
    @Override
    public void fetchCurrentUser(CompositeSubscription compositeSubscription, String accessToken, Context context,
                                 OnFetchProfileListener listener) {
        compositeSubscription.add(onMain(mNetworkManager.fetchCurrentUser(accessToken))
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The response is dropped, so the listener learns only that the request succeeded.
     */
    @Override
    public void requestOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                           String captchaToken, OnRequestOtpFinishedListener listener) {
        compositeSubscription.add(onMain(mNetworkManager.requestOtp(phoneNumber, deviceType, captchaToken))
                .subscribe(response -> listener.onSuccess(), listener::onError));
    }

    /**
     * Delegates to requestOtp, so any change there also changes the resend.
     */
    @Override
    public void requestResendOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                                 String captchaToken, OnRequestOtpFinishedListener listener) {
        requestOtp(compositeSubscription, phoneNumber, deviceType, captchaToken, listener);
    }

    @Override
    public void submitGlobalLabsUserCreation(CompositeSubscription compositeSubscription, String username,
                                             String password, String phoneNumber,
                                             OnCreateGlobaLabsUserlistener listener) {
        // The two middle fields of the GlobalLabs user are left null; only the username, the
        // password and the phone number are set.
        GlobalLabsUser user = new GlobalLabsUser(username, password, null, null, phoneNumber);
        compositeSubscription.add(onMain(mGlobalLabsNetworkManager.createUser(user))
                .subscribe(listener::onSuccess, listener::onError));
    }

    @Override
    public void startSMSListener(CompositeSubscription compositeSubscription, StartSMSListenerListener listener) {
        // The value emitted when the listener starts is ignored; onSuccess takes no argument.
        compositeSubscription.add(onMain(mFirebaseNetworkManager.startSmsListener())
                .subscribe(started -> listener.onSuccess(), listener::onError));
    }
}
