package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.exceptions.ForbiddenException
import za.co.immedia.alchemy.exceptions.RateLimitException
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.helperkit.helper.DateHelper

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
        CustomImageOverlayView.ImagePreviewListener,
        ReactionAdapterK.ReactionSelectedListener {

    private var activity: Activity? = null
    private var apiLastDate: Long = 0
    var binding: FragmentChatBinding? = null
    var mChatAdapter: ChatAdapterK? = null
    private var mChatCampaign: ChatCampaign? = null
    var mGroupType: String? = null
    var nextPageNo: String? = null
    private var previousPageNo: String? = null
    var mChatItems: MutableList<ChatItemResponse>? = null

    override fun setChatItemList(chatsResponse: ChatsResponse) {
        // Responses are ignored until mChatItems has been initialised.
        if (mChatItems != null) {
            if(!chatsResponse.deletedChatIds.isNullOrEmpty()){
                chatsResponse.deletedChatIds.forEach { chatId ->
                    MessageDbCache.getInstance()!!.deleteMessageById(chatId)
                }
                chatsResponse.deletedChatGroupIds.forEach{chatId ->
                    MessageDbCache.getInstance()!!.deleteMessageByGroupId(chatId)
                }
            }
            if (mGroupType.equals("ThreadChatGroup")) {
                setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
                CoroutineScope(Dispatchers.Main).launch {
                    updateThreadChatItems(chatsResponse, this@ChatMessageKtFragment)
                }
            } else {
                setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
                // last() throws on an empty chatItems list. A date that fails to parse ends in a
                // null dereference.
                apiLastDate = DateHelper.getDateFromString(
                    chatsResponse.chatItems.last().createdAt
                )!!.time

                CoroutineScope(Dispatchers.Main).launch {
                    // Processing runs on the IO dispatcher, while the launching scope stays on
                    // Main.
                    withContext(Dispatchers.IO) {
                        processChatItemsInBackground(chatsResponse)
                    }
                }
            }
        }
    }

    private suspend fun sortChatAsync(dbMessageList: List<ChatItemResponse>): List<ChatItemResponse> {
        return coroutineScope {
            withContext(Dispatchers.Default) {
                dbMessageList.sortedWith { item1, item2 ->
                    val latestReplyStamp1 = if (!item1.latestReplyStamp.isNullOrEmpty()) {
                        item1.latestReplyStamp
                    } else {
                        item1.createdAt
                    }

                    val latestReplyStamp2 = if (!item2.latestReplyStamp.isNullOrEmpty()) {
                        item2.latestReplyStamp
                    } else {
                        item2.createdAt
                    }

                    // Sorts newest activity first by comparing the strings in reverse. A non-empty
                    // latestReplyStamp takes precedence over createdAt.
                    latestReplyStamp2!!.compareTo(latestReplyStamp1!!)
                }
            }
        }
    }

    // Shifts the parsed timestamp by the device's time zone offset.
    fun toLocalDate(date: String?): Long {
        val parsedDate: Date? = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS",
            Locale.getDefault()
        ).parse(date)
        val offset = TimeZone.getDefault()
                .getOffset(parsedDate!!.time)
        // The offset is taken at the parsed instant, so daylight saving applies. For example, a
        // zone at UTC+2 adds 7,200,000 ms. The input must match the pattern, or parse throws.
        return Date(parsedDate.time + offset).time
    }

    override fun setPaginationValues(nextPage: String?, previousPage: String?) {
        this.previousPageNo = previousPage
        this.nextPageNo = nextPage
    }

    override fun deleteMessage(chatItemResponse: ChatItemResponse) {
        // Trust-deleted messages stay in the cache and the list and are updated in place. Any
        // other deletion removes the message from both.
        if (chatItemResponse.trustDeleted) {
            MessageDbCache.getInstance()!!.updateMessage(chatItemResponse, chatItemResponse.id)
            // toMutableList copies the list but shares its elements. Replacing a slot here does
            // not touch the adapter, so the adapter is updated separately.
            mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
            val existingChatItemResponse = mChatItems!!.find { it.id?.equals(chatItemResponse.id, true) == true }
            if (existingChatItemResponse != null) {
                val position = mChatItems!!.indexOf(existingChatItemResponse)
                mChatAdapter?.updateChatItems(position,chatItemResponse)
            }
        } else {
            MessageDbCache.getInstance()!!.deleteMessage(chatItemResponse)
            mChatAdapter?.deleteItem(chatItemResponse)
        }
    }

    override fun pinMessage(pinMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.pinMessage(pinMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(pinMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                // The flag is flipped on the element shared with the adapter, so notifyItemChanged
                // redraws the toggled state. This assumes the cache call toggled the same flag.
                data.isPinned = !data.isPinned
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    private fun starMessage(starMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.starMessage(starMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(starMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                data.isStarred = !data.isStarred
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
        // The broadcast tells other listeners that the starred set changed.
        sendBroadcast(Intent("update_star_message"))
    }

    override fun lockMessage(lockMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.lockMessage(lockMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(lockMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                data.isLocked = !data.isLocked
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    override fun onSocketMessageReceived(chatItemResponse: ChatItemResponse) {
        // Thread replies that carry a parent message are not added to this list.
        if (chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null) {
            return
        }
        // Only non-outbound socket messages are added here.
        if(chatItemResponse.direction != ChatDirection.OUTBOUND) {
            if(!chatItemResponse.groupType.equals("ThreadChatGroup")){
                // The header check runs before addItem so that a missing "Today" header lands
                // above the new message.
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }else {
                // The slot is searched in mChatItems, the last snapshot taken from the adapter. It
                // assumes that list is already in compareItems order: pinned first, then most
                // recent activity first.
                val insertionIndex = findInsertionIndex(mChatItems!!, chatItemResponse)
                mChatAdapter!!.addTopicItem(chatItemResponse, insertionIndex)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }
        }
    }

    private fun findInsertionIndex(
            sortedList: List<ChatItemResponse>,
            newItem: ChatItemResponse
    ): Int {
        // Binary search for where newItem belongs. For an empty list the loop never runs and 0 is
        // returned. If all 3 items sort before newItem, low ends at 3, which appends it.
        var low = 0
        var high = sortedList.size - 1

        while (low <= high) {
            val mid = (low + high) / 2
            val cmp = compareItems(newItem, sortedList[mid])
            if (cmp < 0) {
                high = mid - 1
            } else if (cmp > 0) {
                low = mid + 1
            } else {
                // When the keys are equal, the new item goes after the existing match, not before
                // it.
                return mid + 1 // Insertion index to maintain order
            }
        }
        return low // Insertion index when not found
    }

    /**
     * Pinned items always sort ahead of unpinned ones. Within the same pin state, the activity
     * stamps are compared as strings in descending order, so a larger stamp comes first.
     */
    private fun compareItems(item1: ChatItemResponse, item2: ChatItemResponse): Int {
        if (item1.isPinned != item2.isPinned) {
            return if (item1.isPinned) -1 else 1
        }

        val latestReplyStamp1 = if (!item1.latestReplyStamp.isNullOrEmpty()) {
            item1.latestReplyStamp
        } else {
            item1.createdAt
        }

        val latestReplyStamp2 = if (!item2.latestReplyStamp.isNullOrEmpty()) {
            item2.latestReplyStamp
        } else {
            item2.createdAt
        }

        // This throws if an item has neither latestReplyStamp nor createdAt.
        return latestReplyStamp2!!.compareTo(latestReplyStamp1!!)
    }

    private fun checkHeaders() {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        var hasTodayMessages = false
        for(message in mChatItems!!){
            // The header text is matched case-insensitively. One "Today" header is enough to skip
            // adding another.
            if(message.isHeader && message.headerText.equals("Today", ignoreCase = true)){
                hasTodayMessages = true
                break
            }
        }
        if (!hasTodayMessages) {
            mChatAdapter!!.addItem(mChatAdapter!!.getHeaderItem("Today"))
        }
    }

    override fun updateChatItemsList(
            chatItemResponse: ChatItemResponse,
            dbMessageId: String
    ) {
        // An empty dbMessageId means the item is new. Otherwise the item whose id matches
        // dbMessageId (case-insensitive) is replaced with the response in the list, the adapter
        // and the cache.
        if(dbMessageId.isEmpty()){
            if(!chatItemResponse.groupType.equals("ThreadChatGroup")){
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }else {
                // Same search as for socket messages. It depends on mChatItems holding the
                // adapter's items in compareItems order.
                val insertionIndex = findInsertionIndex(mChatItems!!, chatItemResponse)
                mChatAdapter!!.addTopicItem(chatItemResponse, insertionIndex)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }
        }else{
            mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
            MessageDbCache.getInstance()!!.updateMessage(chatItemResponse, dbMessageId)
            for (data in mChatItems!!) {
                if (data.id?.equals(dbMessageId, true) == true) {
                    val position = mChatItems!!.indexOf(data)
                    mChatItems!![position] = chatItemResponse
                    mChatAdapter?.updateChatItems(position, chatItemResponse)
                    break
                }
            }
        }
    }

    fun updateUploadProgress(progress: Int, dbMessageId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(dbMessageId, true) == true) {
                data.uploadProgress = progress
                // The payload lets the adapter rebind only the progress view instead of the whole
                // row.
                mChatAdapter?.notifyItemChanged(mChatItems!!.indexOf(data), "upload_progress_update")
                break
            }
        }
    }

    override fun updateChatItem(chatId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(chatId, true) == true) {
                val position = mChatItems!!.indexOf(data)
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    override fun showErrorMessage(throwable: Throwable) {
        // getString and the dialog need the fragment attached, so errors arriving after detach are
        // dropped.
        if (isAdded) {
            val isForbidden = throwable is ForbiddenException
            val isRateLimit = throwable is RateLimitException
            when {
                isForbidden -> {
                    // The account is signed out before the dialog is shown. Because the dialog
                    // cannot be cancelled, its only exit is OK, which leads to login.
                    mUserAccountInteractor.signOut()
                    stopLoading()
                    val title = getString(R.string.app_name)
                    CustomDialog.newBuilder(activity as Context?)
                            .setTitle(title)
                            .setMessage(throwable.message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) {
                                it.dismiss()
                                navigateToLoginScreen()
                            }
                            .show()
                }
                isRateLimit -> showMessage(
                        getString(R.string.error),
                        getString(R.string.error_rate_limit)
                )
                else -> showMessage(
                        getString(R.string.error),
                        getString(R.string.error_general)
                )
            }
        }
    }

    override fun showHideChatCampaign(chatCampaign: ChatCampaign) {
        mChatCampaign = chatCampaign
        binding?.idCampaignTextPrompt?.visibility = View.VISIBLE
        binding?.idCampaignTextPrompt?.text = chatCampaign.description
    }
}
