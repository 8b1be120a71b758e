package za.co.immedia.alchemy.ui.chat.information

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.ChatThreadModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerChatThreadComponent
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.ProfileImage
import za.co.immedia.alchemy.models.chat.Reaction
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.push.PushMessageData
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.helperkit.utils.NetworkUtils

class ChatThreadActivity : BaseActivity(), ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener,
    Handler.Callback, OnMapReadyCallback, Player.Listener {
    private var mSettingsHelper: SettingsHelper? = null

    private var mWebSocketServiceIntent: Intent? = null
    private var mIsWebSocketServiceBound = false
    private var binding: ActivityChatThreadBinding? = null

    private var rxPermissions: RxPermissions? = null

    private var mUserVerified = false
    private var mSilenceGroup = false

    private var lastCompletelyVisibleItemPosition = 0
    private var mChatAdapter: ChatThreadAdapter? = null

    private var message: MessageEvent? = null

    private lateinit var mWebSocketServiceConnection: ServiceConnection
    private lateinit var mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver
    private var mChatID: String? = null
    private var mGroupType: String? = null
    private var mGroupName: String? = null
    private var mGroupId: String? = null
    private var chatItem: ChatItemResponse? = null

    companion object

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = ActivityChatThreadBinding.inflate(layoutInflater)
        setContentView(this.binding!!.getRoot())


        mSettingsHelper = SettingsHelper(this, Gson())

        // Read intent extras
        val bundle: Bundle? = getIntent().getExtras()


        // Extras are required. A launch with no extras throws at this point.
        if (bundle!!.containsKey("extra_push_message_data")) {
            // Opened from a push notification: rebuild the parent message from the payload
            val messageData =
                bundle.getSerializable("extra_push_message_data") as PushMessageData.MessageData

            this.chatItem = ChatItemResponse()
            chatItem?.id = messageData.parentMessage.id
            chatItem?.createdAt = messageData.parentMessage.createdAt
            chatItem?.trackingId = messageData.parentMessage.trackingId
            chatItem?.direction = messageData.parentMessage.direction
            chatItem?.groupId = messageData.parentMessage.groupId
            chatItem?.groupType = messageData.parentMessage.groupType
            chatItem?.groupName = messageData.parentMessage.groupName
            chatItem?.setContentRemoved(messageData.parentMessage.isContentRemoved)
            chatItem?.isLocked = messageData.parentMessage.isLocked
            chatItem?.isPinned = messageData.parentMessage.isPinned
            chatItem?.replyCount = messageData.parentMessage.replyCount
            chatItem?.message = messageData.parentMessage.message
            chatItem?.status = messageData.parentMessage.status

            val sender: ChatSenderResponse = ChatSenderResponse()
            sender.id = messageData.parentMessage.sender.id
            sender.trustedSender = messageData.parentMessage.sender.trustedSender
            sender.username = messageData.parentMessage.sender.username

            val image: ProfileImage = ProfileImage()
            image.large = messageData.parentMessage.sender.profileImage.large
            image.medium = messageData.parentMessage.sender.profileImage.medium
            image.original = messageData.parentMessage.sender.profileImage.original
            image.thumbnail = messageData.parentMessage.sender.profileImage.thumbnail
            sender.profileImage = image

            chatItem?.sender = sender

            if (messageData.parentMessage.attachments != null && !messageData.parentMessage.attachments
                    .isEmpty()
            ) {
                // Payload attachments are appended only when chatItem already has an attachments
                // list. Otherwise the safe call skips them.
                chatItem?.attachments?.addAll(messageData.parentMessage.attachments)
            }

            // The list must exist before the loop below, because add on a null list would be
            // skipped silently.
            if (chatItem?.getReactionList() == null) {
                chatItem?.setReactionList(ArrayList<Reaction?>())
            }
            if (messageData.parentMessage.reactionList != null && !messageData.parentMessage.reactionList
                    .isEmpty()
            ) {
                for (reaction in messageData.parentMessage.reactionList) {
                    // Each reaction is copied into a new object carrying only its value and count,
                    // so the item shares no Reaction instances with the push payload.
                    val newReaction: Reaction = Reaction(reaction.reaction)
                    newReaction.setCount(reaction.count)
                    chatItem?.getReactionList()?.add(newReaction)
                }
            }
            chatItem?.setUserReaction(messageData.parentMessage.userReaction)

            // The group flags load asynchronously. Until this finishes, mUserVerified and
            // mSilenceGroup stay false, so anything reading them earlier sees an unverified,
            // non-silenced group. A null groupId is looked up as an empty id.
            lifecycleScope.launch {
                val group: ChatGroup? =
                    GroupDbCache.getInstance().getGroupById(chatItem?.groupId ?: "")
                mUserVerified = group?.getVerified() == true
                mSilenceGroup = group?.getSilenceGroup() == true
            }
        } else {
            // This extra is read as nullable. If it is absent, chatItem stays null and the group
            // id, name, type and title below all become null.
            chatItem = bundle.getSerializable("za.co.immedia.alchemy.extra.CHAT_MESSAGE") as ChatItemResponse?
            if (bundle.containsKey("extra_chat_group_user_verified")) {
                mUserVerified = bundle.getBoolean("extra_chat_group_user_verified", false)
            }
            if (bundle.containsKey("extra_chat_group_is_silence")) {
                mSilenceGroup = bundle.getBoolean("extra_chat_group_is_silence", false)
            }
        }
        // Without this extra, mChatID remains null rather than an empty string.
        if (bundle.containsKey("extra_chat_id")) {
            mChatID = bundle.getString("extra_chat_id", "")
        }

        mGroupId = chatItem?.groupId
        // These shared App fields are overwritten by every opened thread. Both are set to null
        // when chatItem is null.
        App.openChatGroupId = mGroupId
        App.openTopicId = chatItem?.id
        mGroupType = chatItem?.groupType
        mGroupName = chatItem?.groupName

        // Toolbar customization
        val navBackDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_nav_back)
        ColorFilterUtil.setColorFilter(
            navBackDrawable,
            ContextCompat.getColor(this, R.color.colorToolbarNav)
        )
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setElevation(0f)
            // The message text is preferred as the title. An empty or null message falls back to
            // the group name.
            actionBar.setTitle(if (!chatItem?.message.isNullOrEmpty()) chatItem?.message else chatItem?.groupName)
            actionBar.setHomeAsUpIndicator(navBackDrawable)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        rxPermissions = RxPermissions(this)

        // Web socket service binding
        if (mWebSocketServiceIntent == null &&
            !mIsWebSocketServiceBound &&
            NetworkUtils.isOnline(this)
        ) {
            mWebSocketServiceIntent = Intent(this, WebSocketService::class.java)
            // Holds what bindService returned. It is false when the bind was refused, and the
            // service then counts as unbound.
            mIsWebSocketServiceBound =
                bindService(mWebSocketServiceIntent!!, mWebSocketServiceConnection, BIND_AUTO_CREATE)
        }

        // Listen for chat message broadcasts from the web socket service
        val customIntentFilter: IntentFilter = IntentFilter()
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")
        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from inside this app. The lateinit
        // receiver must already be assigned, or this access throws.
        ContextCompat.registerReceiver(
            this,
            this.mWebSocketChatMessageReceivedBroadcastReceiver,
            customIntentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Runs last, after chatItem, the group fields and the receiver are in place.
        initView()
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerChatThreadComponent.builder()
            .alchemyComponent(App.getInstance().getComponent())
            .alchemyModule(AlchemyModule(this))
            .chatThreadModule(ChatThreadModule(this))
            .build()
            .inject(this)
    }

    protected override fun onDestroy() {
        super.onDestroy()

        // Only runs when the saved position is non-negative and inside the adapter's list. With an
        // empty list nothing is synced.
        if (mChatAdapter != null && lastCompletelyVisibleItemPosition >= 0 &&
            !mChatAdapter!!.getChatItems().isEmpty() && mChatAdapter!!.getChatItems()
                .size > lastCompletelyVisibleItemPosition
        ) {
            var topItem: ChatItemResponse =
                mChatAdapter!!.getChatItems().get(lastCompletelyVisibleItemPosition)
            // A date header is not a message; use the item below it
            if (topItem.type == "Header") {
                topItem = mChatAdapter!!.getChatItems().get(lastCompletelyVisibleItemPosition + 1)
            }

            // runBlocking holds the main thread until the sync finishes, so the last visible
            // position is saved before the activity goes away.
            runBlocking {
                syncLastVisibleItem(topItem, this@ChatThreadActivity)
            }
        }

        setPendingMessagesAsFailed()
    }

    private fun setPendingMessagesAsFailed() {
        // A standalone IO scope is used instead of lifecycleScope, so the update is not cancelled
        // by the destruction that triggered it. onDestroy returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            // With no group id, an empty id is passed, so no group's pending messages are matched
            // by id.
            DbHelper.getInstance().groupMessageRepo()
                .updatePendingMessagesToFailed(if (mGroupId != null) mGroupId!! else "")
        }
    }
}
