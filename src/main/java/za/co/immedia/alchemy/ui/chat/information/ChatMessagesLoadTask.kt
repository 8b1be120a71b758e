/*
 * Loads a page of group messages for the fragment. The response's items are first stored in the
 * message cache, then messages are read from the repository using the fragment's limit, and the
 * result is handed to the fragment on the main thread.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.dlc.database.repos.MessageDto
import za.co.immedia.alchemy.models.chat.ChatsResponse

class ChatMessagesLoadTask(
    private val fragment: ChatMessageKtFragment,
    private val groupMessageRepo: MessageDto,
    private val response: ChatsResponse
) {
    suspend fun run(scope: CoroutineScope) {
        val addAllJob = scope.async {
            MessageDbCache.getInstance().addAll(response.chatItems)
        }
        // Awaiting right after async makes the repository query start only after the cache write
        // has completed.
        addAllJob.await()

        // First page (or a push-notification open) loads forward from dbFromDate, later pages load backward
        val messages = if (fragment.mChatItems.isNullOrEmpty() ||
            (fragment.isFromPushNotification && fragment.nextPageNo == "0")
        ) {
            groupMessageRepo.getMessageFromDate(
                fragment.mGroupId ?: "",
                "",
                fragment.limit,
                fragment.dbFromDate
            )
        } else {
            groupMessageRepo.getMessageFromDateBackward(
                fragment.mGroupId ?: "",
                "",
                fragment.limit,
                fragment.dbFromDateBackward
            )
        }
        // The fragment update is switched to Main because run is called from an IO context.
        withContext(Dispatchers.Main) {
            fragment.updateBackwardPage(messages, response)
        }
    }
}
