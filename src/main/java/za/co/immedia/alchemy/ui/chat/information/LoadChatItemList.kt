/*
 * Caches a response's chat items, reads the next page of thread messages from the database, shows
 * the page on the main thread and moves the paging dates forward.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatsResponse

suspend fun ChatMessageKtFragment.loadChatItemList(scope: CoroutineScope, chatsResponse: ChatsResponse) {
    val addAllJob = scope.async {
        addAllChatItems(chatsResponse)
    }
    // Waiting here means the database read below starts only after the cache write has finished.
    addAllJob.await()

    val dto = DbHelper.getInstance().groupMessageRepo()
    val list = dto.getThreadMessageFromDate(mGroupId ?: "", "", limit, fromDate)
    withContext(Dispatchers.Main) {
        updateChatList(this@loadChatItemList, list, chatsResponse)
    }
    // An empty page leaves fromDate and dbLastDate unchanged, so the next call runs the same query
    // again.
    if (list.isNotEmpty()) {
        // The last item's timestamp becomes the start date for the next page.
        fromDate = list.last().createdAtTimeStamp
        dbLastDate = list.last().createdAtTimeStamp
    }
}
