/*
 * Loads the dial board entries through the network manager, subscribed on the io scheduler and
 * answered on the main thread.
 */
package za.co.immedia.alchemy.interactors;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.models.dialboard.DialBoardItem;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.dialboard.listeners.DialBoardItemsOnFinishedListener;

/**
 * Fetches the dial board on the io scheduler and answers on the main thread.
 */
public class DialBoardInteractorImpl implements DialBoardInteractor {

    private final NetworkManager mNetworkManager;

    public DialBoardInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public void getDialBoardItems(CompositeSubscription compositeSubscription,
                                  DialBoardItemsOnFinishedListener listener) {
        // The subscription joins the caller's composite, so clearing it drops the result.
        // onSuccess receives what the network manager emits, and any error, such as an HTTP
        // failure, goes to onError.
        compositeSubscription.add(mNetworkManager.getDialBoardItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
