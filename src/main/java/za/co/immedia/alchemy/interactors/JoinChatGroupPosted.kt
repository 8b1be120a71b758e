/*
 * Publishes a joined chat group to _joinedChatGroupResponse; postValue lets this run off the main
 * thread.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

suspend fun ChatsViewModel.joinChatGroupPosted(chatGroup: ChatGroup){
    _joinedChatGroupResponse.postValue(chatGroup)
}
