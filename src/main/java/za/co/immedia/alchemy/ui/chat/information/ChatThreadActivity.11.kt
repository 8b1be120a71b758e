package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.button.MaterialButton
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionOption
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contentmoderation.customviews.CmMessageBubble
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.YouTubeHelper

/**
 * Chat thread screen. It implements the chat view for the presenter, the adapter's interaction
 * callbacks, reaction selection, Handler messages, map readiness and player events.
 */
class ChatThreadActivity : BaseActivity(),
    ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener,
    Handler.Callback,
    OnMapReadyCallback,
    Player.Listener {

    @Inject
    lateinit var mChatPresenter: ChatThreadPresenter

    /**
     * Builds the reaction row for the options sheet. The user's current reaction is shown as
     * selected.
     */
    private fun setupOptionsBottomSheetReactions(binding: BottomSheetMessageOptionsBinding, chatItemResponse: ChatItemResponse) {

        val allReactions = mutableListOf("U+1F44D", "U+2764", "U+1F602", "U+1F632", "U+1F622", "U+1F620")
        if (TenantConfig.getHasDislikeReaction()) {
            // The dislike reaction goes at index 1, right after thumbs-up, so the list holds 7
            // codes instead of 6.
            allReactions.add(1, "U+1F44E")
        }
        val dataList: MutableList<ReactionOption> = ArrayList()
        for (element in allReactions) {
            // The match ignores case. If the user has no reaction, nothing is marked selected.
            val option = ReactionOption(element, element.equals(chatItemResponse.getUserReaction(), ignoreCase = true))
            dataList.add(option)
        }

        // Create the adapter object.
        val reactionAdapter = ReactionAdapterK(dataList, chatItem = chatItemResponse)
        // Create the grid layout manager that is to be used.
        binding.reactionsListView.layoutManager = GridLayoutManager(this, allReactions.size)

        binding.reactionsListView.adapter = reactionAdapter
        binding.reactionsListView.viewTreeObserver.addOnGlobalLayoutListener(SetupReactionsLayoutListener(binding, this))
        reactionAdapter.setReactionListener(this)
    }

    private fun showCmBlockDialog(chatItem: ChatItemResponse){
        val dialog = getCmDialog(R.layout.dialog_cm_block)
        cmBlock(chatItem, dialog, false)
        dialog.show()
    }

    private fun getCmDialog(layout: Int): Dialog {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)

        dialog.findViewById<MaterialButton>(R.id.cm_dismissButton).setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Fills the report or block dialog's bubble with the item's sender and message, and wires the
     * confirm button to block that sender. If chatItem is null, the dialog stays unfilled and only
     * the loading indicator is hidden.
     */
    private fun cmBlock(
        chatItem: ChatItemResponse?,
        dialog: Dialog,
        previouslyReported: Boolean
    ) {
        val cmBlockBubble = dialog.findViewById<CmMessageBubble>(R.id.cm_report_bubble)
        chatItem?.let {
            if (it.message == null ){
                cmBlockBubble.hideMessage()
                // This title only changes when there is no message to show.
                if (previouslyReported) dialog.findViewById<TextView>(R.id.report_title).text = "The member was previously reported as:"

            } else {
                cmBlockBubble.setMessage(message = chatItem.message, chatMessageAttachmentList = chatItem.attachments)
            }
            cmBlockBubble.setTrustedStatus(chatItem.sender.trustedSender)
            cmBlockBubble.setUsername(chatItem.sender.username, chatItem.sender.profileImage.thumbnail)

            // The dialog closes before the block request starts, and the loading indicator covers
            // the request.
            dialog.findViewById<Button>(R.id.cm_confirmActionButton).setOnClickListener {
                dialog.dismiss()
                mChatPresenter.blockUser(chatItem.sender.id)
                showLoadingIndicator()
            }

            cmBlockBubble.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Removes the bubble's second child view, so this depends on CmMessageBubble's child
            // order.
            cmBlockBubble.removeViewAt(1)

        }
        // Runs whether or not chatItem was null.
        hideLoadingIndicator()
    }

    /**
     * Saves an attachment to storage and optionally shares it once the save succeeds.
     */
    private fun saveAttachment(attachment: Attachment, shareOnSuccess: Boolean) {
        // Above Q (API 30+), saving goes ahead without WRITE_EXTERNAL_STORAGE. Q itself and older
        // versions must hold or be granted it first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveDownloadAttachment(attachment, shareOnSuccess)
        } else {
            if (PermissionUtils.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveDownloadAttachment(attachment, shareOnSuccess)
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
                    if (granted) {
                        saveDownloadAttachment(attachment, shareOnSuccess)
                    } else {
                        showToast(R.string.storage_permission_denied)
                    }
                }
            }
        }
    }

    private fun saveDownloadAttachment(attachment: Attachment, shareOnSuccess: Boolean) {
        val dialog = ProgressBottomSheetDialog.newBuilder(this)
            .setTitle(R.string.downloading)
            .setMessage(if (shareOnSuccess) R.string.share_file_available_after_download else R.string.download_in_progress)
            .setOnClickCancelButtonClickListener {
                // Cancel stops the save of this attachment only.
                ChatAttachmentSaver.cancel(attachment)
            }
            .build()

        ChatAttachmentSaver.save(applicationContext, attachment, SaveDownloadListener(dialog, this, shareOnSuccess))
    }

    private fun showDeleteMessageDialog(deleteItem: ChatItemResponse) {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.delete_message_title)
            .setMessage(R.string.delete_message_body)
            .setPositiveButton(R.string.yes) {
                // Status is compared in lowercase. "pending" and "delivered" messages are deleted
                // through the presenter, and every other status goes to deleteMessage.
                when (deleteItem.status.lowercase()) {
                    "pending", "delivered" -> {
                        mChatPresenter.deleteMessage(deleteItem)
                    }
                    else -> {
                        deleteMessage(deleteItem)
                    }
                }
            }
            .setNegativeButton(R.string.no) {
                it.dismiss()
            }
            .show()
    }

    private fun showRemoveMessageDialog(deleteItem: ChatItemResponse) {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.remove_message_title)
            .setMessage(R.string.remove_message_body)
            .setPositiveButton(R.string.yes) {
                mChatPresenter.deleteMessage(deleteItem)
            }
            .setNegativeButton(R.string.no) {
                it.dismiss()
            }
            .show()
    }

    private fun copyText(content: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the app name; only the content is the copied text.
        val clip = ClipData.newPlainText(getString(R.string.app_name), content)

        clipboard.setPrimaryClip(clip)

        Toast.makeText(applicationContext, R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    override fun sendReactionToast(reactionCode: String, message: Int) {
        // Turn a "U+XXXX" reaction code into the character it names
        var reaction = ""
        if (reactionCode.contains("U+")) {
            // Example: "U+1F44D" becomes "0x1F44D", then "1F44D" after the 'x', which is 128077 in
            // hex. Character.toChars returns a surrogate pair for values above 0xFFFF, and one
            // char for values like 0x2764. A code without "U+" leaves the reaction empty, so the
            // toast shows only the message. A non-hex remainder makes toInt(16) throw
            // NumberFormatException.
            reaction = String( Character.toChars(reactionCode.replace("U+","0x").substring(reactionCode.replace("U+","0x").indexOf("x")+1).toInt(16)))
        }
        Toast.makeText(this,
            "${getString(message)}$reaction", Toast.LENGTH_SHORT)
            .apply {
                // Places the toast at the top, stretched across the screen width.
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0,0)
                show()
            }
    }

    override fun removeReactionToast(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT)
            .apply {
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0,0)
                show()
            }
    }

    override fun showToast(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
    }

    override fun showCmError(message: String?) {
        // A null or empty message shows no dialog and leaves the loading indicator as it is.
        if (!message.isNullOrEmpty()) {
            val dialog = getCmDialog(R.layout.dialog_cm_failed)
            dialog.findViewById<TextView>(R.id.cm_errorMessage).text = message
            dialog.findViewById<MaterialButton>(R.id.cm_dismissButton).setOnClickListener {
                dialog.dismiss()
            }

            hideLoadingIndicator()

            dialog.show()
        }
    }

    override fun showCmSuccess(reportedContent: ReportedContent?, chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        cmBlock(chatItem, dialog, false)

        val reportCategories = dialog.findViewById<TextView>(R.id.cm_report_categories)
        reportedContent?.let {
            reportCategories.text = it.getReportedCategoriesString()
        }
        dialog.show()
    }

    override fun showCmUserSuccess(
        reportedUser: ReportedUser?,
        chatSenderResponse: ChatSenderResponse,
        previouslyReported: Boolean
    ) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        // This item holds only the sender, so cmBlock can render a member report with no message.
        val chatItem = ChatItemResponse()
        chatItem.sender = chatSenderResponse
        cmBlock(chatItem, dialog, previouslyReported)

        val reportCategories = dialog.findViewById<TextView>(R.id.cm_report_categories)
        dialog.findViewById<TextView>(R.id.report_title).setText(R.string.reported_member_title)

        reportedUser?.let {
            for (reportCategory in it.reportCategories) {
                // Appends to whatever text the view already holds. Each name gets a trailing ", ",
                // e.g. "Spam, Abuse, ".
                reportCategories.append("${reportCategory.name}, ")
            }
        }
        // Trusted senders are never offered the block option.
        if (chatSenderResponse.trustedSender) dialog.findViewById<LinearLayout>(R.id.block_member_layout).visibility = View.GONE
        dialog.show()
    }

    override fun uploadAttachment(
        chatAttachmentResponse: ChatAttachmentResponse,
        fileDir: String,
        thumbnailDir: String?,
        caption: String?,
        groupId: String,
        dbMessageId: String,
        isResend: Boolean,
        parentMessageId: String?,
        trackingId: String
    ) {
        val task = UploadAttachmentTask(
            chatAttachmentResponse,
            fileDir,
            thumbnailDir,
            caption,
            groupId,
            parentMessageId,
            trackingId,
            this,
            dbMessageId,
            isResend
        )

        // This scope is not tied to the activity's lifecycle, so nothing here cancels the upload
        // when the activity finishes. The task runs on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            task.run()
        }
    }


    override fun showImageView(
        username: String,
        message: String,
        imageUrlList: ArrayList<String>,
        direction: String,
        time: String,
        isLocalFile: Boolean,
        isGif: Boolean
    ) {
        var fromUser = username
        // Outbound messages are titled with the "you" string instead of the sender's username.
        if (direction.equals("outbound", true)) {
            fromUser = this.getString(R.string.you)
        }
        val intent = Intent(this, ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", fromUser)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUrlList.toTypedArray())
        intent.putExtra("za.co.immedia.alchemy.extra.SUBTITLE", DateHelper.format(time, "dd MMMM yyyy HH:mm"))
        // Save and share are enabled only for remote images, not local files.
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.IS_GIF", isGif)
        startActivity(intent)

    }

    override fun showVideoView(videoUrl: String, contentType: AttachmentType) {
        Intent(this, PlayerActivity::class.java).also {
            it.putExtra(
                "uri_list",
                arrayOf(videoUrl)
            )
            it.action  = "com.google.android.exoplayer.demo.action.VIEW_LIST"
            startActivity(it)
        }
    }

    override fun showVideoLinkView(videoUrl: String) {
        val className =
            if (YouTubeHelper.isYoutubeUrl(videoUrl)) YouTubeVideoPlaybackActivity::class.java
            else VideoPlayerActivity::class.java
        Intent(this, className).also {
            it.putExtra(
                "video_url",
                videoUrl
            )
            startActivity(it)
        }
    }

    override fun showFileView(
        url: String,
        fileName: String,
        isLocalFile: Boolean
    ) {
        if (isLocalFile) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(this, packageName + ".provider", File(url))
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // Gives the chosen app read and write access to the content URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                startActivity(Intent.createChooser(intent, "Open File"))
            } else {
                val newIntent =  Intent(Intent.ACTION_VIEW)
                newIntent.data = Uri.fromFile(File(url))
                // The viewer is not kept in the back stack once the user leaves it.
                newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                val chooser = Intent.createChooser(newIntent,"Open File")
                try {
                    startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "No app to open file", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            val newIntent =  Intent(Intent.ACTION_VIEW)
            newIntent.data = Uri.parse(url)
            newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            val chooser = Intent.createChooser(newIntent,"Open File")
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No app to open file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onAttachmentLongPress(
        chatItemResponse: ChatItemResponse,
        attachmentType: Int
    ) {
        mChatPresenter.copyShareContent(chatItemResponse, attachmentType)
    }

    /**
     * Holds the username from the most recent username long press.
     */
    private var userProfileUsername: String? = null

    override fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse) {
        userProfileUsername = chatSenderResponse.username
        initProfileBottomSheet(chatSenderResponse = chatSenderResponse)
    }
}
