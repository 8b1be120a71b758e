/*
 * Top-level functions that a ChatsViewModel's callers invoke when a group call finishes; each
 * writes its outcome into the view model's posted values. A loaded change set is posted as the
 * response body and resets the view model's retry counter. Each failure posts an ErrorModel with
 * the same bad-network text, a numeric call code and the group id.
 */
package za.co.immedia.alchemy.interactors

import retrofit2.Response
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatsResponse

/*
 * The ChatsViewModel callbacks that no file of their own holds; the others live in the files
 * named after them in this package.
 */

fun onChatGroupChangesLoaded(fromDate: String?, viewModel: ChatsViewModel, response: Response<ChatsResponse>) {
    Timber.d("Chat changes since $fromDate loaded")
    viewModel._chatGroupChangesResponse.postValue(response.body())
    // A success clears the attempt count, so later failures are counted again from zero.
    viewModel.fetchChatGroupAttempts = 0
}

/**
 * The call code tells the view model which call failed; the functions below use 2 for join, 3 for
 * leave, 4 for enable and 5 for disable notifications.
 */
private fun badNetwork(viewModel: ChatsViewModel, call: Int, id: String) =
    viewModel._errorResponse.postValue(
        ChatsViewModel.ErrorModel(App.getAppContext().getString(R.string.bad_network), call, id)
    )

fun onJoinChatGroupError(viewModel: ChatsViewModel, id: String) = badNetwork(viewModel, 2, id)

fun onLeaveChatGroupError(viewModel: ChatsViewModel, id: String) = badNetwork(viewModel, 3, id)

fun onEnableNotificationsError(viewModel: ChatsViewModel, id: String) = badNetwork(viewModel, 4, id)

fun onDisableNotificationsError(viewModel: ChatsViewModel, id: String) = badNetwork(viewModel, 5, id)
