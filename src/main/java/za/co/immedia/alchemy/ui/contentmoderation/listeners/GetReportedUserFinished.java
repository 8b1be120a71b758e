/*
 * Callback for a ReportedUser result; implementers also supply the inherited no-argument
 * onSuccess.
 */
package za.co.immedia.alchemy.ui.contentmoderation.listeners;

import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;

public interface GetReportedUserFinished extends BaseFinishedInterface {
    void onSuccess(ReportedUser response);

    void onError(Throwable throwable);
}
