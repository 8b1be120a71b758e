/*
 * Publishes the updated ChatGroup to _notificationChatGroupResponse, the field
 * enableNotificationsSuccess also uses.
 */
package za.co.immedia.alchemy.interactors

import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

internal suspend fun ChatsViewModel.disableNotificationsSuccess(chatGroup: ChatGroup) {
    _notificationChatGroupResponse.postValue(chatGroup)
}
