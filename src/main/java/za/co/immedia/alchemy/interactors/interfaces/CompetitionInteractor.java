/*
 * One paged fetch of competitions. The caller supplies the int page number, the container that
 * owns the request, and the listener.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.ui.competition.listeners.GetCompetitionsOnFinishedListener;

public interface CompetitionInteractor {
    void fetchCompetitionItems(CompositeSubscription compositeSubscription, int pageNumber,
                               GetCompetitionsOnFinishedListener listener);
}
