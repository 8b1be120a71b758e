/*
 * Passes the response's chat items to the singleton message cache's addAll from a suspending run.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatsResponse

class AddChatItemsToCacheTask(private val response: ChatsResponse) {
    suspend fun run() {
        MessageDbCache.getInstance().addAll(response.chatItems)
    }

}
