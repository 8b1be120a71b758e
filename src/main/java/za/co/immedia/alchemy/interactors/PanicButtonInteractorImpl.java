/*
 * Turns the three panic-alert requests of NetworkManager into subscriptions kept in a container
 * the caller supplies. Each public method only picks the Observable<Response> and hands it to run.
 * run sets the threads and wires the result and any error to one PanicAlertOnFinishedListener. The
 * caller owns the container, so clearing or unsubscribing it ends the requests and their
 * callbacks. The class keeps nothing between calls except the NetworkManager.
 */
package za.co.immedia.alchemy.interactors;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;

/**
 * Panic alert calls for the signed-in user, run on the io scheduler with answers on the main
 * thread.
 */
public class PanicButtonInteractorImpl implements PanicButtonInteractor {

    private final NetworkManager mNetworkManager;

    public PanicButtonInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public void activatePanicAlert(CompositeSubscription compositeSubscription,
                                   PanicAlertOnFinishedListener listener) {
        run(compositeSubscription, mNetworkManager.activatePanicAlert(), listener);
    }

    @Override
    public void deletePanicAlert(CompositeSubscription compositeSubscription,
                                 PanicAlertOnFinishedListener listener) {
        run(compositeSubscription, mNetworkManager.deletePanicAlert(), listener);
    }

    @Override
    public void getPanicAlert(CompositeSubscription compositeSubscription,
                              PanicAlertOnFinishedListener listener) {
        run(compositeSubscription, mNetworkManager.getPanicAlert(), listener);
    }

    /**
     * The subscription is made before add, so if the container is already unsubscribed, add
     * unsubscribes the new subscription at once.
     */
    private void run(CompositeSubscription compositeSubscription, Observable<Response> call,
                     PanicAlertOnFinishedListener listener) {
        compositeSubscription.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
