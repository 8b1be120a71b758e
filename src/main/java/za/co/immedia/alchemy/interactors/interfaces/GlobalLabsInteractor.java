package za.co.immedia.alchemy.interactors.interfaces;

import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse;
import za.co.immedia.alchemy.models.reports.PatientHistoryResponse;

/**
 * The lab-report calls. Each answers on the main thread through its listener; a null container
 * is replaced by a fresh one, and a call made on an unsubscribed one is dropped.
 */
public interface GlobalLabsInteractor {

    interface OnFinishedListener<T> {
        void onSuccess(T result);

        void onError(Throwable throwable);
    }

    /**
     * The recent reports; a non-empty input searches them.
     */
    void fetchRecentReports(CompositeSubscription compositeSubscription, String input,
                            OnFinishedListener<GlobalLabsReportsResponse> listener);

    void fetchPatientReports(CompositeSubscription compositeSubscription, String patientId,
                             OnFinishedListener<GlobalLabsReportsResponse> listener);

    void fetchReportDetail(CompositeSubscription compositeSubscription, String reportId,
                           OnFinishedListener<PatientHistoryResponse> listener);

    /**
     * The report as a PDF; the response body holds the file.
     */
    void fetchReportPdf(CompositeSubscription compositeSubscription, String reportId,
                        OnFinishedListener<Response> listener);
}
