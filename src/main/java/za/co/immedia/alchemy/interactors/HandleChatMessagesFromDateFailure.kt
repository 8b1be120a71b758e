/*
 * Surfaces a thrown exception as an ErrorModel, using "Error" if it has no message.
 */
package za.co.immedia.alchemy.interactors

fun ChatsViewModel.handleChatMessagesFromDateFailure(e: Exception) {
    _errorResponse.postValue(
        ChatsViewModel.ErrorModel(e.message ?: "Error", 1)
    )
}
