/*
 * Reports a failed chat-groups response on _errorResponse, always passing the HTTP code as the
 * status.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.interactors.ChatsViewModel.ErrorModel
import za.co.immedia.alchemy.models.chat.ChatsResponse

internal suspend fun ChatsViewModel.chatGroupChangesError(response: Response<ChatsResponse>) {
    // Null if the error body isn't JSON or has no "message" field.
    val errorMsg = response.errorBody()?.charStream()?.readText()?.let {
        runCatching { JSONObject(it).getString("message") }.getOrNull()
    }
    // Server text is shown only for a 403 with a non-empty JSON "message": for example, 403 with
    // {"message":"x"} posts "x", while a 403 with "" or a 500 posts the fixed text.
    if (response.code() == 403 && errorMsg != null && errorMsg.isNotEmpty()) {
        _errorResponse.postValue(
            ErrorModel(
                errorMsg,
                1,
                status = response.code()
            )
        )
    } else {
        _errorResponse.postValue(
            ErrorModel(
                "Error loading groups",
                1,
                status = response.code()
            )
        )
    }
}
