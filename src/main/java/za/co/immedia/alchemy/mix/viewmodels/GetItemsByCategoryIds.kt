/*
 * Fetches mixed content for one category from the remote API and hands the outcome back to the
 * view model on the main thread. Success goes to processResponse. ApiException and
 * ForbiddenException each have their own handler, and any other exception goes to handleException.
 * handleApiException chooses between an approval flag, a 403 error model and a null result.
 */
package za.co.immedia.alchemy.mix.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.exceptions.ForbiddenException
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig

suspend fun MixContentViewModel.fetchItemsByCategoryIds(
  categoryId: String,
  query: String,
  tag: String,
  page: Int
) {
  try {
    val response = MixContentApiFactory
      .instance
      .getByCategoryIds(
        TenantConfig.id,
        categoryId,
        query,
        tag,
        page, allowPremium = allowPremium
      )
    // Every outcome, success or error, is delivered inside withContext(Dispatchers.Main).
    withContext(Dispatchers.Main) {
      processResponse(response)
    }
  } catch (e: ApiException) {
    withContext(Dispatchers.Main) {
      handleApiException(e)
    }
  } catch (e: ForbiddenException) {
    withContext(Dispatchers.Main) {
      handleForbiddenException(e)
    }
  } catch (e: java.lang.Exception) {
    withContext(Dispatchers.Main) {
      handleException(e)
    }
  }
}

private fun MixContentViewModel.handleApiException(e: ApiException) {
  FileLog.e("Unable to get mixed content by category id: {}", e.message, e)
  val code = e.code
  val message = e.message

  // Example: a 401 whose message contains "User not approved." only raises the approval flag and
  // leaves _resultData untouched.
  if (code != null && code == 401 && message != null && message.contains("User not approved.")) {
    _mShowMemberApprovalError.postValue(true)
    return
  }

  // Any other code, including null, only clears the result.
  if (code == null || code != 403) {
    _resultData.postValue(null)
    return
  }

  // A 403 posts its message, or "" if null, then clears the result.
  _errorResponse.postValue(
    ChatsViewModel.ErrorModel(
      e.message ?: "", 1, status = 403
    )
  )
  _resultData.postValue(null)
}
