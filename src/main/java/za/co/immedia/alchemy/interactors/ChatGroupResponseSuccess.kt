/*
 * Publishes a successful body, which may be null, to _chatGroupResponse and resets
 * fetchChatGroupAttempts to zero.
 */
package za.co.immedia.alchemy.interactors

import retrofit2.Response
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse

internal suspend fun ChatsViewModel.chatGroupResponseSuccess(response: Response<ChatGroupResponse>) {
    _chatGroupResponse.postValue(response.body())
    fetchChatGroupAttempts = 0
}
