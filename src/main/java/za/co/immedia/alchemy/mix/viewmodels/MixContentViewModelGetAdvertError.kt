/*
 * Turns a failed advert fetch into view-model state: an unapproved user raises the approval-error
 * flag, a 403 posts an ErrorModel and clears the advert, and any other failure only clears the
 * advert.
 */
package za.co.immedia.alchemy.mix.viewmodels

import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog

 fun MixContentViewModel.handleGetAdvertError(e: ApiException) {
    FileLog.e("Unable to get advert", e.message, e)
    // The 401 branch needs both the code and that exact message text; a 401 with other or null
    // text falls through to the final branch.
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
        // Set directly rather than posted, unlike the two values posted above.
        _mixAdvertResult.value = null
    } else {
        _mixAdvertResult.value = null
    }
}
