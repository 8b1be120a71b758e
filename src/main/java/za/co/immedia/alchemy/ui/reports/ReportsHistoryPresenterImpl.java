/*
 * Loads one patient's report list for a history screen and maps the outcome onto ReportHistoryView
 * calls. A signed-out user gets the login prompt and no request is made. Otherwise the loader
 * starts, and the interactor is asked for the patient's reports with a listener. On any callback
 * the loader stops before an empty, list, login or error state is shown.
 */
package za.co.immedia.alchemy.ui.reports;

import androidx.annotation.NonNull;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.exceptions.ForbiddenException;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportHistoryView;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter;

/**
 * Lists every report of one patient.
 */
public class ReportsHistoryPresenterImpl implements ReportsHistoryPresenter {

    private final ReportHistoryView mReportHistoryView;
    /**
     * get() is called on every fetch, so each request uses whatever interactor the provider
     * returns at that moment.
     */
    private final Provider<GlobalLabsInteractor> mGlobalLabsInteractorProvider;
    private final UserAccountInteractor mUserAccountInteractor;

    public ReportsHistoryPresenterImpl(@NonNull ReportHistoryView reportHistoryView,
                                       @NonNull Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
                                       @NonNull UserAccountInteractor userAccountInteractor) {
        mReportHistoryView = reportHistoryView;
        mGlobalLabsInteractorProvider = globalLabsInteractorProvider;
        mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void fetchPatientHistory(CompositeSubscription compositeSubscription, String patientId) {
        // The check comes before startLoader, so a signed-out user never sees a loader that
        // nothing would stop.
        if (!mUserAccountInteractor.isUserSignedIn()) {
            mReportHistoryView.showLoginRequired();
            return;
        }
        mReportHistoryView.startLoader();
        mGlobalLabsInteractorProvider.get().fetchPatientReports(compositeSubscription, patientId,
                new GlobalLabsInteractor.OnFinishedListener<GlobalLabsReportsResponse>() {
                    @Override
                    public void onSuccess(GlobalLabsReportsResponse response) {
                        // Both callbacks stop the loader first, so it is always balanced with the
                        // startLoader above.
                        mReportHistoryView.stopLoader();
                        // A null list and an empty list both lead to the empty view. Only a list
                        // with at least one entry reaches showReportHistory.
                        if (response.getRequests() == null || response.getRequests().isEmpty()) {
                            mReportHistoryView.showEmptyView();
                        } else {
                            mReportHistoryView.showReportHistory(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mReportHistoryView.stopLoader();
                        // Either auth failure is shown as a sign-in prompt, not as an error
                        // message.
                        if (throwable instanceof UnauthorizedException || throwable instanceof ForbiddenException) {
                            mReportHistoryView.showLoginRequired();
                        } else {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null to the view.
                            mReportHistoryView.showError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }
}
