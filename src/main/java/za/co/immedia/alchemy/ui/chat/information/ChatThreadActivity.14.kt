package za.co.immedia.alchemy.ui.chat.information

import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.iceteck.silicompressorr.SiliCompressor
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import java.io.File
import java.net.URISyntaxException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.attachmentpopup.AttachmentPopUp
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileUtils

class ChatThreadActivity : BaseActivity(), ChatThreadView, ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener, Handler.Callback, OnMapReadyCallback , Player.Listener {

    @JvmField
    @Inject
    var mChatPresenter: ChatThreadPresenter? = null


    @JvmField
    @Inject
    var fileHelper: FileHelper? = null

    private var message: MessageEvent? = null

    var chatItem: ChatItemResponse? = null

    var mGroupId: String? = null

    /**
     * The path may be a content uri string; it is resolved to a file path when possible, a
     * thumbnail is extracted, and the file is compressed before upload.
     */
    private fun sendVideoAttachment(rawVideoFileDir: String?, contentType: String, captionText: String) {

        try {

            var videoFileDir = rawVideoFileDir

            val uri = Uri.parse(videoFileDir)

            val file = File(uri.path.orEmpty())

            val processedVideoFilePath = fileHelper!!.getFilePath(uri)

            // Keep the raw string when the helper cannot resolve the uri to a file path.
            if (processedVideoFilePath != null) {
                videoFileDir = processedVideoFilePath
            }

            // Compressed output is written under the public Movies directory.
            val newFileDir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES)
                .toString() + "/")


            var thumbnail =
                ThumbnailUtils.createVideoThumbnail(videoFileDir!!, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            // When no frame can be extracted the method returns without sending anything or
            // reporting an error.
            if (thumbnail != null) {
                val thumbnailFile = fileHelper!!.saveBitmap(thumbnail)

                val attachment = Attachment()
                // The attachment id is the current time in milliseconds; each message also gets a
                // fresh random UUID in its request.
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Video"
                attachment.messageAttachmentValue = videoFileDir
                attachment.originalFileName = getFileName(uri)
                attachment.thumbnail = thumbnailFile.absolutePath;

                // The request and temporary chat item are built before compression, so their id
                // and tracking id are fixed when sending begins.
                val chatMessage = SendChatRequest(captionText, mGroupId, UUID.randomUUID().toString())
                val chat = getTempChatItemResponse(chatMessage, attachment)

                lifecycleScope.launch {

                    // Show the loading view while the video is compressing
                    startLoading()
                    // Compression runs on the IO dispatcher, while startLoading and stopLoading
                    // run on the activity's main-thread scope. The try/catch around this method
                    // does not cover anything thrown inside this coroutine, because the coroutine
                    // runs after the method has returned.
                    val compressedFilePath = withContext(Dispatchers.IO) {
                        compressVideoAsync("", videoFileDir!!, newFileDir.path)
                    }

                    stopLoading()

                    // A null result means compression failed, and the message is dropped without
                    // any error being shown.
                    if (compressedFilePath != null) {
                        Timber.d("Compressed File === $compressedFilePath")
                        // The thumbnail is read back from the temporary chat item's first
                        // attachment, the one built just above.
                        mChatPresenter!!.getChatAttachmentSasToken(
                            filePath = compressedFilePath,
                            thumbnail = chat.attachments[0].thumbnail,
                            contentType = contentType,
                            message = captionText,
                            groupId = mGroupId,
                            attachmentContent = null,
                            attachmentContentType = null,
                            repliedChatId = chatItem?.id,
                            chatIdentifier = chat.id,
                            chatSent = false,
                            trackingId = chat.trackingId
                        )
                    }

                }

            }


        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            // The fallback uses the raw string, not the resolved path, because resolution may
            // itself be what failed.
            val newUri = Uri.parse(rawVideoFileDir)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val newUri = Uri.parse(rawVideoFileDir)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        }
    }


    /**
     * Only url[1] (the source path) and url[2] (the output directory) are read, so callers must
     * pass at least three strings; url[0] is ignored, which is why the caller passes "" first.
     */
    private fun compressVideoAsync(vararg url: String): String?
    {
        // Only URISyntaxException is turned into a null result; any other exception from the
        // compressor propagates to the caller.
        return try {
            SiliCompressor.with(this).compressVideo(url[1],url[2])
        } catch (e: URISyntaxException)
        {
            e.printStackTrace()
            null
        }
    }


    private fun sendVCardAttachment(vCard: VCard) {
        // The card is serialised as vCard 4.0 text and sent inline as attachmentContent. No file
        // is uploaded, so the SAS token step is skipped.
        val data = Ezvcard.write(vCard).version(VCardVersion.V4_0).go()

        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "ContactCard"
        attachment.messageAttachmentValue = data
        attachment.originalFileName = "vcard"

        val chatMessage = SendChatRequest("", mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.sendChatAttachment(
            mediaUri = null,
            imageBase64 = null,
            contentType = "text/x-vcard",
            message = "",
            groupId = mGroupId,
            attachmentContent = data,
            attachmentContentType = "text/x-vcard",
            repliedChatId = chatItem?.id,
            chatIdentifier = chat.id,
            chatSent = false,
            trackingId = chat.trackingId
        )
    }


    /**
     * Logs the file name of the given uri and resolves the uri to a local file
     */
    private fun processFile(uri: Uri?) {
        if (uri != null && uri.path != null) {
            // This File is built from the whole uri string and is only used to check that a name
            // exists before logging.
            val file = File(
                uri.toString()
            )

            if (!TextUtils.isEmpty(file.name)) {
                Timber.d(getFileName(uri))

            }

            za.co.immedia.helperkit.helper.FileUtils.getFile(this, uri).absolutePath
        }
    }

    /**
     * Copies the attachment file to storage and shows the attachment input for its content type
     */
    private fun processAttachmentFile(uri: Uri?) {
        if (uri != null) {

            // Copying the content to local storage lets the size and MIME type be read from a real
            // file. A null result ends processing without feedback.
            val file = FileUtils.writeContentToStorage(uri, this)
            file?.let {
                if (it.exists()) {
                    Timber.d("File exist at %s", it.absolutePath)
                    val filePath = it.absolutePath
                    val filename = it.name
                    val contentType = za.co.immedia.helperkit.helper.FileUtils.getMimeType(it)

                    Timber.d("File content type is %s", contentType)

                    // The byte count is divided by 1048576 (1024 * 1024) to get MiB. For example,
                    // 52428800 bytes gives exactly 50.0, which fails the strict check and shows
                    // the error dialog.
                    if (it.length() / 1048576.0 < 50) { //Max 50MB allowed
                        // A file whose MIME type cannot be determined is silently ignored: no
                        // input popup and no error.
                        if (contentType != null) {
                            // Any MIME type not listed here, including other image and video
                            // types, is sent as a generic file.
                            when (contentType) {
                                "image/jpeg", "image/png" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_image",
                                        fileName = filename
                                    )
                                }
                                "image/gif" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_gif",
                                        fileName = filename
                                    )
                                }
                                "video/mp4" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_video",
                                        fileName = filename
                                    )
                                }
                                else -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_file",
                                        fileName = filename
                                    )
                                }
                            }
                        }
                    } else {
                        val errorMessage = resources.getString(R.string.upload_error_message)
                        showAttachmentErrorDialog(errorMessage)
                    }
                } else {
                    Timber.d("File not exist")
                }
            }
        }
    }

    /**
     * Opens the caption popup for the chosen file; on send, the popup's contentType tag selects
     * the matching send routine.
     */
    private fun showAttachmentTextInput(
        contentValue: String,
        contentType: String,
        fileName: String
    ) {

        val attachmentPopUp = AttachmentPopUp(
            view = null,
            mEnableChatOptions = false,
            context = this,
            attachmentContent = contentValue,
            contentType = contentType,
            fileName = fileName,
            listener = null,
            attachmentFileListener = object : AttachmentPopUp.DialogListener{
                override fun sendAttachment(message: String, contentType: String?, mediaContent: String?) {

                    // The upload MIME type is derived again from the path. The popup's contentType
                    // only selects which send routine runs.
                    val fileContentType = getFileMimeType(mediaContent)

                    when(contentType){
                        "attachment_image" -> sendImageAttachment(mediaContent, fileContentType, message)
                        "attachment_video" -> sendVideoAttachment(mediaContent, fileContentType, message)
                        "attachment_gif" -> sendGifAttachment(mediaContent, fileContentType, message)
                        "attachment_file" -> sendFileAttachment(mediaContent, fileContentType, message)
                        "attachment_audio" -> sendAudioAttachment(mediaContent, fileContentType, message)
                    }

                }

                override fun sendReply(sendChatRequest: SendChatRequest) {
                }
            }
        )

        attachmentPopUp.show()
    }

    private fun sendFileAttachment(mediaContent: String?, mimeType: String, message: String) {

        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "File"
        attachment.messageAttachmentValue = mediaContent
        attachment.originalFileName = getFileName(Uri.parse(mediaContent))

        val chatMessage = SendChatRequest(message, mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.getChatAttachmentSasToken(
            filePath = mediaContent,
            thumbnail = null,
            contentType = mimeType,
            message = message,
            groupId = mGroupId,
            attachmentContent = null,
            attachmentContentType = null,
            repliedChatId = chatItem?.id,
            chatIdentifier = chat.id,
            chatSent = false,
            trackingId = chat.trackingId
        )
    }

    private fun sendAudioAttachment(mediaContent: String?, mimeType: String, message: String) {
        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "Audio"
        attachment.messageAttachmentValue = mediaContent
        attachment.originalFileName = getFileName(Uri.parse(mediaContent))

        val chatMessage = SendChatRequest(message, mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.getChatAttachmentSasToken(
            filePath = mediaContent,
            thumbnail = null,
            contentType = mimeType,
            message = message,
            groupId = mGroupId,
            attachmentContent = null,
            attachmentContentType = null,
            repliedChatId = chatItem?.id,
            chatIdentifier = chat.id,
            chatSent = false,
            trackingId = chat.trackingId
        )
    }

    /**
     * The path is resolved to a real file when possible, then uploaded unchanged with no
     * compression.
     */
    private fun sendGifAttachment(rawGifFileDir: String?, contentType: String, captionText: String) {
        // Starts as the raw path so the catch blocks still have a uri to use if resolution throws.
        var realPath = rawGifFileDir
        try {
            Timber.i("gif path: %s",rawGifFileDir)
            Timber.i("gif parsed path: %s",Uri.parse(rawGifFileDir).path)
            Timber.i("gif processed path: %s",fileHelper!!.getFilePath(Uri.parse(rawGifFileDir)))

            val gifRealPath = fileHelper!!.getFilePath(Uri.parse(rawGifFileDir))

            if (gifRealPath != null) {
                realPath = gifRealPath
            }

            val attachment = Attachment()
            attachment.id = System.currentTimeMillis().toString()
            attachment.messageAttachmentType = "Gif"
            attachment.messageAttachmentValue = realPath
            attachment.originalFileName = getFileName(Uri.parse(realPath))
            // The GIF file itself serves as its local thumbnail, but null is passed as the upload
            // thumbnail.
            attachment.thumbnail = realPath

            val chatMessage = SendChatRequest(captionText, mGroupId, UUID.randomUUID().toString())
            val chat = getTempChatItemResponse(chatMessage, attachment)

            mChatPresenter!!.getChatAttachmentSasToken(
                filePath = realPath,
                thumbnail = null,
                contentType = contentType,
                message = captionText,
                groupId = mGroupId,
                attachmentContent = null,
                attachmentContentType = null,
                repliedChatId = chatItem?.id,
                chatIdentifier = chat.id,
                chatSent = false,
                trackingId = chat.trackingId
            )


        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val newUri = Uri.parse(realPath)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val newUri = Uri.parse(realPath)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        }
    }

}
