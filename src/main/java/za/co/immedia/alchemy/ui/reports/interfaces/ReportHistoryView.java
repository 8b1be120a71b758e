/*
 * Screen contract through which ReportsHistoryPresenterImpl shows a patient's reports, an empty
 * state, errors, sign-in prompts and its loader.
 */
package za.co.immedia.alchemy.ui.reports.interfaces;

import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse;

public interface ReportHistoryView {
    void showReportHistory(GlobalLabsReportsResponse reportsResponse);

    void showEmptyView();

    void showError(String message);

    void showLoginRequired();

    void startLoader();

    void stopLoader();
}
