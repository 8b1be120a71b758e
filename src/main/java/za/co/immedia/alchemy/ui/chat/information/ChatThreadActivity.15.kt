package za.co.immedia.alchemy.ui.chat.information

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.ProfileImage
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.user.ChatUserProfile
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.ApplicationUser

/**
 * Chat thread screen. It shows the replies under one parent message and sends new replies through
 * mChatPresenter, adding each one to the list before the server confirms it.
 */
class ChatThreadActivity : BaseActivity(), ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener, Handler.Callback,
    OnMapReadyCallback, Player.Listener {

    private var binding: ActivityChatThreadBinding? = null

    private lateinit var mSettingsHelper: SettingsHelper

    @Inject
    lateinit var mChatPresenter: ChatThreadPresenter

    var mGroupId: String? = null
    private var mGroupName: String? = null
    private var mGroupType: String? = null
    var mChatItems: MutableList<ChatItemResponse> = ArrayList()

    private var shouldUpdateThread = false

    var chatItem: ChatItemResponse? = null
    var mChatAdapter: ChatThreadAdapter? = null

    /**
     * Builds a placeholder outbound reply with status "Loading", caches it, adds it to the adapter
     * and returns it, so the caller can pass its id and trackingId on with the upload request.
     */
    private fun getTempChatItemResponse(
        chatRequest: SendChatRequest?, attachment: Attachment?
    ): ChatItemResponse {

        val chatItemResponse = ChatItemResponse()
        var applicationUser: ApplicationUser?
        chatItemResponse.isFromBlockMember = false
        // The temporary id is the current time in milliseconds. The server-side match is made
        // through trackingId, which comes from the request.
        chatItemResponse.id = System.currentTimeMillis().toString()
        chatItemResponse.replyCount = 0
        chatItemResponse.isPinned = false
        chatItemResponse.groupName = mGroupName
        chatItemResponse.groupType = mGroupType
        chatItemResponse.groupId = chatRequest?.groupId
        chatItemResponse.message = chatRequest?.message
        chatItemResponse.type = "Message"
        chatItemResponse.status = "Loading"
        chatItemResponse.direction = "Outbound"
        chatItemResponse.isContentRemoved = false
        chatItemResponse.createdAt = DateHelper.getCurrentDate()
        chatItemResponse.updatedAt = chatItemResponse.createdAt
        chatItemResponse.trackingId = chatRequest?.trackingId
        chatItemResponse.isPlaying = false

        chatItemResponse.useShortDateTimeFormat =
            false
        chatItemResponse.isHeader = false
        chatItemResponse.headerText = "" // Default empty header text

        chatItemResponse.latestReplyStamp = null
        // The reply is attached to the thread's parent item. If chatItem is null, both parent
        // fields stay null.
        chatItemResponse.parentMessage =
            chatItem // Set parent message
        chatItemResponse.parentMessageId =
            chatItem?.id // Set parent message ID
        chatItemResponse.attachments = emptyList()
        chatItemResponse.reactionList =
            emptyList()
        chatItemResponse.userReaction = "" // Default empty user reaction
        chatItemResponse.trustDeleted = false
        applicationUser =
            mSettingsHelper.applicationUser // The current user is the sender

        // With no stored user, the item has no sender at all.
        if (applicationUser != null) {
            val chatSenderResponse = ChatSenderResponse()
            chatSenderResponse.trustedSender = applicationUser.trusted
            chatSenderResponse.id = applicationUser.id
            // The name, email, country code, phone number and id are joined with no separator.
            chatSenderResponse.username = applicationUser.fullName + applicationUser.email +
                applicationUser.countryCode + applicationUser.phoneNumber + applicationUser.id

            // Create a new ProfileImage object
            val profileImage = ProfileImage()
            val profileImageUrl = applicationUser.profileImageUrl
            profileImage.original = profileImageUrl
            profileImage.medium = profileImageUrl
            profileImage.large = profileImageUrl
            profileImage.thumbnail = profileImageUrl
            profileImage.original = profileImageUrl
            chatSenderResponse.profileImage = profileImage // Set the ProfileImage object

            chatItemResponse.sender = chatSenderResponse
        }

        // localFilePath points at the local file, so an attachment can be shown before the upload
        // finishes.
        if (attachment != null) {
            chatItemResponse.attachments = listOf(attachment)
            chatItemResponse.localFilePath = (attachment.messageAttachmentValue)
        }

        // The item is cached before it reaches the adapter.
        MessageDbCache.getInstance().add(chatItemResponse)

        checkHeaders()

        mChatAdapter!!.addItem(chatItemResponse)
        if (chatItemResponse.direction == ChatDirection.OUTBOUND) {
            binding!!.recyclerView.smoothScrollToPosition(mChatItems.size) // scrolling
            mChatAdapter!!.notifyItemChanged(mChatItems.size)
            mChatAdapter!!.notifyItemRangeChanged(mChatItems.size, 2)
        }
        // Records that this screen added a message to the thread.
        shouldUpdateThread = true
        return chatItemResponse
    }

    /**
     * Uses the SystemClock.uptimeMillis() time base. MyTimerTask subtracts from it, so it must be
     * set from the same clock.
     */
    private var startTime: kotlin.Long = 0L

    // Updates the recording timer text as mm:ss
    inner class MyTimerTask : TimerTask() {
        override fun run() {
            // This runs on the timer's thread, which is why the text update below is posted with
            // runOnUiThread.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds

            // Minutes wrap at 60 because whole hours are subtracted. For example, 125000 ms gives
            // 2 min and 125-120=5 s, so "02:05". 3725000 ms also gives "02:05". Locale.ENGLISH
            // keeps the digits ASCII whatever the device locale.
            val TimerText = String.format(
                Locale.ENGLISH,
                "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(updatedTime) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(updatedTime)), TimeUnit.MILLISECONDS.toSeconds(
                    updatedTime
                ) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatedTime))
            )
            val secs = (TimeUnit.MILLISECONDS.toSeconds(updatedTime) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    updatedTime
                )
            )).toString() + " hms " + TimerText
            println(secs)
            runOnUiThread {
                try {
                    binding!!.idTimerTextView.text = TimerText;
                } catch (e: Exception) {
                    genericError()
                }
            }
        }
    }

    /**
     * The image is compressed first, and the compressed path is what gets attached and uploaded.
     * The placeholder is created before the SAS token request so that its id and trackingId can be
     * passed along.
     */
    private fun sendImageAttachment(imageUri: String, contentType: String, captionText: String) {
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                Date()
            )
            Timber.i("image path: %s", imageUri)
            val sendImagePath = Utils.compressImage(imageUri, this)
            val attachment = Attachment().apply {
                this.id = System.currentTimeMillis().toString()
                this.messageAttachmentType = "Image"
                messageAttachmentValue = sendImagePath
                thumbnail = sendImagePath
                // A plain file path parses to a Uri with no scheme, so getFileName falls through
                // to the last path segment.
                originalFileName = getFileName(Uri.parse(sendImagePath))
            }

            val sendChatRequest = SendChatRequest(
                captionText, mGroupId, UUID.randomUUID().toString()
            )

            val sendImageChatItem = getTempChatItemResponse(
                sendChatRequest,
                attachment
            )

            mChatPresenter!!.getChatAttachmentSasToken(
                sendImagePath,
                null,
                contentType,
                captionText,
                mGroupId,
                null,
                null,
                chatItem?.id,
                sendImageChatItem.id,
                false,
                sendImageChatItem.trackingId
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Image IllegalStateException: %s", e.message)
            // On any failure, the original imageUri is handed to the presenter instead of the
            // compressed path.
            mChatPresenter!!.getProcessedImageUri(imageUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Image Exception: %s", e.message)
            mChatPresenter!!.getProcessedImageUri(imageUri, captionText, mGroupId)
        }
    }

    /**
     * The extension is everything after the last '.'. For "/a/photo.jpg" that is "jpg". With no
     * dot, lastIndexOf gives -1, so the whole path is used. Returns null for an unknown extension
     * and "" for a null path.
     */
    private fun getFileMimeType(filePath: String?): String? {
        return try {
            val fileExtension = filePath!!.substring(filePath.lastIndexOf(".") + 1)
            val myMime = MimeTypeMap.getSingleton()
            myMime.getMimeTypeFromExtension(fileExtension)
        } catch (e: NullPointerException) {
            FileLog.e(e)
            ""
        }
    }

    private fun getFileName(uri: Uri?): String? {
        var result: String? = null
        if (uri != null) {
            // For content URIs the provider's DISPLAY_NAME is preferred. If that is empty, column
            // 1 is read as a path and its last name is used.
            if (uri.scheme != null && uri.scheme == "content") {
                contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (!TextUtils.isEmpty(cursor.getString(columnIndex))) result =
                            cursor.getString(columnIndex) else {
                            try {
                                val filename = cursor.getString(1)
                                val fileName: File = File(filename)
                                result = fileName.name
                            } catch (e: Exception) {
                                result = null
                            }
                        }
                    }
                }
            }
            // Fallback is the last segment of the Uri path, so "/storage/x/b.jpg" gives "b.jpg". A
            // null uri returns null.
            if (result == null) {
                result = uri.path
                if (result != null) {
                    val cut = result!!.lastIndexOf('/')
                    if (cut != -1) {
                        result = result!!.substring(cut + 1)
                    }
                }
            }
        }
        return result
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the OK button.
     */
    private fun showAttachmentErrorDialog(message: String) {
        // building the alert dialog
        val builder = CustomDialog.newBuilder(this)
            .setTitle(R.string.upload_error_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.okay) { dialog ->
                dialog.dismiss()
            }
        // show the dialog
        builder.show()
    }

    /**
     * These view and adapter callbacks have empty bodies, so calls to them have no effect on this
     * screen.
     */
    override fun setChatUserProfile(chatUserProfile: ChatUserProfile) {

    }

    override fun showHideChatCampaign(chatCampaign: ChatCampaign) {

    }

    override fun showMessage(title: String, message: String) {

    }

    override fun showToast(message: String, length: Int) {

    }

    override fun showMessage(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        positive_text: String
    ) {

    }

    override fun showMessage(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        cancel_listener: DialogInterface.OnClickListener,
        positive_text: String,
        negative_text: String
    ) {

    }

    override fun showInputDialog(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        positive_text: String,
        view: View
    ) {

    }

    override fun showLoadingIndicator() {

    }

    override fun hideLoadingIndicator() {

    }

    override fun showRegisterPrompt() {

    }

    override fun navigateToLoginScreen() {

    }

    override fun setChatMessageText(messageText: String) {

    }

    override fun finishActivity() {

    }

    override fun transitionTo(
        toClass: Class<*>?,
        extras: Bundle?,
        requestCode: Int,
        finish: Boolean
    ) {

    }

    override fun startActionIntent(intent: Intent, title: String?) {

    }

    override fun removeSharedExtra() {

    }

    override fun showErrorMessage(throwable: Throwable) {

    }

    override fun refreshChat() {

    }

    override fun onStreamPlay(chatItem: ChatItemResponse) {

    }

    override fun stopAudioMessage(chatItem: ChatItemResponse) {

    }

    override fun onThreadReplyClick(chatItem: ChatItemResponse) {

    }

    companion object

}
