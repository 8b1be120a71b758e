/*
 * Removes one stored group message, matched by id, from the group message repository.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper

internal suspend fun ChatThreadActivity.deleteFailedChatMessage(id: String) {
    val dto = DbHelper.getInstance().groupMessageRepo()
    dto.deleteMessageById(id)
}
