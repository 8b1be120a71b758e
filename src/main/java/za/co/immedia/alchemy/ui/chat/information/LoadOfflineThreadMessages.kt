/*
 * Matches loadOfflineMessages except the adapter call passes true; an empty list only stops
 * loading.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse

internal fun ChatMessageKtFragment.loadOfflineThreadMessages(sortedList: List<ChatItemResponse>) {
    stopLoading()
    if (sortedList.isNotEmpty()) {
        mChatItems.addAll(sortedList)
        mChatAdapter?.addAll(sortedList, true)
        // Both dates take the last item's timestamp.
        fromDate = sortedList.last().createdAtTimeStamp
        dbLastDate = sortedList.last().createdAtTimeStamp
    }
}
