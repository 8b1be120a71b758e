/*
 * Reports a failed backward-from-date chat fetch as an ErrorModel on _errorResponse, keeping the
 * HTTP status either way.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatsResponse

fun ChatsViewModel.handleChatMessagesFromDateBackwardError(response: Response<ChatsResponse>) {
    val errorBody = response.errorBody()?.charStream()?.readText()
    // Yields null when the error body is not JSON or lacks "message".
    val message = errorBody?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
    // Only a 403 carrying a non-empty "message" passes its text through, e.g. {"message":"Not a
    // member"}; a 404 or an unparseable body gets "Error loading messages".
    if (response.code() == 403 && !message.isNullOrEmpty()) {
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(message, 1, status = response.code())
        )
    } else {
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(
                "Error loading messages",
                1,
                status = response.code()
            )
        )
    }
}
