/*
 * Requests a sign-in pin and checks whether a phone number is registered, for both the login and
 * the registration flows. Each call is subscribed on the io scheduler, answered on the main thread
 * and added to the composite the caller passes in.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.login.listeners.OnRegistrationStatusListener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;

/**
 * Sign-in and registration calls, run on the io scheduler with answers on the main thread.
 */
public class LoginInteractorImpl implements LoginInteractor, RegisterInteractor {

    private final NetworkManager mNetworkManager;

    public LoginInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    /**
     * The response is discarded and onSuccess takes no argument, so the listener learns only that
     * the pin was requested. OtpInteractorImpl.requestOtp makes the same call.
     */
    @Override
    public void requestOtp(CompositeSubscription compositeSubscription, String phoneNumber, String deviceType,
                           String captchaToken, OnRequestOtpFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.requestOtp(phoneNumber, deviceType, captchaToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(), listener::onError));
    }

    /**
     * The registration status emitted for the number is passed to onSuccess as it is.
     */
    @Override
    public void requestRegistrationStatus(CompositeSubscription compositeSubscription, String phoneNumber,
                                          OnRegistrationStatusListener listener) {
        compositeSubscription.add(mNetworkManager.isRegistered(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
