/*
 * Fetches the reports list for the main reports screen and decides which ReportsView call shows
 * the result. The same interactor call serves two modes, chosen by whether the query is empty.
 * Both modes share the sign-in check, the refresh loader and the auth-error handling. The response
 * is copied into an ArrayList before it reaches the view.
 */
package za.co.immedia.alchemy.ui.reports;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.exceptions.ForbiddenException;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.reports.GlobalLabsReport;
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsView;

/**
 * A signed-out user is asked to sign in; otherwise an empty query lists the recent reports and any
 * other query the matching patients.
 */
public class ReportsPresenterImpl implements ReportsPresenter {

    private final ReportsView mReportsView;
    private final Provider<GlobalLabsInteractor> mGlobalLabsInteractorProvider;
    private final UserAccountInteractor mUserAccountInteractor;

    public ReportsPresenterImpl(@NonNull ReportsView reportsView,
                                @NonNull Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
                                @NonNull UserAccountInteractor userAccountInteractor) {
        mReportsView = reportsView;
        mGlobalLabsInteractorProvider = globalLabsInteractorProvider;
        mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void fetchRecentReports(CompositeSubscription compositeSubscription, String query) {
        if (!mUserAccountInteractor.isUserSignedIn()) {
            mReportsView.showLoginRequired();
            return;
        }
        // query must not be null, since isEmpty is called on it. "" means recent reports; any
        // other text, even a single space, counts as a search.
        final boolean isSearch = !query.isEmpty();
        // The refresh loader is started only after the sign-in check passes, and each callback
        // below stops it.
        mReportsView.startRefreshLoader();
        mGlobalLabsInteractorProvider.get().fetchRecentReports(compositeSubscription, query,
                new GlobalLabsInteractor.OnFinishedListener<GlobalLabsReportsResponse>() {
                    @Override
                    public void onSuccess(GlobalLabsReportsResponse response) {
                        mReportsView.stopRefreshLoader();
                        // A null list becomes an empty ArrayList. A non-null list is copied, so
                        // the view never holds the response's own list.
                        ArrayList<GlobalLabsReport> reports = response.getRequests() == null
                                ? new ArrayList<>() : new ArrayList<>(response.getRequests());
                        if (reports.isEmpty()) {
                            // Empty results from either mode go to the same call; isSearch lets
                            // the view choose how to present the empty state.
                            mReportsView.showEmptyView(true, isSearch);
                        } else if (isSearch) {
                            // A non-empty search result is shown as a patient list.
                            mReportsView.showSearchPatientList(reports);
                        } else {
                            // A non-empty result with no query goes to the priority listing.
                            mReportsView.updateReportListingForPriority(reports);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mReportsView.stopRefreshLoader();
                        // Unauthorized and forbidden errors both ask the user to sign in again.
                        if (throwable instanceof UnauthorizedException || throwable instanceof ForbiddenException) {
                            mReportsView.showLoginRequired();
                        } else {
                            // A null message reaches the view as the text "null".
                            mReportsView.showError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }
}
