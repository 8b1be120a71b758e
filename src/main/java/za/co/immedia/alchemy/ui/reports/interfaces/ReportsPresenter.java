package za.co.immedia.alchemy.ui.reports.interfaces;

import rx.subscriptions.CompositeSubscription;

public interface ReportsPresenter {
    /**
     * The recent reports, or with a non-empty query the patients matching it.
     */
    void fetchRecentReports(CompositeSubscription compositeSubscription, String query);
}
