/*
 * Reads the thread's last-viewed message time and its stored messages, with a last argument of 0,
 * and returns them as a pair of time then list.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatItemResponse

internal suspend fun ChatThreadActivity.loadThreadMessagesWithLastViewed(): Pair<String?, List<ChatItemResponse>> {
    val dto = DbHelper.getInstance().groupMessageRepo()
    // Unlike the empty-string fallbacks on the next line, this throws if chatItem is null.
    val lastViewedMessageDateTime = dto.getLastViewedMessageForThread(chatItem!!.groupId, chatItem!!.id)
    return Pair(lastViewedMessageDateTime, dto.getThreadChatMessage(chatItem?.groupId ?: "", chatItem?.id ?: "", 0))
}
