/*
 * Posts the group returned after leaving to the same _joinedChatGroupResponse used for joining, so
 * one observer sees both.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

suspend fun ChatsViewModel.leaveChatGroupPosted(chatGroup: ChatGroup){
    _joinedChatGroupResponse.postValue(chatGroup)
}
