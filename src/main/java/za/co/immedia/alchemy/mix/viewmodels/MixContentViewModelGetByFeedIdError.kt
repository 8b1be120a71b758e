/*
 * Turns a failed by-feed-id fetch into view-model state. An unapproved user raises the
 * approval-error flag. A 403 posts an ErrorModel with the message, or an empty string if there is
 * none. Any other failure only clears the result.
 */
package za.co.immedia.alchemy.mix.viewmodels

import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog

 fun MixContentViewModel.handleGetByFeedIdError(e: ApiException) {
    FileLog.e("Unable to get mixed content by feed id: {}", e.message, e)
    // For example, a 401 whose message is "Token expired" skips this branch and only clears the
    // result.
    if (e.code == 401 && e.message?.contains("User not approved.") == true) {
        _mShowMemberApprovalError.postValue(true)
    } else if (e.code == 403) {
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(
                e.message ?: "",
                1,
                null,
                403
            )
        )
        _resultData.postValue(null)
    } else {
        _resultData.postValue(null)
    }
}
