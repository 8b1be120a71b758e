/*
 * Appends a sorted page of older chat items to the fragment's list and adapter and moves the date
 * cursors to that page's last item. When the screen was opened from a push notification, the first
 * page also scrolls to the top once.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse

internal fun ChatMessageKtFragment.updateBackwardPage(
    sortedList: List<ChatItemResponse>, response: ChatsResponse,
) {
    if (sortedList.isNotEmpty()) {
        dbFromDate = sortedList.last().createdAtTimeStamp
        // After a push notification, the backward cursor takes dbLastDate instead of this page's
        // last timestamp.
        dbFromDateBackward = if (isFromPushNotification) {
            dbLastDate
        } else {
            sortedList.last().createdAtTimeStamp
        }
        mChatItems.addAll(sortedList)
        mChatAdapter?.setLastReadDate(response.lastReadTime)
        mChatAdapter?.addAll(
            sortedList, mGroupType.equals(
                "ThreadChatGroup", ignoreCase = false
            )
        )
    }
    if (isFromPushNotification && nextPageNo == "0") {
        binding!!.recyclerView.post { binding?.recyclerView?.scrollToPosition(0) }
        isFromPushNotification = false
    }
    stopLoading()
}
