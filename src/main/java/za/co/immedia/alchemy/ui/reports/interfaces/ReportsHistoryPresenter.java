/*
 * Contract for loading the reports of the patient whose id is passed.
 */
package za.co.immedia.alchemy.ui.reports.interfaces;

import rx.subscriptions.CompositeSubscription;

public interface ReportsHistoryPresenter {
    void fetchPatientHistory(CompositeSubscription compositeSubscription, String patientId);
}
