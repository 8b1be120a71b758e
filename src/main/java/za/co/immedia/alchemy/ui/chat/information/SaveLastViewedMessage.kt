/*
 * Stores the chat's createdAt as the thread's last-viewed message in MessageDbCache. Chats without
 * createdAt are skipped, and a null chatItem gives empty ids.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse

internal fun ChatThreadActivity.saveLastViewedMessage(chat: ChatItemResponse) {
    if (chat.createdAt != null) {
        MessageDbCache.getInstance().setLastViewedMessageForThread(chatItem?.groupId ?: "", chatItem?.id ?: "", chat.createdAt!!)
    }
}
