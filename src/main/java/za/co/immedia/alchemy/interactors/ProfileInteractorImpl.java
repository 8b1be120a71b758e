/*
 * Wraps NetworkManager's fetch and update of the current user as subscriptions. Unlike the other
 * interactors here, it owns one CompositeSubscription, given at construction, which both calls
 * share. Each call adds its subscription there and reports to its own listener. unsubscribe clears
 * that container, which ends every request still open and leaves the container usable for later
 * calls.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;

/**
 * Profile calls, run on the io scheduler with answers on the main thread.
 */
public class ProfileInteractorImpl implements ProfileInteractor {

    private final CompositeSubscription mCompositeSubscription;
    private final NetworkManager mNetworkManager;

    public ProfileInteractorImpl(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        this.mCompositeSubscription = compositeSubscription;
        this.mNetworkManager = networkManager;
    }

    @Override
    public void fetchCurrentUser(String accessToken, OnFetchProfileListener listener) {
        mCompositeSubscription.add(mNetworkManager.fetchCurrentUser(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    @Override
    public void updateCurrentUser(String fullName, String email, OnUpdateProfileListener listener) {
        // Only the full name and email are sent, and the third argument is passed as null.
        mCompositeSubscription.add(mNetworkManager.updateCurrentUser(fullName, email, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    @Override
    public void unsubscribe() {
        // This uses clear, not unsubscribe, so the interactor can take new requests afterwards. An
        // unsubscribed container would drop every subscription added to it later.
        mCompositeSubscription.clear();
    }
}
