/*
 * Stops loading, then appends stored messages to list and adapter; an empty list changes nothing
 * else.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse

internal fun ChatMessageKtFragment.loadOfflineMessages(sortedList: List<ChatItemResponse>) {
    stopLoading()
    if (sortedList.isNotEmpty()) {
        mChatItems.addAll(sortedList)
        mChatAdapter?.addAll(sortedList, false)
        // Last item's timestamp seeds both dates.
        fromDate = sortedList.last().createdAtTimeStamp
        dbLastDate = sortedList.last().createdAtTimeStamp
    }
}
