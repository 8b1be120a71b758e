/*
 * Posts the exception's message, or "Error" when it is null, as an ErrorModel.
 */
package za.co.immedia.alchemy.interactors

fun ChatsViewModel.handleChatMessagesBySequenceNumbersFailure(e: Exception) {
    _errorResponse.postValue(
        ChatsViewModel.ErrorModel(e.message ?: "Error", 1)
    )
}
