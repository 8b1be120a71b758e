/*
 * Caches a fetched chats response on the IO dispatcher, then reads up to limit messages for the
 * current group from dbFromDate and applies them on the main thread. It then either chains a
 * forward load for the next page or stops loading. While loading forward, it also picks a scroll
 * target.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.dlc.database.repos.MessageDto
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse

internal suspend fun ChatMessageKtFragment.loadMessagesOnIo(
    groupMessageRepo: MessageDto, response: ChatsResponse,
) {
    withContext(Dispatchers.IO) {
        val addAllJob = async {
            MessageDbCache.getInstance().addAll(response.chatItems)

        }
        // Awaiting the insert first means the query below sees the items just stored.
        addAllJob.await()
        val list: List<ChatItemResponse> = groupMessageRepo
            .getMessageFromDate(
                mGroupId ?: "", "",
                limit, dbFromDate
            )
        withContext(Dispatchers.Main) {
            if (list.isNotEmpty()) {
                // The cursor moves to the first item read, not the last as in the backward page
                // update.
                dbFromDate = list.first().createdAtTimeStamp
                mChatItems.addAll(list)
                mChatAdapter?.setLastReadDate(response.lastReadTime)
                mChatAdapter?.addAll(list, false)
            }
            if (!response.nextPage.isNullOrEmpty() && isLoadingForward) {
                nextPageNo = response.nextPage
                startLoadingMessagesForward(
                    getLastMessage(),
                    response.nextPage!!
                )
            } else {
                stopLoading()
            }
            if (isLoadingForward) {
                // With a last-viewed date, no chat id and no push origin, the list jumps to that
                // message and skips the top scroll.
                if (lastViewedMessageDate?.isNotEmpty() == true && !isFromPushNotification) {
                    if (mChatID.isNullOrEmpty()) {
                        val i = getLastViewedIndex(lastViewedMessageDate)
                        binding?.recyclerView?.scrollToPosition(i)
                        return@withContext
                    }
                }
                if (!isFromPushNotification) {
                    if (!mChatID.isNullOrEmpty()) return@withContext
                    if (lastViewedMessageDate?.isNotEmpty() == true) return@withContext
                }
                // Only the final page scrolls to position 0, posted to the view's queue so it runs
                // after the adapter update above.
                if (response.nextPage.isNullOrEmpty()) {
                    binding!!.recyclerView.post {
                        binding?.recyclerView?.scrollToPosition(
                            0
                        )
                    }
                }
            }
        }
    }
}
