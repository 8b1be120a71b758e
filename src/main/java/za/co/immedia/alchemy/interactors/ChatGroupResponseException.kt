/*
 * Reports a thrown exception on _errorResponse, falling back to "Error" when it has no message,
 * and sets no HTTP status.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.interactors.ChatsViewModel.ErrorModel

internal suspend fun ChatsViewModel.chatGroupResponseException(e: Exception) {
    _errorResponse.postValue(
        ErrorModel(
            e.message ?: "Error",
            1
        )
    )
}
