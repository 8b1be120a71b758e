/*
 * Reads a page of stored thread messages using limit and dbLastDate, and shows it on the main
 * thread.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.database.DbHelper

internal suspend fun ChatThreadActivity.loadOfflineDbMessages() {
    val dto = DbHelper.getInstance().groupMessageRepo()
    val messages = dto.getThreadChatMessageFromDate(mGroupId ?: "", chatItem?.id ?: "", limit, dbLastDate)
    withContext(Dispatchers.Main) {
        showOfflineMessages(messages)
    }
    // An empty page leaves dbLastDate as it is, so the next call repeats the same query.
    if (messages.isNotEmpty()) {
        dbLastDate = messages.last().createdAtTimeStamp
    }
}
