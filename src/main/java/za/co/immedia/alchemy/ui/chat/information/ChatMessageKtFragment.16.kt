package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.contentmoderation.customviews.CmMessageBubble
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.YouTubeHelper

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {

    override fun transitionTo(
        toClass: Class<*>?,
        extras: Bundle?,
        requestCode: Int,
        finish: Boolean
    ) {
        val intent = Intent(context, toClass)
        extras?.let {
            intent.putExtras(it)
        }
        // A requestCode of -1 means no result is expected.
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
        // requireActivity throws when detached, hence the null check first.
        if (finish && getActivity() != null) {
            requireActivity().finish()
        }
    }

    override fun startActionIntent(intent: Intent, title: String) {
        startActivity(Intent.createChooser(intent, title))
    }

    override fun onReactionSelected(chatId: String?, reactionUnicode: String?, userReaction: String?) {
        bottomSheetDialog!!.dismiss()
        // Choosing the reaction the user already has removes it. Any other choice, including when
        // the user has none yet, sends the new one.
        if (reactionUnicode != userReaction) {
            mChatPresenter!!.sendReaction(chatId, reactionUnicode)
        } else {
            mChatPresenter!!.deleteReaction(chatId)
        }
    }

    override fun sendReactionToast(reactionCode: String, message: Int) {
        var actualCode = ""
        if (reactionCode.contains("U+")) {
            // A reaction code such as "U+1F44D" becomes "0x1F44D", then "1F44D", then 128077 in
            // base 16, which Character.toChars turns into one emoji (a surrogate pair). Codes
            // without "U+" leave the suffix empty, so the toast shows only the message.
            actualCode = String(
                Character.toChars(
                    reactionCode.replace("U+", "0x")
                        .let { it.substring(it.indexOf("x") + 1) }
                        .toInt(16)
                )
            )
        }
        // Presenter callbacks can arrive after the fragment is detached, and getString needs an
        // attached fragment.
        if (context != null && isAdded) {
            val toast = Toast.makeText(context, getString(message) + actualCode, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.show()
        }
    }

    override fun removeReactionToast(message: Int) {
        val toast = Toast.makeText(activity, getString(message), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.show()
    }

    override fun showToast(message: Int) {
        Toast.makeText(activity, getString(message), Toast.LENGTH_SHORT).show()
    }


    /**
     * Inside this class this field shadows Fragment's activity property. getActivity() is called
     * explicitly where the host activity is meant.
     */
    private var activity: Activity? = null

    private var binding: FragmentChatBinding? = null

    private var bottomSheetDialog: BottomSheetDialog? = null

    private var mChatAdapter: ChatAdapterK? = null

    private var mGroupId: String? = null

    private var mSilenceGroup: Boolean = false

    private var mUserVerified: Boolean = false

    private var userProfileUsername: String? = null

    @JvmField
    @Inject
    var mChatPresenter: ChatPresenter? = null

    // for Content Moderation
    private fun getCmDialog(layout: Int): Dialog {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        val dismissButton = dialog.findViewById(R.id.cm_dismissButton) as MaterialButton
        dismissButton.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    override fun showCmError(message: String?) {
        // A null or empty message shows no dialog and leaves the loading indicator as it is.
        if (!message.isNullOrEmpty()) {
            val dialog = getCmDialog(R.layout.dialog_cm_failed)
            val confirmText = dialog.findViewById(R.id.cm_errorMessage) as TextView
            confirmText.text = message
            val dismissButton = dialog.findViewById(R.id.cm_dismissButton) as MaterialButton
            dismissButton.setOnClickListener { dialog.dismiss() }
            hideLoadingIndicator()
            dialog.show()
        }
    }

    override fun showCmSuccess(reportedContent: ReportedContent, chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        cmBlock(chatItem, dialog, false)
        val valueText = dialog.findViewById(R.id.cm_report_categories) as TextView
        valueText.text = reportedContent.getReportedCategoriesString()
        dialog.show()
    }

    override fun showCmUserSuccess(reportedUser: ReportedUser, chatSenderResponse: ChatSenderResponse, previouslyReported: Boolean) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        // A member report has no message, so this empty item sends cmBlock down the hidden-message
        // branch, where previouslyReported can replace the title.
        val mockMessage = ChatItemResponse()
        mockMessage.sender = chatSenderResponse
        cmBlock(mockMessage, dialog, previouslyReported)
        val valueText = dialog.findViewById(R.id.cm_report_categories) as TextView
        val messageTitle = dialog.findViewById<TextView>(R.id.report_title)
        messageTitle.setText(R.string.reported_member_title)
        // Throws if reportCategories is null. Each name gets a trailing separator, so two
        // categories read "A, B, ".
        for (category in reportedUser.reportCategories!!) {
            valueText.append("${category.name}, ")
        }
        // Trusted senders get no block option in the success dialog.
        if (chatSenderResponse.trustedSender) {
            dialog.findViewById<LinearLayout>(R.id.block_member_layout).visibility = View.GONE
        }
        dialog.show()
    }
    private fun showCmBlockDialog(chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_block)
        cmBlock(chatItem, dialog, false)
        dialog.show()
    }

    /**
     * A null chatItem leaves the dialog unfilled, but the loading indicator is still hidden below.
     */
    private fun cmBlock(chatItem: ChatItemResponse?, dialog: Dialog, previouslyReported: Boolean) {
        val messageBubble = dialog.findViewById(R.id.cm_report_bubble) as CmMessageBubble
        chatItem?.let {
            if (it.message == null) {
                //no message: hide it and, for an earlier report, override the title
                messageBubble.hideMessage()
                if (previouslyReported) {
                    val messageTitle = dialog.findViewById<TextView>(R.id.report_title)
                    messageTitle.text = "The member was previously reported as:"
                }
            } else {
                messageBubble.setMessage(it.message, it.attachments)
            }
            messageBubble.setTrustedStatus(it.sender.trustedSender)
            messageBubble.setUsername(it.sender.username, it.sender.profileImage.thumbnail)
            val confirmBox = dialog.findViewById(R.id.cm_confirmActionButton) as Button
            // Blocking runs only on confirm. The loading indicator shown here is hidden again by
            // showCmError.
            confirmBox.setOnClickListener { _ ->
                dialog.dismiss()
                mChatPresenter!!.blockUser(it.sender.id)
                showLoadingIndicator()
            }
            messageBubble.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // Drops the bubble's second child, so the bubble's layout must have at least two
            // children or this throws.
            messageBubble.removeViewAt(1)
        }
        hideLoadingIndicator()
    }


    override fun showImageView(
        username: String,
        message: String,
        imageUrlList: ArrayList<String?>,
        direction: String,
        time: String, isLocalFile: Boolean, isGif: Boolean
    ) {

        var senderName = username

        // Outbound messages show the localized "you" instead of the sender's username.
        if(direction.equals("outbound", ignoreCase = true)){
            senderName = getString(R.string.you)
        }
        val intent = Intent(getActivity(), ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", senderName)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUrlList.toTypedArray())
        intent.putExtra(
            "za.co.immedia.alchemy.extra.SUBTITLE",
            DateHelper.format(time, "dd MMMM yyyy HH:mm")
        )
        // Saving and sharing are offered only for remote images.
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", !isLocalFile)  //you cannot share a local image
        intent.putExtra("za.co.immedia.alchemy.extra.IS_GIF", isGif)
        startActivity(intent)
    }

    override fun showVideoLinkView(videoUrl: String) {

        // YouTube links open in their own player. Every other URL goes to the generic video
        // player.
        val intent = if(YouTubeHelper.isYoutubeUrl(videoUrl)) {
            Intent(getActivity(), YouTubeVideoPlaybackActivity::class.java)
        }else {
            Intent(getActivity(), VideoPlayerActivity::class.java)
        }
        intent.putExtra("video_url", videoUrl)
        startActivity(intent)
    }

    override fun showFileView(url: String, fileName: String, isLocalFile: Boolean) {

        if (isLocalFile) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri: Uri =
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider",
                        File(url)
                    )
                val intent =
                    android.content.Intent(Intent.ACTION_VIEW).apply {
                        setData(contentUri)
                        // These grants let the receiving app open the content URI without holding
                        // storage permission itself.
                        this.flags =
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    }
                startActivity(Intent.createChooser(intent, "Open File"))
            } else {
                val intent = android.content.Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.fromFile(File(url)))
                    // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                try{
                    startActivity(Intent.createChooser(intent,"Open File"))
                }catch (exception: ActivityNotFoundException){
                    Toast.makeText(context, "No app to open file", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(url))
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            try {
                startActivity(Intent.createChooser(intent, "Open File"))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(context, "No app to open file", Toast.LENGTH_SHORT).show()

            }
        }
    }

    override fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int) {
        mChatPresenter!!.copyShareContent(chatItemResponse, attachmentType)

    }

    override fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse) {
        userProfileUsername = chatSenderResponse.username
        initProfileBottomSheet(chatSenderResponse)

    }

    override fun onTextLongPress(chatItem: ChatItemResponse) {
        // Attachment type 0 is used for plain text.
        mChatPresenter!!.copyShareContent(chatItem, 0)
    }

    override fun onThreadReplyClick(chatItem: ChatItemResponse) {

        // Only delivered or pending messages, in any letter case, can open a thread. Any other
        // status shows a toast and stops.
        if (!(chatItem.status.lowercase() == "delivered" || chatItem.status.lowercase() == "pending")) {
            showToast("Topic message has not been sent yet. Please try to resend")
            return
        }

        val intent = Intent(getActivity(), ChatThreadActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.CHAT_MESSAGE", chatItem)
        intent.putExtra("extra_chat_group_user_verified", mUserVerified)
        intent.putExtra("extra_chat_group_is_silence", mSilenceGroup)
        startActivity(intent)
    }

    override fun onReplyClick(chatItem: ChatItemResponse) {
        // Searches the loaded items for the parent message by id. An empty adapter does nothing,
        // and a parent that is not loaded gives a toast.
        if (mChatAdapter != null && !mChatAdapter?.chatItems.isNullOrEmpty()) {
            var focusPosition = -1
            val size = mChatAdapter?.chatItems!!.size
            for (i in 0 until size) {
                if (mChatAdapter?.chatItems!![i].id == chatItem.parentMessage.id) {
                    focusPosition = i
                    break
                }
            }

            if (focusPosition != -1) {
                // Posting delays the scroll until after any pending RecyclerView layout.
                binding!!.recyclerView.post {
                    binding?.recyclerView?.scrollToPosition(focusPosition)
                }
            } else {
                Toast.makeText(
                    getApplicationContext(),
                    "Message not found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Only the first attachment decides how the message is resent. Type names are compared in
     * lower case.
     */
    override fun onResendMessage(chatItem: ChatItemResponse) {

        if (chatItem.attachments.isNullOrEmpty()) {
            mChatPresenter!!.sendChat(
                SendChatRequest(chatItem.message, chatItem.groupId, chatItem.trackingId),
                null,
                chatItem.id,
                true
            )
        } else {
            val attachment = chatItem.attachments?.get(0)
            // An attachment that already finished uploading skips the type-specific paths.
            if (chatItem.isAttachmentUploaded) {
                resendAttachmentUploadedChat(chatItem)
            } else if (attachment?.messageAttachmentType?.lowercase() == "location") {
                // Location and contact card values are resent directly, with the MIME strings
                // "location" and "text/x-vcard".
                mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "location",
                    chatItem.id,
                    true,
                    chatItem.trackingId
                )
            } else if (attachment?.messageAttachmentType?.lowercase() == "contactcard") {
                mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "text/x-vcard",
                    chatItem.id,
                    true,
                    chatItem.trackingId
                )

            } else if (attachment?.messageAttachmentType?.lowercase() == "video"){
                // Videos carry their thumbnail and size into the getChatAttachmentSasToken
                // request. Other files send no thumbnail, and their size falls back to 0 when
                // absent.
                mChatPresenter!!.getChatAttachmentSasToken(
                    attachment.messageAttachmentValue,
                    attachment.thumbnail,
                    getFileMimeType(attachment.messageAttachmentValue),
                    chatItem.message,
                    mGroupId,
                    null,
                    null,
                    chatItem.id,
                    true,
                    chatItem.trackingId,
                    attachment.fileSize
                )
            } else{
                mChatPresenter!!.getChatAttachmentSasToken(
                    attachment?.messageAttachmentValue,
                    null,
                    getFileMimeType(attachment?.messageAttachmentValue),
                    chatItem.message,
                    mGroupId,
                    null,
                    null,
                    chatItem.id,
                    true,
                    chatItem.trackingId,
                    attachment?.fileSize ?: 0L
                )
            }
        }
    }
}
