/*
 * Uploads a chat attachment file, and its thumbnail when one exists, to the blob URLs and headers
 * given by an attachment response. It then either sends the chat through the activity's presenter
 * or stops loading and updates the stored message's status. The thumbnail's outcome is only logged
 * and never changes the branch taken. Only the main file's response decides the branch.
 */
package za.co.immedia.alchemy.ui.chat.information

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.remote.api.factory.AzureServiceApiFactory

suspend fun uploadAttachment(
    chatAttachmentResponse: ChatAttachmentResponse,
    fileDir: String,
    thumbnailDir: String?,
    caption: String?,
    groupId: String,
    parentMessageId: String?,
    trackingId: String,
    activity: ChatThreadActivity,
    dbMessageId: String,
    isResend: Boolean
) {
    val azureApi = AzureServiceApiFactory.instance

    val mediaUrl: String = chatAttachmentResponse.messageAttachmentValue
    val blobType: String = chatAttachmentResponse.uploadHeaders.xmsBlobType
    val mediaType: String = chatAttachmentResponse.contentType
    val file = File(fileDir)

    // The response's content type sets both the body's media type and the header value, and gives
    // a null media type when it cannot be parsed.
    val requestBody = file.asRequestBody(mediaType.toMediaTypeOrNull())
    val response =
        azureApi.postUploadChatAttachment(mediaUrl, blobType, mediaType, requestBody)

    // A null or empty thumbnail path skips the thumbnail upload.
    if (!thumbnailDir.isNullOrEmpty()) {
        val thumbNailUrl: String = chatAttachmentResponse.thumbnail
        val thumbNailType = "image/jpeg"
        val thumbNailBody = File(thumbnailDir).asRequestBody(thumbNailType.toMediaTypeOrNull())

        try {
            val thumbnailResponse =
                azureApi.postUploadChatAttachment(thumbNailUrl, blobType, thumbNailType, thumbNailBody)
            if (thumbnailResponse.isSuccessful) {
                Timber.d("Thumbnail uploaded")
            } else {
                Timber.d("Error Uploading Thumbnail")
            }
        } catch (e: Exception) {
            Timber.e(e, "Error Uploading Thumbnail")
        }
    }
    if (response.isSuccessful) {
        Timber.d("Attachment uploaded")

        // The request refers to the uploaded file only through a one-element array holding its
        // attachment id.
        val request = SendChatRequest(
            caption,
            arrayOf(
                chatAttachmentResponse.attachmentId
            ),
            groupId, parentMessageId, trackingId

        )
        withContext(Dispatchers.Main) {
            activity.mChatPresenter?.sendChat(request, thumbnailDir, dbMessageId, isResend)
        }
    } else {
        Timber.d("Error Uploading Attachment")
        // Work on the activity runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            activity.stopLoading()
            activity.updateChatMessageStatus(dbMessageId, emptyList())
        }
    }
}
