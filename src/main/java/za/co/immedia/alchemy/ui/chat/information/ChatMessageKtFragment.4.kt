package za.co.immedia.alchemy.ui.chat.information

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.leolin.shortcutbadger.ShortcutBadger
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.push.PushMessageData
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {

    var binding: FragmentChatBinding?=null
        private set

    private var bundle: Bundle? = null
    var mGroupId: String? = null
    private var mGroupName: String? = null
    var mGroupType: String? = null
    var mChatID: String? = null
    private var mReadOnly = false
    var mSilenceGroup = false
    private var mUnreadMessagesCount = 0
    private var mUserVerified = false

    var fromDate: Long=0
    var dbLastDate: Long=0
    var dbFromDate: Long=0
    var dbFromDateBackward: Long=0
    var lastViewedMessageDate: String? = null
    var nextPageNo: String? = null
    var isLoadingForward = false


    var isFromPushNotification = false
    private var imageFile: File? = null
    var currentOffset = 0

    var mChatAdapter: ChatAdapterK? = null



    private val mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent) {
                when (intent.action) {
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED" -> {
                        // Display the message only if the group sennder mathces this group
                        val receivedMessage = intent.getParcelableExtra<ChatItemResponse>("CHAT_MESSAGE")

                        // Anything that is not a group chat message, or has no groupId, gets ""
                        // here, which never equals a non-empty mChatID or mGroupId, so it is never
                        // shown.
                        val groupId = if (receivedMessage?.isGroupChatMessage() != true || receivedMessage.groupId == null) {
                            ""
                        } else {
                            receivedMessage.groupId
                        }
                        if (receivedMessage != null) {
                            if (mChatID != null && mChatID != "") {
                                if (mChatID == groupId) {
                                    (requireActivity() as MainActivity).setMessageSeen(groupId)
                                    mChatAdapter?.let {
                                        receivedMessage.newMessageLabel =
                                            (LabelHelper.PARSE_LABEL_NEW_MESSAGE == receivedMessage.itemType)
                                        // Only an exact empty string becomes null; a null body is
                                        // left alone.
                                        if(receivedMessage.replyToMessageBody =="") {
                                            developerOptionLog("Reply")
                                            receivedMessage.replyToMessageBody = null
                                        }
                                        // String?.equals is null-safe, so a null mGroupType counts
                                        // as not a thread group.
                                        it.addItem(
                                            receivedMessage,
                                            mGroupType.equals("ThreadChatGroup", ignoreCase = false)
                                        )
                                        binding!!.activityChatRecyclerView.scrollToPosition(mChatAdapter!!.itemCount - 1)
                                    }
                                }
                            } else if (!mGroupId.isNullOrEmpty() && mGroupId == groupId) {
                                (requireActivity() as MainActivity).setMessageSeen(groupId)
                                mChatAdapter?.let {
                                    receivedMessage.newMessageLabel =
                                        (LabelHelper.PARSE_LABEL_NEW_MESSAGE == receivedMessage.itemType)

                                    if(receivedMessage.replyToMessageBody =="") {
                                        receivedMessage.replyToMessageBody = null
                                        developerOptionLog("Reply")
                                    }
                                    it.addItem(
                                        receivedMessage,
                                        mGroupType.equals("ThreadChatGroup", ignoreCase = false)
                                    )
                                    binding!!.activityChatRecyclerView.scrollToPosition(mChatAdapter!!.itemCount - 1)
                                }
                            }
                        }
                    }
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED" -> {
                        // A missing id arrives as 0L. Unlike CHAT_MESSAGE_RECEIVED, delete and
                        // update do not compare the group against this chat; they only need
                        // mChatID to be non-null.
                        val itemId = intent.getLongExtra("CHAT_MESSAGE_ID", 0L)
                        if (mChatID != null) {
                            mChatAdapter?.removeItem(itemId)
                        }
                    }
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED" -> {
                        val itemId = intent.getLongExtra("CHAT_MESSAGE_ID", 0L)
                        val groupId = intent.getStringExtra("CHAT_GROUP_ID")
                        val content = intent.getStringExtra("CHAT_MESSAGE_CONTENT")

                        if (mChatID != null) {
                            mChatAdapter?.updateItem(itemId, groupId, content)
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (bundle != null) {
            if (bundle!!.containsKey("extra_chat_group_id")) {
                mGroupId = bundle!!.getString("extra_chat_group_id")
                mGroupType = bundle!!.getString("extra_chat_group_typet")
                mReadOnly = bundle!!.getBoolean("extra_chat_group_is_read_only", false)
            }
            //FROM PUSH
            if (bundle!!.containsKey("extra_push_message_data")) {
                val data = gson.fromJson(bundle!!.getString("extra_push_message_data"),
                    PushMessageData::class.java)
                isFromPushNotification = true
                if (data != null) {
                    if (data.data != null) {
                        mGroupId = data.data!!.groupId
                        mGroupName = data.data!!.groupName
                        mGroupType = data.data!!.groupType
                        // This lookup runs asynchronously, so onViewCreated carries on, including
                        // the mSilenceGroup check in the initial load and the mUserVerified check
                        // for thread groups, before these fields are set from the cache.
                        lifecycleScope.launch {
                            // A null mGroupId is looked up as "".
                            val mGroup = GroupDbCache.getInstance().getGroupById(mGroupId ?: "")
                            mUserVerified = mGroup?.verified ?: false
                            mSilenceGroup = mGroup?.silenceGroup ?: false
                        }

                    }
                }
            } else {
                // Without push data, verification and silence come straight from the bundle and
                // default to false.
                mUserVerified = bundle?.getBoolean("extra_chat_group_user_verified", false) ?: false
                mSilenceGroup = bundle?.getBoolean("extra_chat_group_is_silence", false) ?: false

            }
            // These keys are read after the push block, so a name or read-only flag in the bundle
            // overrides what the push data set.
            if (bundle!!.containsKey("extra_chat_group_name")) {
                mGroupName = bundle!!.getString("extra_chat_group_name")
            }
            if (bundle!!.containsKey("extra_chat_group_is_read_only")) {
                mReadOnly = bundle!!.getBoolean("extra_chat_group_is_read_only", false)
            }
            if (bundle!!.containsKey("extra_chat_group_unread_count")) {
                mUnreadMessagesCount =
                    bundle!!.getInt("extra_chat_group_unread_count", 0)
            }
            //CHAT ID
            mChatID = bundle!!.getString("extra_chat_id")

        }
        // Wall-clock time in epoch milliseconds when the view was created.
        fromDate=Date().time
        initView()

        //CLEAR notifications
        ShortcutBadger.removeCount(requireActivity().baseContext)
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification the app has posted, not only this group's.
        notificationManager.cancelAll()

        val groupMessageDto = DbHelper.getInstance().groupMessageRepo()

        // On restore with a pending camera file, only imageFile is rebuilt; the progress bar is
        // left as is and no initial message load runs.
        val cameraOutputFile = savedInstanceState?.getString("camera_output_file")
        if (cameraOutputFile != null) {
            imageFile = File(cameraOutputFile)
        } else {
            binding!!.activityChatSmoothProgressBar.setVisibility(View.GONE)

            //INITIAL DB REQUEST
            if (mUserAccountInteractor.isUserSignedIn())
            // The unbraced if covers only this launch; the else below pairs with it, so signed-out
            // users get the register prompt instead of any load.
            CoroutineScope(Dispatchers.Main).launch{
                // Silenced groups skip the local cache and page backward from the first message,
                // starting at page "0".
                if(mSilenceGroup){
                    nextPageNo = "0"
                    isLoadingForward = false
                    startLoadingMessagesBackward(
                        getFirstMessage(),
                        nextPageNo!!
                    )
                } else {
                    val (dbDate, dbMessagesToday) = withContext(Dispatchers.IO) {
                        loadInitialMessages(groupMessageDto)
                    }
                    if (dbMessagesToday.isNotEmpty()) {
                        lastViewedMessageDate = dbDate
                        // Timestamps come from the ends of today's cached list. A null
                        // createdAtTimeStamp throws at the !! below.
                        val lastIndex = dbMessagesToday.last().createdAtTimeStamp
                        val firstIndex = dbMessagesToday.first().createdAtTimeStamp
                        // Thread groups show the cached list, then always page backward;
                        // dbFromDate and dbFromDateBackward are left unchanged for them.
                        if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
                            currentOffset++
                            initChatList(dbMessagesToday)
                            dbLastDate = lastIndex!!
                            nextPageNo = "0"
                            isLoadingForward = false
                            startLoadingMessagesBackward(
                                getFirstMessage(),
                                nextPageNo!!
                            )
                        } else {
                            initChatList(dbMessagesToday)
                            dbLastDate = lastIndex!!
                            dbFromDate = firstIndex!!
                            // The backward cursor starts at the newest cached timestamp, the same
                            // value as dbLastDate.
                            dbFromDateBackward = lastIndex
                            startLoading()
                            nextPageNo = "0"
                            // From a push, page backward with no anchor message; otherwise page
                            // forward from the last shown message. isLoadingForward records which
                            // direction is running.
                            isLoadingForward = !isFromPushNotification
                            if (isFromPushNotification) {
                                startLoadingMessagesBackward(
                                    null,
                                    nextPageNo!!
                                )
                            } else {
                                startLoadingMessagesForward(
                                    getLastMessage(),
                                    nextPageNo!!
                                )
                            }
                        }
                    } else {
                        // Nothing cached for today, so fall back to paging backward from page "0".
                        nextPageNo = "0"
                        isLoadingForward = false
                        startLoadingMessagesBackward(
                            getFirstMessage(),
                            nextPageNo!!
                        )
                    }
                }
            } else {
                showRegisterPrompt()
            }

        }
        // Read-only overrides group type: input hidden, read-only label shown.
        if (mReadOnly) {
            binding!!.chatSendBtmLayout.visibility = GONE
            binding!!.tvChatReadOnly.visibility = VISIBLE

        } else {
            if (mGroupType == "ThreadChatGroup") {
                // A null user counts as untrusted. An unverified, untrusted user gets no input
                // area and no read-only label either.
                if (!mUserVerified && mUserAccountInteractor.user?.trusted != true) {
                    binding!!.chatSendBtmLayout.visibility = GONE
                    binding!!.tvChatReadOnly.visibility = GONE
                    binding!!.idAndroidButtonRecord.visibility = GONE
                } else {
                    binding!!.chatSendBtmLayout.visibility = VISIBLE
                    binding!!.tvChatReadOnly.visibility = GONE
                    binding!!.idAndroidButtonRecord.visibility = VISIBLE
                }
            } else {
                binding!!.chatSendBtmLayout.visibility = VISIBLE
                binding!!.idAndroidButtonRecord.visibility = VISIBLE
                binding!!.tvChatReadOnly.visibility = GONE
            }
        }
        //WEB SOCKET RECEIVER
        val messageFilter = IntentFilter()
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // registered on the activity, not the fragment.
        ContextCompat.registerReceiver(
            requireActivity(),
            mWebSocketChatMessageReceivedBroadcastReceiver,
            messageFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        //UPDATE THREAD RELOAD GROUP MESSAGES
        registerReceiver(object :  BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                refreshChat()
            }

        }, IntentFilter("update_thread"))

        receiveSimpleData()

        //done for unread message
        val unread = Intent("update_unread_count").putExtra("GROUP_ID", mGroupId)
        sendBroadcast(unread)
        // The !! throws if a null response is posted. A null or empty item list only stops the
        // loading indicator.
        getChatsViewModel().getChatMessageResponse()?.observe(
            viewLifecycleOwner
        ) { chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty() == true) {
                CoroutineScope(Dispatchers.Main).launch {
                        handleChatResponse(groupMessageDto, this@ChatMessageKtFragment, chatsResponse)
                    }
            }else
                stopLoading()
        }
        getChatsViewModel().getChatMessageResponseBackward()?.observe(viewLifecycleOwner){
                chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty() == true){
                CoroutineScope(Dispatchers.Main).launch {
                    handleBackwardChatResponse(this@ChatMessageKtFragment,groupMessageDto,chatsResponse!!)
                }
            } else
                stopLoading()
        }
        // Items are stored on IO while they are added to the adapter straight away, so the list
        // does not wait for the write. An empty response does not call stopLoading here.
        getChatsViewModel().getChatMessageBySequenceResponse()?.observe(viewLifecycleOwner){
                chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty()==true){
                lifecycleScope.launch(Dispatchers.IO) {
                    storeSequenceChatItems(chatsResponse)
                }
                mChatAdapter?.addAll(chatsResponse.chatItems, mGroupType.equals("ThreadChatGroup", ignoreCase = false))
            }
        }
    }

}
