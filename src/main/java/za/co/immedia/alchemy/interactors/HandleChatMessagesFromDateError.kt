package za.co.immedia.alchemy.interactors

import org.json.JSONObject
import retrofit2.Response
import za.co.immedia.alchemy.models.chat.ChatsResponse

fun ChatsViewModel.handleChatMessagesFromDateError(response: Response<ChatsResponse>) {
    val errorBody = response.errorBody()?.charStream()?.readText()
    // A non-JSON error body, or one without "message", throws JSONException here.
    val message = errorBody?.let { JSONObject(it).getString("message") }
    // Server text is surfaced only for a 403 with a non-empty message; otherwise it falls back to
    // generic text.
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
