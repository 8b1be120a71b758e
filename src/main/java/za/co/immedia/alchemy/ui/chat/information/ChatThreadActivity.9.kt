package za.co.immedia.alchemy.ui.chat.information

import android.os.Handler
import android.view.View
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView

class ChatThreadActivity : BaseActivity(), ChatThreadView, ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener, Handler.Callback, OnMapReadyCallback, Player.Listener {


    @JvmField
    @Inject
    var mChatPresenter: ChatThreadPresenter? = null


    private var mChatID: String? = null
    private var shouldUpdateThread = false
    var mGroupId: String? = null
    var chatItem: ChatItemResponse? = null

    @JvmField
    var mChatAdapter: ChatThreadAdapter? = null

    @JvmField
    var mChatItems: MutableList<ChatItemResponse>? = ArrayList()
    private var isLoading = false

    private var showScrollToDown = false

    private var binding: ActivityChatThreadBinding? = null

    private fun sendChat(chatRequest: SendChatRequest) {
        val chat = getTempChatItemResponse(chatRequest, null)
        mChatPresenter!!.sendChat(chatRequest, null, chat.id, false)
        }

    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    private fun clearInput() {
        binding!!.activityChatMessageEditText.text!!.clear()
    }

    override fun startLoading() {
        this.isLoading = true
        // isLoading is set even when the bar is already showing, but the runnable is posted only
        // on a visible change.
        if (binding!!.activityChatSmoothProgressBar.visibility == View.VISIBLE) {
            return
        }
        binding!!.activityChatSmoothProgressBar.visibility = View.VISIBLE
        mHandlerLoading.postDelayed(mRunStartLoading!!,  50)
    }

    override fun stopLoading() {
        this.isLoading = false
        if (binding!!.activityChatSmoothProgressBar.visibility == View.GONE) {
            return
        }
        binding!!.activityChatSmoothProgressBar.visibility = View.GONE
        mHandlerLoading.postDelayed(mRunStopLoading!!,  1000)
    }

    private val mHandlerLoading: Handler = Handler()
    private var mRunStopLoading: Runnable? = null
    private var mRunStartLoading: Runnable? = null

    private fun resendAttachmentUploadedChat(chat: ChatItemResponse) {
        val array = arrayOfNulls<String>(1)
        val attachments = chat.attachments
        // Only the first attachment is resent. onResendMessage calls this only when the list is
        // non-empty.
        val attachment = attachments[0]
        array[0] = attachment.id
        val chatRequest = SendChatRequest(chat.message, array, chat.groupId, chat.parentMessageId, chat.trackingId)
        mChatPresenter!!.sendChat(chatRequest, null, chat.id, true)
    }

    override fun onResendMessage(chat: ChatItemResponse) {
        val attachments = chat.attachments
        if (attachments != null && attachments.isNotEmpty()) {
            val attachmentArr = chat.attachments
            val attachment = attachmentArr?.get(0)
            // A null flag counts as not uploaded, so the attachment goes through the full send
            // path again.
            if (chat.isAttachmentUploaded == true) {
                resendAttachmentUploadedChat(chat)
            } else when (attachment?.messageAttachmentType?.lowercase()) {
                "location" -> mChatPresenter!!.sendChatAttachment(
                    null, null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "location",
                    chat.parentMessageId, chat.id,
                    true, chat.trackingId
                )
                "contactcard" -> mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "text/x-vcard",
                    chat.parentMessageId, chat.id,
                    true,
                    chat.trackingId
                )
                "video" -> mChatPresenter!!.getChatAttachmentSasToken(
                    attachment.messageAttachmentValue, attachment.thumbnail,
                    getFileMimeType(attachment.messageAttachmentValue), chat.message, mGroupId,
                    null, null, chat.parentMessageId, chat.id, true, chat.trackingId
                )
                else -> {
                    // Also covers a null or unrecognised attachment type, sending the value with a
                    // mime type taken from its path.
                    mChatPresenter!!.getChatAttachmentSasToken(
                        attachment?.messageAttachmentValue,
                        null,
                        getFileMimeType(attachment?.messageAttachmentValue), chat.message, mGroupId,
                        null, null, chat.parentMessageId, chat.id, true, chat.trackingId
                    )
                }
            }
        } else {
            // With no attachments, only the text is resent, under the original chat id.
            mChatPresenter?.sendChat(
                SendChatRequest(
                    chat.message, chat.groupId, chat.parentMessageId, chat.trackingId
                ), null, chat.id, true
            )
        }
    }

    override fun removeChatMessageFailed(id: String, chatItemResponse: ChatItemResponse) {
        mChatAdapter?.deleteItemById(id)
        // The cache delete runs on the IO dispatcher without being awaited; the add and list
        // updates below go ahead at once.
        CoroutineScope(Dispatchers.IO).launch {
            MessageDbCache.getInstance().deleteMessageById(id)
        }
        MessageDbCache.getInstance().add(chatItemResponse)
        // Resyncs mChatItems from the adapter and adds a "Today" header if missing, before the
        // message is added, so the message lands below it.
        checkHeaders()
        mChatAdapter!!.addItem(chatItemResponse)
        if (chatItemResponse.direction == ChatDirection.OUTBOUND) {
            // mChatItems was copied in checkHeaders before the header and message were added, so
            // its size is the old item count. With 10 items and "Today" already present, the new
            // message sits at index 10 and the range covers indexes 10 and 11.
            binding!!.recyclerView.smoothScrollToPosition(
                mChatItems!!.size
            )
            mChatAdapter!!.notifyItemChanged(
                mChatItems!!.size
            )
            mChatAdapter!!.notifyItemRangeChanged(mChatItems!!.size, 2)
        }
        shouldUpdateThread = true
    }

    override fun setChatItemList(chatsResponse: ChatsResponse) {
        mChatItems?.let {
            setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
            // The cache writes run in a coroutine on the main dispatcher and are not awaited. The
            // same chatItems go to both the group and the broadcast caches.
            CoroutineScope(Dispatchers.Main).launch {
                MessageDbCache.getInstance().setMessageList(
                    false,
                    chatsResponse.chatItems,
                    "ChatGroups",
                )
                MessageDbCache.getInstance().setMessageThreads(
                    false,
                    chatsResponse.threadChatItems,
                    MessageDbCache.getInstance().selectedThreadId
                )
                MessageDbCache.getInstance().setMessageBroadCasts(
                    false,
                    chatsResponse.chatItems,
                    "BroadcastChatGroups",
                )
                MessageDbCache.getInstance().setMessageBroadcastThreads(
                    false,
                    chatsResponse.threadChatItems,
                    MessageDbCache.getInstance().selectedThreadId
                )

            }

            // Group deletions are handled only inside this check, so they are applied only when at
            // least one chat id was also deleted.
            if (!chatsResponse.deletedChatIds.isNullOrEmpty()){

                for (id in chatsResponse.deletedChatIds) {
                    MessageDbCache.getInstance().deleteMessageById(id)
                }
                for (id in chatsResponse.deletedChatGroupIds) {
                    MessageDbCache.getInstance().deleteMessageByGroupId(id)
                }
            }
            // Merges by id: a known message is replaced in place; an unknown one is appended and
            // flags that the scroll-down control should show.
            for (response in chatsResponse.chatItems) {
                val index = mChatItems!!.indexOfFirst { it.id == (response.id) }
                if (index != -1) {
                    mChatItems!![index] = response
                } else {
                    showScrollToDown = true
                    mChatItems!!.add(response)
                }
            }
        }
    }

    private fun initChatList(dbMessageList: List<ChatItemResponse>, lastViewDate: String?) {
            mChatItems!!.addAll(dbMessageList)
            // last() throws NoSuchElementException on an empty list, so callers must pass at least
            // one message.
            mChatAdapter?.setLastReadDate(dbMessageList.last().createdAt)

            mChatAdapter?.addAll(dbMessageList)


        // Scroll to the held chat if one is set, otherwise to the last viewed message
        binding!!.recyclerView.post {
            if (mChatID.isNullOrEmpty()) {
                val index =
                    getLastViewedIndex(lastViewDate)
                binding?.recyclerView?.scrollToPosition(index)
            } else {
                // Falls back to the first item when the held chat id is not in the list.
                var chatIndex = 0
                for (i in 0 until (mChatAdapter?.chatItems?.size!!)) {
                    if (mChatAdapter?.chatItems?.get(i)?.id != null && mChatAdapter?.chatItems?.get(i)?.id == mChatID) {
                        chatIndex = i
                        break
                    }
                }
                binding?.recyclerView?.scrollToPosition(chatIndex)
            }
        }
    }


    // Index of the last read message, or else of the last message older than it
    private fun getLastViewedIndex(lastRead: String?): Int {
        if (lastRead != null) {
            val chatItems = mChatAdapter?.chatItems
            if (chatItems != null) {
                val isFound = chatItems.any { !it.type.equals("Header") && it.createdAt == lastRead }
                if (isFound) {
                    return chatItems.indexOfFirst { it.createdAt == lastRead }
                }
                // Timestamps are compared as strings, so this is chronological only when both use
                // the same fixed-width format. Returns -1 when no non-header item is older.
                return chatItems.indexOfLast { !it.type.equals("Header") && it.createdAt!! < lastRead }
            }
        }
        // Also returned when no last-read date is given or the adapter has no list.
        return 0
    }


    override fun onSocketMessageReceived(chatItemResponse: ChatItemResponse) {
        // Only replies in a thread whose parent is this screen's chatItem are added; outbound
        // echoes are skipped.
        if (chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null){
            if ((chatItemResponse.parentMessage?.id == chatItem?.id) && (chatItemResponse.direction != ChatDirection.OUTBOUND) ){
                MessageDbCache.getInstance().add(chatItemResponse)
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)

                if (chatItemResponse.direction == ChatDirection.OUTBOUND) {
                    binding!!.recyclerView.smoothScrollToPosition(
                        mChatItems!!.size
                    )
                    mChatAdapter!!.notifyItemChanged(
                        mChatItems!!.size
                    )
                    mChatAdapter!!.notifyItemRangeChanged(mChatItems!!.size, 2)
                }
                shouldUpdateThread = true
            }
        }
    }

    private fun checkHeaders() {
        //Check if today header exists, if not, add it
        val items = mChatAdapter?.chatItems
        mChatItems = items?.toMutableList() ?: mutableListOf()
        var foundHeader = false
        for (item in mChatItems!!) {
            // Header text is matched case-insensitively.
            if (item.isHeader && item.headerText.equals("Today", true)) {
                foundHeader = true
                break
            }
        }
        if (!foundHeader) {
            mChatAdapter!!.addItem(mChatAdapter!!.getHeaderItem("Today"))
        }
    }

    override fun deleteMessage(deleteMessage: ChatItemResponse) {
        // A trust-deleted message is kept and replaced in place; any other deleted message is
        // removed from the cache and the list.
        if (deleteMessage.trustDeleted) {
            MessageDbCache.getInstance().updateMessage(deleteMessage, deleteMessage.id)
            val items = mChatAdapter?.chatItems
            mChatItems = items?.toMutableList()?: mutableListOf()

            mChatItems!!.forEach {
                if (it.id != null && it.id.equals(deleteMessage.id, true)) {
                    // mChatItems is a fresh copy of the adapter list, so the index here is also
                    // the adapter position.
                    mChatAdapter?.updateChatItems(mChatItems!!.indexOf(it), deleteMessage)
                }
            }
        } else {
            MessageDbCache.getInstance().deleteMessageById(deleteMessage.id)

            mChatAdapter!!.deleteItem(deleteMessage)
            // Drops a header left at the end of the list so no date header remains without
            // messages. last() requires the list to be non-empty after the delete.
            if (mChatAdapter!!.chatItems.last().type == "Header") {
                mChatAdapter!!.deleteHeaderItem(mChatAdapter!!.itemCount - 1)
            }
            shouldUpdateThread = true
        }
    }
}
