/*
 * Uploads a chat attachment file, and optionally a JPEG thumbnail, using values from the
 * ChatAttachmentResponse. On success it sends a chat message that refers to the attachment id. The
 * thumbnail is tried before the main upload's result is checked. A thumbnail failure is only
 * logged and never stops the send. When the main upload fails or anything throws, false is posted
 * to _mShareVideo on the main dispatcher.
 */
package za.co.immedia.alchemy.interactors

import java.io.File
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.remote.api.factory.AzureServiceApiFactory
import za.co.immedia.alchemy.ui.chat.information.ProgressRequestBody

internal suspend fun ChatsViewModel.uploadAttachmentAndSend(
    chatAttachmentResponse: ChatAttachmentResponse,
    fileDir: String,
    thumbnailDir: String?,
    caption: String?,
    groupId: String,
) {
    try {
        // Any exception thrown here skips the thumbnail and send and goes to the outer catch.
        val attachmentResponse = AzureServiceApiFactory.instance.postUploadChatAttachment(
            chatAttachmentResponse.messageAttachmentValue,
            chatAttachmentResponse.uploadHeaders.xmsBlobType,
            chatAttachmentResponse.contentType,
            // Upload progress is not reported
            ProgressRequestBody(
                File(fileDir),
                chatAttachmentResponse.contentType.toMediaTypeOrNull()
            ) {}
        )

        // Both a null and an empty path skip the thumbnail upload.
        if (!thumbnailDir.isNullOrEmpty()) {
            // This inner catch keeps a thumbnail exception out of the outer handler, so the
            // attachment can still be sent.
            try {
                val thumbnailResponse = AzureServiceApiFactory.instance.postUploadChatAttachment(
                    chatAttachmentResponse.thumbnail,
                    chatAttachmentResponse.uploadHeaders.xmsBlobType,
                    "image/jpeg",
                    File(thumbnailDir).asRequestBody("image/jpeg".toMediaTypeOrNull())
                )

                if (thumbnailResponse.isSuccessful) Timber.d("Thumbnail uploaded")
                else Timber.d("Error Uploading Thumbnail")
            } catch (e: Exception) {
                Timber.e(e, "Error Uploading Thumbnail")
            }
        }

        // Only the main upload decides whether the message is sent, so a failed thumbnail with a
        // good attachment still sends.
        if (attachmentResponse.isSuccessful) {
            Timber.d("Attachment uploaded")
            // The last argument is a new random UUID string on every call.
            val sendChatRequest = SendChatRequest(
                caption,
                arrayOf(chatAttachmentResponse.attachmentId),
                groupId,
                UUID.randomUUID().toString()
            )
            // sendChat is called on the main dispatcher, while the uploads above run on the
            // caller's context.
            withContext(Dispatchers.Main) {
                sendChat(sendChatRequest)
            }
        } else {
            Timber.d("Error Uploading Attachment")
            withContext(Dispatchers.Main) { _mShareVideo.postValue(false) }
        }
    } catch (e: Exception) {
        Timber.e(e, "Upload failed")
        withContext(Dispatchers.Main) { _mShareVideo.postValue(false) }
    }
}
