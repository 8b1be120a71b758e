package za.co.immedia.alchemy.ui.chat.information

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.ForwardActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOption
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOptionAdapter
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.settings.SettingsHelper

/**
 * Chat thread screen. It keeps mChatItems as a working copy of the adapter's list and offers a
 * per-message options sheet with reactions and admin actions.
 */
class ChatThreadActivity : BaseActivity(),
        ChatThreadView,
        ChatThreadAdapter.ChatInteractionInterface,
        ReactionAdapterK.ReactionSelectedListener,
        Handler.Callback,
        OnMapReadyCallback,
        Player.Listener {

    private var binding: ActivityChatThreadBinding? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    var mChatAdapter: ChatThreadAdapter? = null
    private lateinit var mSettingsHelper: SettingsHelper
    private var mUserVerified = false
    var mChatItems: MutableList<ChatItemResponse> = ArrayList()
    private var nextPageNo: String? = ""
    private var previousPageNo: String? = ""
    /**
     * Fixed at false, so REPLY is always offered for delivered or pending messages.
     */
    private val mReadOnly = false
    var message: MessageEvent? = null

    //region Message
    override fun updateChatItemsList(chatItem: ChatItemResponse, dbMessageId: String) {
        // Throws if the adapter is not set. The list is a fresh copy, but its items are the same
        // objects the adapter holds.
        mChatItems = mChatAdapter?.chatItems?.toMutableList()!!
        MessageDbCache().updateMessage(chatItem, dbMessageId)
        mChatItems.forEach {
            // Ids match ignoring case, and every matching entry is replaced, not only the first.
            // Only set() is used, never add or remove, so the list size stays fixed during the
            // loop.
            if (it.id.equals(dbMessageId, ignoreCase = true)) {
                val indexOf = mChatItems.indexOf(it)
                mChatItems[indexOf] = chatItem
                mChatAdapter?.updateChatItems(indexOf, chatItem)
            }
        }
    }

    override fun updateChatMessageStatus(dbMessageId: String, attachments: List<String>) {
        // With no adapter this falls back to an empty list, so nothing is updated.
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: ArrayList()
        mChatItems.forEach {
            if (it.id.equals(dbMessageId, ignoreCase = true)) {
                val indexOf = mChatItems.indexOf(it)
                // The item is shared with the adapter, so changing it here and calling
                // notifyItemChanged is enough to refresh the row.
                it.status = "Error"
                if (!attachments.isEmpty()) {
                    it.isAttachmentUploaded = true
                    // Only the first attachment gets the returned id. The message must already
                    // have at least one attachment whenever this list is non-empty.
                    it.attachments[0].id = attachments[0]
                }
                mChatAdapter?.notifyItemChanged(indexOf)
                // The database write runs on the IO dispatcher in a scope not tied to the
                // activity, so it is not cancelled when the screen closes.
                CoroutineScope(Dispatchers.IO).launch { MessageDbCache().updateMessage(it, dbMessageId) }
            }
        }
    }

    override fun updateChatItem(chatId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList()!!
        mChatItems.forEach {
            if (it.id.equals(chatId, ignoreCase = true)) {
                // Only redraws the row. The item must already hold its new state.
                mChatAdapter!!.notifyItemChanged(mChatItems.indexOf(it))
            }
        }
    }

    override fun setPaginationValues(nextPage: String?, previousPage: String?) {
        previousPageNo = previousPage
        nextPageNo = nextPage
    }

    override fun getStringExtra(extraSharedImage: String): String {
        // Throws if the intent has no such extra.
        return intent.getStringExtra(extraSharedImage)!!
    }

    override fun getChatTextMessage(): String {
        return binding?.activityChatMessageEditText?.text.toString()
    }

    override fun initMessageOptions(chatItemResponse: ChatItemResponse) {
        // Trust-deleted or removed messages get no options sheet at all.
        if (chatItemResponse.trustDeleted || chatItemResponse.contentRemoved) return
        val optionItems: MutableList<MessageOption> = ArrayList()
        // A one-slot holder so the click handler can reach the attachment chosen below. It stays
        // null when the message has no attachments.
        val attachments = arrayOfNulls<Attachment>(1)
        if (ChatDirection.OUTBOUND == chatItemResponse.direction) {
            optionItems.add(MessageOption.DELETE)
        }

        // Status is lowercased with Locale.ROOT so the comparison does not change under the device
        // locale. Only delivered or pending messages get reply, star, forward, save, share and
        // reactions.
        if ("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) || "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) {
            if (!mReadOnly) {
                optionItems.add(MessageOption.REPLY)
            }
            if (chatItemResponse.isStarred) {
                optionItems.add(MessageOption.UNSTAR)
            } else {
                optionItems.add(MessageOption.STAR)
            }
            // Forward is offered only for messages without attachments. Its handler also ignores
            // empty text.
            if (chatItemResponse.attachments.isEmpty()) {
                optionItems.add(MessageOption.FORWARD)
            } else {
                attachments[0] = chatItemResponse.attachments[0]
                // Only the first attachment decides the save and share options. Other types add
                // none.
                when (attachments[0]?.attachmentType) {
                    AttachmentType.IMAGE -> {
                        optionItems.add(MessageOption.SAVE_IMAGE)
                        optionItems.add(MessageOption.SHARE_IMAGE)
                    }
                    AttachmentType.VIDEO -> {
                        optionItems.add(MessageOption.SAVE_VIDEO)
                        optionItems.add(MessageOption.SHARE_VIDEO)
                    }
                    AttachmentType.GIF -> {
                        optionItems.add(MessageOption.SAVE_GIF)
                        optionItems.add(MessageOption.SHARE_GIF)
                    }
                    AttachmentType.AUDIO -> {
                        optionItems.add(MessageOption.SAVE_AUDIO)
                        optionItems.add(MessageOption.SHARE_AUDIO)
                    }
                    AttachmentType.FILE -> {
                        optionItems.add(MessageOption.SAVE_FILE)
                        optionItems.add(MessageOption.SHARE_FILE)
                    }
                    else -> {
                    }
                }
            }
        } //end if

        if (!TextUtils.isEmpty(chatItemResponse.message)) {
            optionItems.add(MessageOption.COPY_TEXT)
        }
        if (ChatDirection.INBOUND == chatItemResponse.direction) {
            optionItems.add(MessageOption.REPORT)
            // Trusted senders can be reported but never blocked.
            if (!chatItemResponse.sender.trustedSender) {
                optionItems.add(MessageOption.BLOCK_USER)
                optionItems.add(MessageOption.REPORT_USER)
            } else {
                optionItems.add(MessageOption.REPORT_USER)
            }
        }
        val optionsBinding = BottomSheetMessageOptionsBinding.inflate(layoutInflater)
        val contentView = optionsBinding.root
        // This must run before any option is tapped, because the click handlers dismiss
        // bottomSheetDialog with !!.
        setupOptionsBottomSheetDialog(contentView)
        if ("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) ||
                "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) {
            setupOptionsBottomSheetReactions(optionsBinding, chatItemResponse)
        }
        val optionAdapter = MessageOptionAdapter(optionItems) { messageOption ->
            bottomSheetDialog!!.dismiss()
            when (messageOption) {
                MessageOption.COPY_TEXT -> {
                    copyText(chatItemResponse.getMessage())
                }
                MessageOption.REPLY -> {
                }
                MessageOption.FORWARD -> {
                    if (TextUtils.isEmpty(chatItemResponse.getMessage())) return@MessageOptionAdapter
                    val intent = Intent(this, ForwardActivity::class.java)
                    // Trimming every char up to a space strips leading and trailing whitespace and
                    // control characters, as Java's String.trim does.
                    intent.putExtra(Intent.EXTRA_TEXT, chatItemResponse.getMessage().trim { it <= ' ' })
                    intent.putExtra("extra_chat_parent_id", chatItemResponse.groupId)
                    startActivity(intent)
                }
                MessageOption.STAR, MessageOption.UNSTAR -> {
                    this.starMessage(chatItemResponse)
                }
                MessageOption.DELETE -> {
                    showDeleteMessageDialog(chatItemResponse)
                }
                MessageOption.REPORT -> {
                    val reportDialog = ReportContentDialog(this, chatItemResponse, null, object : ReportContentDialog.DialogListener {
                        override fun onSuccess(message: String) {
                            showToast(message, Toast.LENGTH_SHORT)
                        }

                        override fun onError(error: String?, mErrorCode: Int) {
                            showToast(error ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                        }
                    })
                    reportDialog.show()
                }
                MessageOption.BLOCK_USER -> {
                    showCmBlockDialog(chatItemResponse)
                }
                MessageOption.REPORT_USER -> {
                    val reportSenderDialog = ReportContentDialog(this, null, chatItemResponse.sender, object : ReportContentDialog.DialogListener {
                        override fun onSuccess(message: String) {
                            showToast(message, Toast.LENGTH_SHORT)
                        }

                        override fun onError(error: String?, mErrorCode: Int) {
                            showToast(error ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                        }
                    })
                    reportSenderDialog.show()
                }
                MessageOption.SAVE_IMAGE, MessageOption.SAVE_VIDEO, MessageOption.SAVE_AUDIO, MessageOption.SAVE_GIF, MessageOption.SAVE_FILE -> {
                    // attachments[0] is set here, because save and share options are only added
                    // when the message has an attachment.
                    saveAttachment(attachments[0], false)
                }
                MessageOption.SHARE_IMAGE, MessageOption.SHARE_VIDEO, MessageOption.SHARE_AUDIO, MessageOption.SHARE_GIF, MessageOption.SHARE_FILE -> {
                    saveAttachment(attachments[0], true)
                }
                else -> showToast(R.string.please_wait)
            }
        }
        optionsBinding.optionsListView.adapter = optionAdapter

        // Admin actions are only offered to verified or trusted users
        if (("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) ||
                "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) &&
                (mUserVerified || (mSettingsHelper.applicationUser != null && mSettingsHelper.applicationUser?.trusted == true))) {
            val adminOptionItems: MutableList<MessageOption> = ArrayList()
            if (mSettingsHelper.applicationUser != null && mSettingsHelper.applicationUser?.trusted == true){
                // A notice needs text, so messages with attachments only cannot be marked.
                if (!chatItemResponse.message.isNullOrEmpty()){
                    adminOptionItems.add(MessageOption.MARK_AS_NOTICE)
                }
            }

            // Only inbound messages can be removed.
            if (ChatDirection.INBOUND == chatItemResponse.direction) {
                adminOptionItems.add(MessageOption.REMOVE_MESSAGE)
            }

            // For example, a verified but untrusted user on an outbound message gets no admin
            // items, so the header and list are hidden.
            if(adminOptionItems.isEmpty()){
                optionsBinding.tvAdminActions.visibility = View.GONE
                optionsBinding.adminOptionsListView.visibility = View.GONE
            } else {
                optionsBinding.tvAdminActions.visibility = View.VISIBLE
                optionsBinding.adminOptionsListView.visibility = View.VISIBLE

                val adminOptionAdapter = MessageOptionAdapter(adminOptionItems) { messageOption ->
                    bottomSheetDialog!!.dismiss()
                    when (messageOption) {
                        MessageOption.REMOVE_MESSAGE -> {
                            showRemoveMessageDialog(chatItemResponse)
                        }
                        MessageOption.MARK_AS_NOTICE -> {
                            val composeNoticeDialog = ComposeNoticeDialog(
                                this,
                                null,
                                true,
                                object : ComposeNoticeDialog.NoticeDialogListener {
                                    override fun onSuccess(message: String) {
                                        showToast(message, Toast.LENGTH_SHORT)
                                    }

                                    override fun onError(error: String?, mErrorCode: Int) {
                                        showToast(error ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                                    }
                                },
                                chatItemResponse.message
                            )
                            composeNoticeDialog.show(supportFragmentManager, "NOTICE_DIALOG")
                        }
                        else -> showToast(R.string.please_wait)
                    }
                }
                optionsBinding.adminOptionsListView.adapter = adminOptionAdapter
            }
        } else {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
        }
    }

    private fun starMessage(starMessage: ChatItemResponse) {
        // The cache receives the item before its flag is toggled below.
        MessageDbCache.getInstance().starMessage(starMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: ArrayList()
        mChatItems.forEach {
            if(it.id.equals(starMessage.id, ignoreCase = true)){
                val indexOf = mChatItems.indexOf(it)
                // Toggles the item shared with the adapter, so the row shows the new state after
                // notifyItemChanged.
                it.isStarred = !it.isStarred
                mChatAdapter?.notifyItemChanged(indexOf)
            }
        }
        // Lets receivers of the "update_star_message" action refresh after a star change.
        sendBroadcast(Intent("update_star_message"))
    }
}
//endregion
