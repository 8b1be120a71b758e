/*
 * Screen contract for the reports list. ReportsPresenterImpl sends priority listings, patient
 * search results, empty states, errors and sign-in prompts through it, around a matching pair of
 * refresh loader calls.
 */
package za.co.immedia.alchemy.ui.reports.interfaces;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.alchemy.models.reports.GlobalLabsReport;

public interface ReportsView {
    /**
     * Takes an ArrayList rather than a List, which is why the presenter copies the response into
     * one.
     */
    void updateReportListingForPriority(ArrayList<GlobalLabsReport> reports);

    void showSearchPatientList(List<GlobalLabsReport> patientList);

    void showError(String message);

    void showEmptyView(boolean isShow, boolean isSearch);

    void showLoginRequired();

    void startRefreshLoader();

    void startPagingLoader();

    void stopRefreshLoader();

    void stopPagingLoader();
}
