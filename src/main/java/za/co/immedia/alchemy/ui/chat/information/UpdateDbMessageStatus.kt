/*
 * Writes an item's attachments, status and upload flag to the stored message identified by
 * dbMessageId through the group message repository.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatItemResponse

suspend fun updateDbMessageStatus(item: ChatItemResponse, dbMessageId: String) {
    val dto = DbHelper.getInstance().groupMessageRepo()
    dto.updateDBMessageAttachmentStatus(item.attachments, item.status, item.isAttachmentUploaded, dbMessageId)
}
