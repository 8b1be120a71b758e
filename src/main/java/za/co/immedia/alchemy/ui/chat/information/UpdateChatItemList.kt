/*
 * Adds a page of chat items to the adapter, then requests the next page if there is one or stops
 * loading otherwise.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatsResponse

internal fun ChatThreadActivity.updateChatItemList(chatsResponse: ChatsResponse) {
    // Throws if lastReadTime is null.
    mChatAdapter?.lastReadDate = chatsResponse.lastReadTime!!
    mChatAdapter?.addAll(chatsResponse.chatItems)
    if (chatsResponse.nextPage != null) {
        mChatPresenter!!.fetchChatThreadMessages(chatItem!!.id, chatsResponse.nextPage, false,
            false
        )
    } else {
        stopLoading()
    }

}
