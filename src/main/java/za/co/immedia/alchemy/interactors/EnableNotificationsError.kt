/*
 * Reports a failed enable-notifications call for the chat group with the given id on
 * _errorResponse.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.interactors.ChatsViewModel.ErrorModel
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

internal suspend fun ChatsViewModel.enableNotificationsError(
    response: Response<ChatGroup>,
    id: String
) {
    val errorMsg = response.errorBody()?.charStream()?.readText()?.let {
        JSONObject(it).getString("message")
    }
    // A 403 with a non-empty JSON "message" posts that text with the HTTP status; anything else
    // posts the bad_network string with 4, not the disable path's 5, and the group id.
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
                App.getAppContext()
                    .getString(R.string.bad_network),
                4,
                id
            )
        )
    }
}
