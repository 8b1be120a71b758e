/*
 * Converts an unsuccessful from-date chat fetch into an ErrorModel on _errorResponse, preferring
 * the body's "message" text for 403s.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatsResponse

fun ChatsViewModel.handleChatMessagesFromDateError(response: Response<ChatsResponse>) {
    val errorBody = response.errorBody()?.charStream()?.readText()
    // Yields null when the error body is not JSON or lacks "message".
    val message = errorBody?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
    // Example: a 403 with {"message":"Forbidden"} shows "Forbidden"; a 403 with no JSON body, or a
    // 502, shows the generic text.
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
