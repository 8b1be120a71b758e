/*
 * Turns a failed by-category-id fetch into view-model state. An unapproved user raises the
 * approval-error flag. A 403 posts an ErrorModel and clears the result. Any other failure only
 * clears the result.
 */
package za.co.immedia.alchemy.mix.viewmodels

import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog

 fun MixContentViewModel.handleGetByCategoryIdError(e: ApiException) {
    FileLog.e("Unable to get mixed content by category id: {}", e.message, e)
    // A null message makes the safe call yield null, so the comparison with true fails and the 401
    // falls through to the final branch.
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
        // The error is posted before the result is cleared.
        _resultData.postValue(null)
    } else {
        _resultData.postValue(null)
    }
}
