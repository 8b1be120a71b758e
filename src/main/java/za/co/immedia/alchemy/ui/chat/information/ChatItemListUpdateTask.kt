/*
 * Ends the fragment's loading state and appends a fetched page's items to both its item list and
 * its adapter, setting the adapter's last-read date first.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatsResponse

class ChatItemListUpdateTask(private val fragment: ChatMessageKtFragment,
    private val chatsResponse: ChatsResponse) {
    fun run() {
        fragment.stopLoading()
        fragment.hideLoadingIndicator()
        fragment.mChatItems.addAll(chatsResponse.chatItems)
        fragment.mChatAdapter?.setLastReadDate(chatsResponse.lastReadTime)
        fragment.mChatAdapter?.addAll(chatsResponse.chatItems, true)
    }

}
