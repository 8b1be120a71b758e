/*
 * Applies a loaded page of chat items to the fragment. It ends loading, appends the items to the
 * fragment's list and adapter, and scrolls to a pending chat.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse

fun updateChatList(fragment: ChatMessageKtFragment, sortedList: List<ChatItemResponse>,chatsResponse: ChatsResponse) {
    fragment.stopLoading()
    fragment.hideLoadingIndicator()
    fragment.mChatItems.addAll(sortedList)
    fragment.mChatAdapter?.setLastReadDate(chatsResponse.lastReadTime)
    fragment.mChatAdapter?.addAll(sortedList, false, )
    // A pending chat id is scrolled to once and then cleared, so later pages do not scroll again.
    if (!fragment.mChatID.isNullOrEmpty()) {
        fragment.scrollToChatLocation()
        fragment.mChatID = null
    }
}
