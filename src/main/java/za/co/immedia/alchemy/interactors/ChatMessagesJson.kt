package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatsResponse

/**
 * Parses the error body; returns null when there is none or it is not JSON.
 */
internal suspend fun errorBodyJson(response: Response<ChatsResponse>): JSONObject? {
    val responseBody: String? = response.errorBody()?.charStream()?.readText()
    var responseJson: JSONObject? = null
    if (responseBody != null) {
        responseJson = runCatching { JSONObject(responseBody) }.getOrNull()
    }
    return responseJson
}
