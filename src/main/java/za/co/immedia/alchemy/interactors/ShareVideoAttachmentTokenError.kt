/*
 * Handles a failed attachment-token response for video sharing. It parses the JSON error body for
 * "message", then posts false to _mShareVideo in both branches.
 */
package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse

suspend fun ChatsViewModel.shareVideoAttachmentTokenError(response: Response<ChatAttachmentResponse>) {
    var errorMessage: String? = null
    val jsonReader = response.errorBody()?.charStream()
    val errorString = jsonReader?.readText()
    val jsonObject = if (errorString!=null) JSONObject(errorString) else null
    // getString throws if the body has no "message" key, and then the flag is never posted.
    errorMessage = jsonObject?.getString("message")
    if (response.code()==403&&!errorMessage.isNullOrEmpty()){
        _mShareVideo.postValue(false)
    }
    else{
        _mShareVideo.postValue(false)
    }
}
