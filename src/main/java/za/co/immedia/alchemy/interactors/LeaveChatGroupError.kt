/*
 * Turns a failed leave-group response into an ErrorModel on _errorResponse, using the same parsing
 * and 403 rule as the join handler. Only a 403 with a non-empty "message" shows that text.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

suspend fun ChatsViewModel.leaveChatGroupError(
    response: Response<ChatGroup>,
    id: String
) {
    var errorMessage: String? = null
    // readText consumes the error body stream, so it can be read only once per response.
    val jsonReader = response.errorBody()?.charStream()
    val errorString = jsonReader?.readText()
    val jsonObject = if (errorString != null) JSONObject(errorString) else null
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
        // Unlike the join handler, this fallback passes no status, so ErrorModel's default is
        // used, and it is tagged call = 3.
        _errorResponse.postValue(
            ChatsViewModel.ErrorModel(
                App.getAppContext().getString(R.string.bad_network),
                call = 3,
                groupId = id
            )
        )
    }
}
