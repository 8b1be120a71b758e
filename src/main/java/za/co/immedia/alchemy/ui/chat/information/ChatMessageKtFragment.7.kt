package za.co.immedia.alchemy.ui.chat.information

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.helperkit.utils.NetworkUtils

class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {

    lateinit var mChatItems: MutableList<ChatItemResponse>

    var binding: FragmentChatBinding? = null

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    var mGroupType: String? = null
    var mSilenceGroup: Boolean = false
    var mGroupId: String? = null
    var mChatAdapter: ChatAdapterK? = null
    var nextPageNo: String? = null
    private var previousPageNo: String? = null
    private var isLoading = false
    private var isFromPushNotification = false
    private var isShowingScrollDown = false

    private var lastCompletelyVisibleItemPosition = 0
    private var firstVisibleItemPosition = 0
    val limit: Int
    private var isLoadingForward = false
    private var dbLastDate: Long = 0
    private var currentOffset = 0
    private var mUnreadMessagesCount = 0
    private var floaterDismissed = false
    private fun initChatRecycler() {
        val chatLayoutManager = LinearLayoutManager(context)
        if (mGroupType != "ThreadChatGroup")
            chatLayoutManager.reverseLayout = true
        binding!!.recyclerView.layoutManager = chatLayoutManager
        mChatAdapter = ChatAdapterK(java.util.ArrayList(), requireActivity())
        mChatAdapter!!.setPodcastPlayPauseClickListener(this)
        binding!!.recyclerView.adapter = mChatAdapter

        //Pagination
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    binding?.let { it ->
                        it.fabNewIncoming?.let {
                            if (it.visibility==View.VISIBLE) {
                                binding?.let { b ->
                                    b.fabNewIncoming?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    val totalItemCount: Int = it.itemCount
                    lastCompletelyVisibleItemPosition =
                        it.findLastVisibleItemPosition()
                    firstVisibleItemPosition =
                        it.findFirstVisibleItemPosition()



                    if (!mSilenceGroup && mGroupType != "OneOnOne") {
                        val visibleItemCount = chatLayoutManager.childCount
                        val firstVisibleItemPosition = firstVisibleItemPosition
                        val visibleSequenceNumbers =
                            (firstVisibleItemPosition until (firstVisibleItemPosition + visibleItemCount))
                                .mapNotNull { index ->
                                    mChatAdapter?.chatItems?.getOrNull(index)?.sequenceNumber
                                }

                        if (visibleSequenceNumbers.isNotEmpty()) {
                            val minSequence = visibleSequenceNumbers.minOrNull() ?: return
                            val maxSequence = visibleSequenceNumbers.maxOrNull() ?: return
                            val allVisibleSequenceNumbers = (minSequence..maxSequence)
                                    val missingSequenceNumbers =
                            allVisibleSequenceNumbers.filterNot { it in visibleSequenceNumbers }

                                    CoroutineScope(Dispatchers.IO).launch {
                                        loadMissingSequenceMessages(missingSequenceNumbers)
                                    }
                        }
                    }
                    if (mGroupType == "ThreadChatGroup") {
                        // Pagination for threaded group chat
                        if (NetworkUtils.isOnline(getApplicationContext()) && dy > 0 &&
                            !isLoading &&
                            !TextUtils.isEmpty(nextPageNo) &&
                            (lastCompletelyVisibleItemPosition + 1) >= totalItemCount
                        ) {
                            val isOneOnOneChat = (nextPageNo != "" &&
                                    mGroupType != null &&
                                    mGroupType == "OneOnOne")

                            mChatPresenter.fetchChatMessages(nextPageNo, false, isOneOnOneChat)
                            previousPageNo = nextPageNo
                        }else if (!NetworkUtils.isOnline(getApplicationContext()) && dy > 0 && !isLoading && (lastCompletelyVisibleItemPosition + 1) >= totalItemCount && mChatAdapter != null) {
                            if (mChatAdapter?.chatItems?.get(lastCompletelyVisibleItemPosition)?.createdAtTimeStamp != null && mChatAdapter?.chatItems?.get(lastCompletelyVisibleItemPosition)?.createdAtTimeStamp == dbLastDate
                            ) {
                                loadOfflineDBThreadMessages()
                            }
                        }
                    } else {
                        if (NetworkUtils.isOnline(getApplicationContext()) && dy < 0 && !isLoading && !TextUtils.isEmpty(
                                nextPageNo
                            ) && ((lastCompletelyVisibleItemPosition + 1) >= totalItemCount) && !isFromPushNotification
                        ) {
                            startLoadingMessagesBackward(
                                getFirstMessage(), "0"
                            )
                        } else if (!mSilenceGroup && !NetworkUtils.isOnline(getApplicationContext()) && dy < 0 && !isLoading && (lastCompletelyVisibleItemPosition + 1) >= totalItemCount && mChatAdapter != null) {
                            if (mChatAdapter?.chatItems?.get(lastCompletelyVisibleItemPosition)?.createdAtTimeStamp != null && mChatAdapter?.chatItems?.get(lastCompletelyVisibleItemPosition)?.createdAtTimeStamp == dbLastDate
                            ) {
                                loadOfflineDBMessages()
                            }
                        }
                    }
                    if (!floaterDismissed && lastCompletelyVisibleItemPosition < mUnreadMessagesCount && mGroupType != "ThreadChatGroup"
                    ) {
                        showUnreadFloater()
                    }
                    if (lastCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition >= mUnreadMessagesCount && !floaterDismissed && mGroupType != "ThreadChatGroup"
                    ) {
                        dismissUnreadFloater()
                    }

                    if (firstVisibleItemPosition > 0 && !isShowingScrollDown) {
                        binding?.fabScrollDown?.visibility =
                            View.VISIBLE
                    }
                    if (firstVisibleItemPosition <= 0 && !isShowingScrollDown) {
                        isShowingScrollDown = false
                        binding?.fabScrollDown?.visibility = View.INVISIBLE
                    }
                }

            }

        })
        binding?.fabScrollDown?.setOnClickListener {
            binding?.recyclerView?.scrollToPosition(0)
            binding?.fabScrollDown?.visibility = View.GONE
        }
    }

    fun fetchMessageForSequenceNumber(missingSequenceNumber: String) {
        if (NetworkUtils.isOnline(getApplicationContext()) && (missingSequenceNumber.length > 0)) {
            getChatsViewModel().getChatMessagesBySequenceNumbers(
                mGroupId ?: "",
                missingSequenceNumber
            )
        }
    }

    private fun loadOfflineDBMessages() {
        startLoading()
        CoroutineScope(Dispatchers.IO).launch {
            val result = DbHelper.getInstance().groupMessageRepo()
                .getThreadMessageFromDate(
                    mGroupId ?: "",
                    "",
                    limit,
                    dbLastDate
                )
            withContext(Dispatchers.Main) {
                loadOfflineDBMessagesOnMain(result)
            }
        }
    }

    private fun loadOfflineDBThreadMessages() {
        startLoading()
        CoroutineScope(Dispatchers.IO).launch {
            val result = DbHelper.getInstance().groupMessageRepo()
                .getThreadTopic(
                    mGroupId ?: "",
                    "",
                    limit, currentOffset * limit
                )
            withContext(Dispatchers.Main) {
                loadOfflineDBThreadMessagesOnMain(result)
            }
        }
    }

    override fun refreshChat() {
        mChatItems.clear()
        mChatAdapter!!.clearChatItems()
        nextPageNo = "0"
        isLoadingForward = false
        startLoadingMessagesBackward(getFirstMessage(), nextPageNo!!)
    }

    private fun shouldFetchNextPage(totalItemCount: Int, lastCompletelyVisibleItemPosition: Int): Boolean {
        return !previousPageNo.equals(nextPageNo, ignoreCase = true) &&
                !isLoading &&
                (lastCompletelyVisibleItemPosition + 4) >= totalItemCount &&
                !TextUtils.isEmpty(nextPageNo)
    }


}
