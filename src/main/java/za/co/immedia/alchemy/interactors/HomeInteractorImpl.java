/*
 * Home screen calls: the live streams, the current user's profile, the terms acceptance and
 * resends of the email and device verification. Each one is subscribed on the io scheduler,
 * answered on the main thread and added to the composite the caller passes in. Results and errors
 * go straight to the listener.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;
import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;

/**
 * Home screen calls, run on the io scheduler with answers on the main thread.
 */
public class HomeInteractorImpl implements HomeInteractor {

    private final NetworkManager mNetworkManager;

    public HomeInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    /**
     * The live stream result goes to onSuccess as emitted.
     */
    @Override
    public void fetchLiveStream(CompositeSubscription compositeSubscription, GetLiveStreamOnFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.fetchLiveStreams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The access token is passed in explicitly rather than read here; the profile goes to
     * onSuccess.
     */
    @Override
    public void fetchCurrentUser(CompositeSubscription compositeSubscription, String accessToken, OnFetchProfileListener listener) {
        compositeSubscription.add(mNetworkManager.fetchCurrentUser(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * timeStamp is the moment the user accepted the terms; only it and the email are sent.
     */
    @Override
    public void updateCurrentUser(CompositeSubscription compositeSubscription, String timeStamp, String email, OnUpdateProfileListener listener) {
        // The manager takes the email before the timestamp, the reverse of this method's own
        // parameter order; the first argument is always null here.
        compositeSubscription.add(mNetworkManager.updateCurrentUser(null, email, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * Reuses the panic alert listener type as a plain result listener; the result and any error go
     * to it unchanged.
     */
    @Override
    public void resendEmailVerification(CompositeSubscription compositeSubscription, PanicAlertOnFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.resendEmailVerification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    /**
     * The same as the email resend, but for the device verification endpoint.
     */
    @Override
    public void resendDeviceVerification(CompositeSubscription compositeSubscription, PanicAlertOnFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.resendDeviceVerification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
