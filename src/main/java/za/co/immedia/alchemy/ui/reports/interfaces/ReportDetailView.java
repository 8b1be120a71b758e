package za.co.immedia.alchemy.ui.reports.interfaces;

import retrofit.client.Response;

import za.co.immedia.alchemy.models.reports.PatientHistoryResponse;

public interface ReportDetailView {
    void showReportDetail(PatientHistoryResponse reportDetail);

    /**
     * Opens the report's PDF, or with share true hands it to another app.
     */
    void showPDF(Response response, String reportId, boolean share);

    void showError(String message);

    void showLoginRequired();

    void startLoader();

    void stopLoader();
}
