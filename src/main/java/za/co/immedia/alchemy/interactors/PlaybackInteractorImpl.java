/*
 * Fetches the live streams through NetworkManager and passes the result or error to a
 * GetLiveStreamOnFinishedListener. The request's subscription goes into the container the caller
 * supplies. The class holds only the NetworkManager, and the caller sets the request's lifetime by
 * clearing or unsubscribing that container.
 */
package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;

/**
 * Fetches the live streams on the io scheduler and answers on the main thread.
 */
public class PlaybackInteractorImpl implements PlaybackInteractor {

    private final NetworkManager mNetworkManager;

    public PlaybackInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public void fetchLiveStream(CompositeSubscription compositeSubscription, GetLiveStreamOnFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.fetchLiveStreams()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
