package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse

/**
 * Shows a page of replies read from the database; loadOfflineDbMessages moves dbLastDate on.
 */
internal fun ChatThreadActivity.showOfflineMessages(messages: List<ChatItemResponse>) {
    // Loading stops even when the page is empty.
    stopLoading()
    if (messages.isNotEmpty()) {
        mChatItems.addAll(messages)
        mChatAdapter?.addAll(messages)
    }
}
