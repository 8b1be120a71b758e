/*
 * Runs the message load task on the IO dispatcher with the withContext scope, so run suspends
 * until the cache write, the database query and the main-thread page update finish.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.dlc.database.repos.MessageDto
import za.co.immedia.alchemy.models.chat.ChatsResponse

class ChatMessagesIoTask(
    private val fragment: ChatMessageKtFragment,
    private val groupMessageRepo: MessageDto,
    private val response: ChatsResponse
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            ChatMessagesLoadTask(fragment, groupMessageRepo, response).run(this)
        }
    }
}
