/*
 * Deletes the signed-in account through the network manager. The subscription joins the caller's
 * composite, so clearing it drops the answer.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;

/**
 * Account deletion on the app's own backend, run on the io scheduler with answers on the main
 * thread.
 */
public class DeleteAccountInteractorImpl implements DeleteAccountInteractor {

    private final NetworkManager mNetworkManager;

    public DeleteAccountInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    /**
     * The response body is discarded: onSuccess takes no argument, so the listener learns only
     * that the call succeeded. Errors reach onError unchanged.
     */
    @Override
    public void deleteAccount(CompositeSubscription compositeSubscription, OnDeleteAcccountListener listener) {
        compositeSubscription.add(mNetworkManager.deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> listener.onSuccess(), listener::onError));
    }
}
