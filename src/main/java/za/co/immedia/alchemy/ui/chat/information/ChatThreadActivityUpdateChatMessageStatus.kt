/*
 * Writes the status carried by a chat item response onto the stored group message with the given
 * id.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatItemResponse

suspend fun updateChatMessageStatus(
    item: ChatItemResponse,
    dbMessageId: String,
) {
    DbHelper.getInstance().groupMessageRepo().updateDBMessage(item.status, dbMessageId)
}
