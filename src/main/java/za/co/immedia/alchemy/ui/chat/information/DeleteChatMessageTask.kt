/*
 * Deletes a group message by id through the singleton database helper's message repository.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper

class DeleteChatMessageTask(private val id: String) {
    suspend fun run() {
        DbHelper.getInstance().groupMessageRepo().deleteMessageById(id)
    }
}
