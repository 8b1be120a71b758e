/*
 * Implements SupportInteractor over NetworkManager and holds only that reference. Each method
 * subscribes to one NetworkManager Observable and adds the subscription to the caller's container.
 * Clearing or unsubscribing that container ends the request, and no listener is called afterwards.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.models.SupportRequest;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.support.listeners.SupportCategoriesOnFinishedListener;
import za.co.immedia.alchemy.ui.support.listeners.SupportRequestOnFinishedListener;

/**
 * Support calls, run on the io scheduler with answers on the main thread.
 */
public class SupportInteractorImpl implements SupportInteractor {

    private final NetworkManager mNetworkManager;

    public SupportInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public void getSupportCategories(CompositeSubscription compositeSubscription,
                                     SupportCategoriesOnFinishedListener listener) {
        // RxJava routes a throw inside listener.onSuccess to listener.onError, so a listener can
        // get an error call after a success call.
        compositeSubscription.add(mNetworkManager.getSupportCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }

    @Override
    public void sendSupportRequest(CompositeSubscription compositeSubscription,
                                   SupportRequest supportRequest,
                                   SupportRequestOnFinishedListener listener) {
        // The SupportRequest is passed on as given. No field is checked here, so any validation
        // has to happen before this call or on the server.
        compositeSubscription.add(mNetworkManager.sendSupportRequest(supportRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
