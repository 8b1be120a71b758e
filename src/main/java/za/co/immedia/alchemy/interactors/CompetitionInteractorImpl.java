package za.co.immedia.alchemy.interactors;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.competition.listeners.GetCompetitionsOnFinishedListener;

/**
 * Fetches a page of competitions on the io scheduler and answers on the main thread. A page
 * number of zero or below asks for the first page.
 */
public class CompetitionInteractorImpl implements CompetitionInteractor {

    private final NetworkManager mNetworkManager;

    public CompetitionInteractorImpl(NetworkManager networkManager) {
        this.mNetworkManager = networkManager;
    }

    @Override
    public void fetchCompetitionItems(CompositeSubscription compositeSubscription, int pageNumber,
                                      GetCompetitionsOnFinishedListener listener) {
        compositeSubscription.add(mNetworkManager.getCompetitions(Math.max(pageNumber, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onError));
    }
}
