/*
 * Wraps a thrown exception's message, defaulting to "Error", in an ErrorModel.
 */
package za.co.immedia.alchemy.interactors

fun ChatsViewModel.handleChatMessagesFromDateBackwardFailure(e: Exception) {
    _errorResponse.postValue(
        ChatsViewModel.ErrorModel(e.message ?: "Error", 1)
    )
}
