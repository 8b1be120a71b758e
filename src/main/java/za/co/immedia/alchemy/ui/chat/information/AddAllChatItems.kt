/*
 * Adds every chat item in the response to the shared message cache through its addAll.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatsResponse

suspend fun addAllChatItems(chatsResponse: ChatsResponse) {
    MessageDbCache.getInstance().addAll(chatsResponse.chatItems)
}
