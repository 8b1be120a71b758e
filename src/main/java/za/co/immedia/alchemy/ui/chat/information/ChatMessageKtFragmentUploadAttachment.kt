/*
 * Uploads a chat attachment file to the URL in the attachment response, reporting progress for the
 * message, then optionally uploads a JPEG thumbnail to the response's thumbnail URL. The main
 * upload's success alone decides the outcome: on success the presenter sends a chat message that
 * references the attachment id, while a failed response or any exception stops loading and updates
 * the message status with an empty list. The presenter and status calls are made on
 * Dispatchers.Main, and progress goes through runOnUiThread, so no progress is shown when activity
 * is null.
 */
package za.co.immedia.alchemy.ui.chat.information

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.remote.api.factory.AzureServiceApiFactory

internal suspend fun ChatMessageKtFragment.uploadChatAttachment(
    chatAttachmentResponse: ChatAttachmentResponse,
    fileDir: String,
    thumbnailDir: String?,
    caption: String?,
    groupId: String,
    trackinId: String,
    dbMessageId: String,
    isResend: Boolean
) {
    try {
        val azureApi = AzureServiceApiFactory.instance

        val uploadUrl = chatAttachmentResponse.messageAttachmentValue
        val blobType = chatAttachmentResponse.uploadHeaders.xmsBlobType
        val contentType = chatAttachmentResponse.contentType

        // Upload the file, reporting progress for the message on the main thread (the body is
        // written on the network thread)
        val file = File(fileDir)
        // The callback fires while the body is written, so each progress update is posted to the
        // UI thread for this dbMessageId.
        val requestBody = ProgressRequestBody(file, contentType.toMediaType()) { progress ->
            activity?.runOnUiThread { updateUploadProgress(progress, dbMessageId) }
        }

        val response = azureApi.postUploadChatAttachment(
            uploadUrl,
            blobType,
            contentType,
            requestBody
        )

        // The thumbnail is tried even when the main upload failed; a null or empty path skips it.
        if (!thumbnailDir.isNullOrEmpty()) {
            val thumbUrl = chatAttachmentResponse.thumbnail

            val thumbFile = File(thumbnailDir)
            val thumbRequestBody = thumbFile.asRequestBody("image/jpeg".toMediaType())

            // This inner catch keeps a thumbnail failure from reaching the outer catch, so it
            // never blocks sending the message.
            try {
                val thumbResponse = azureApi.postUploadChatAttachment(
                    thumbUrl,
                    blobType,
                    "image/jpeg",
                    thumbRequestBody
                )

                if (thumbResponse.isSuccessful) {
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
            // The message carries only the attachment id as a single-element payload, not the file
            // itself.
            val payload = arrayOf(chatAttachmentResponse.attachmentId)

            val sendChatRequest = SendChatRequest(caption, payload, groupId, trackinId)
            withContext(Dispatchers.Main) {
                mChatPresenter.sendChat(sendChatRequest, thumbnailDir, dbMessageId, isResend)
            }


        } else {
            Timber.d("Error Uploading Attachment")
            withContext(Dispatchers.Main) {
                stopLoading()
                updateChatMessageStatus(dbMessageId, emptyList())
            }

        }

    } catch (e: Exception) {
        // This catch covers file, media type or network errors from the main upload and mirrors
        // the unsuccessful-response cleanup.
        Timber.e(e, "Upload failed")
        withContext(Dispatchers.Main) {
            stopLoading()
            updateChatMessageStatus(dbMessageId, emptyList())
        }

    }
}
