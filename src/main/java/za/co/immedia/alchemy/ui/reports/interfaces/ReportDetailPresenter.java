/*
 * Contract for loading one report's detail and fetching its PDF, either to view it or to share it.
 */
package za.co.immedia.alchemy.ui.reports.interfaces;

import rx.subscriptions.CompositeSubscription;

public interface ReportDetailPresenter {
    void fetchReportDetail(CompositeSubscription compositeSubscription, String reportId);

    void fetchReportPdf(CompositeSubscription compositeSubscription, String reportId, boolean share);
}
