/*
 * Handles a failed send-chat response. It parses the JSON error body for "message", then posts
 * false to _mShareVideo whatever the status or message.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatItemResponse

suspend fun ChatsViewModel.sendChatError(response: Response<ChatItemResponse>) {
    var errorMessage: String? = null
    val jsonReader = response.errorBody()?.charStream()
    val errorString = jsonReader?.readText()
    // A body that is not JSON makes JSONObject throw here, before _mShareVideo is reset.
    val jsonObject = if (errorString!=null) JSONObject(errorString) else null
    errorMessage = jsonObject?.getString("message")
    if (response.code()==403&&!errorMessage.isNullOrEmpty()){
        _mShareVideo.postValue(false)
    }
    else{
        _mShareVideo.postValue(false)
    }
}
