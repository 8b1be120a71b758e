/*
 * Suspends while the message cache singleton stores every chat item from a chats response.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatsResponse

internal suspend fun backwardAddAllJob(response: ChatsResponse) {
    MessageDbCache.getInstance().addAll(response.chatItems)
}
