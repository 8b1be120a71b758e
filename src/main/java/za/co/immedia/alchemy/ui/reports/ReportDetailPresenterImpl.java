package za.co.immedia.alchemy.ui.reports;

import androidx.annotation.NonNull;

import javax.inject.Provider;

import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.exceptions.ForbiddenException;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.reports.PatientHistoryResponse;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailView;

/**
 * Loads one report's tests and flags, and its PDF to view or share.
 */
public class ReportDetailPresenterImpl implements ReportDetailPresenter {

    private final ReportDetailView mReportDetailView;
    private final Provider<GlobalLabsInteractor> mGlobalLabsInteractorProvider;
    private final UserAccountInteractor mUserAccountInteractor;

    public ReportDetailPresenterImpl(@NonNull ReportDetailView reportDetailView,
                                     @NonNull Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
                                     @NonNull UserAccountInteractor userAccountInteractor) {
        mReportDetailView = reportDetailView;
        mGlobalLabsInteractorProvider = globalLabsInteractorProvider;
        mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void fetchReportDetail(CompositeSubscription compositeSubscription, String reportId) {
        if (!mUserAccountInteractor.isUserSignedIn()) {
            mReportDetailView.showLoginRequired();
            return;
        }
        mReportDetailView.startLoader();
        mGlobalLabsInteractorProvider.get().fetchReportDetail(compositeSubscription, reportId,
                new GlobalLabsInteractor.OnFinishedListener<PatientHistoryResponse>() {
                    @Override
                    public void onSuccess(PatientHistoryResponse response) {
                        mReportDetailView.stopLoader();
                        mReportDetailView.showReportDetail(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onFailure(throwable);
                    }
                });
    }

    @Override
    public void fetchReportPdf(CompositeSubscription compositeSubscription, final String reportId, final boolean share) {
        if (!mUserAccountInteractor.isUserSignedIn()) {
            mReportDetailView.showLoginRequired();
            return;
        }
        mReportDetailView.startLoader();
        mGlobalLabsInteractorProvider.get().fetchReportPdf(compositeSubscription, reportId,
                new GlobalLabsInteractor.OnFinishedListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        mReportDetailView.stopLoader();
                        mReportDetailView.showPDF(response, reportId, share);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onFailure(throwable);
                    }
                });
    }

    private void onFailure(Throwable throwable) {
        mReportDetailView.stopLoader();
        if (throwable instanceof UnauthorizedException || throwable instanceof ForbiddenException) {
            mReportDetailView.showLoginRequired();
        } else {
            mReportDetailView.showError(String.valueOf(throwable.getMessage()));
        }
    }
}
