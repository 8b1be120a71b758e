/*
 * Turns a failed category-by-id fetch into state: an unapproved user raises the approval-error
 * flag, and any other failure, 403 included, clears the category without posting an ErrorModel.
 */
package za.co.immedia.alchemy.mix.viewmodels

import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog

fun MixContentViewModel.handleGetCategoryByIdError(e: ApiException) {
    FileLog.e("Unable to get mixed content category by id: {}", e.message, e)
    if (e.code == 401 && e.message?.contains("User not approved.") == true) {
        _mShowMemberApprovalError.postValue(true)
    } else {
        _categoryData.postValue(null)
    }
}
