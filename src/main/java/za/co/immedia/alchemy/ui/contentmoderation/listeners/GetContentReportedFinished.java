/*
 * Callback for a ReportedContent result; implementers supply both the inherited no-argument
 * onSuccess and this typed one.
 */
package za.co.immedia.alchemy.ui.contentmoderation.listeners;

import za.co.immedia.alchemy.models.contentmoderation.ReportedContent;

public interface GetContentReportedFinished extends BaseFinishedInterface {
    void onSuccess(ReportedContent response);

    void onError(Throwable throwable);
}
