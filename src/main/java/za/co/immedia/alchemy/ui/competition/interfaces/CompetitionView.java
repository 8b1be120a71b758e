/*
 * What the competitions presenter drives: adding a page along with the next page number, errors,
 * and separate refresh and paging loaders, plus the view's CompositeSubscription.
 */
package za.co.immedia.alchemy.ui.competition.interfaces;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.models.competitions.CompetitionItemType;

public interface CompetitionView {
    CompositeSubscription getCompositeSubscription();

    void addCompetitionItems(List<CompetitionItemType> competitionItems, int nextPageNumber, boolean isRefresh);

    void showError(Throwable throwable);

    void startRefreshLoader();

    void stopRefreshLoader();

    void startPagingLoader();

    void stopPagingLoader();
}
