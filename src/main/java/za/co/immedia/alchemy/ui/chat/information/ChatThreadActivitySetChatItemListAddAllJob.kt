/*
 * Stores every chat item from a chats response in the shared message database cache.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatsResponse

suspend fun addAllJob(chatsResponse: ChatsResponse) {
    MessageDbCache.getInstance().addAll(chatsResponse.chatItems)
}
