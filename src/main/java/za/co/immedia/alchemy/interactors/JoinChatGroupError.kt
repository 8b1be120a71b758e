/*
 * Turns a failed join-group HTTP response into an ErrorModel posted to the view model's
 * _errorResponse. The error body is parsed as JSON for its "message" field, which is shown only
 * for a 403 with non-empty text. Every other case posts the bad_network string with the group id
 * and status code.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

suspend fun ChatsViewModel.joinChatGroupError(
    response: Response<ChatGroup>,
    id: String
) {
    var errorMessage: String? = null
    val jsonReader = response.errorBody()?.charStream()
    val errorString = jsonReader?.readText()
    val jsonObject = if (errorString != null) JSONObject(errorString) else null
    // JSONObject throws on a body that is not JSON, and getString throws if "message" is absent;
    // neither is caught here.
    errorMessage = jsonObject?.getString("message")
    if (response.code() == 403 && !errorMessage.isNullOrEmpty()) {
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(
                errorMessage,
                call = 1,
                status = response.code(),
            )
        )
    } else {
        // Example: a 500, or a 403 with "message": "", reaches this branch.
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(
                App.getAppContext().getString(R.string.bad_network),
                call = 2,
                groupId = id,
                status = response.code(),
            )
        )
    }
}
