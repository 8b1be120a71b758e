/*
 * Turns a failed categories fetch into view-model state. An unapproved user raises the
 * approval-error flag. A 403 posts an ErrorModel and clears the categories. Any other failure only
 * clears the categories.
 */
package za.co.immedia.alchemy.mix.viewmodels

import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog

 fun MixContentViewModel.handleGetCategoriesError(e: ApiException) {
    FileLog.e("Unable to get mixed content categories: {}", e.message, e)
    // The text match is case-sensitive and needs the trailing full stop.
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
        // Both 403 and the fallback clear the categories, so observers see null on every path
        // except the unapproved one.
        _categoriesData.postValue(null)
    } else {
        _categoriesData.postValue(null)
    }
}
