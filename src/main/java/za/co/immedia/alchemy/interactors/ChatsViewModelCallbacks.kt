package za.co.immedia.alchemy.interactors

import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.DeletedMessageEntity
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse
import za.co.immedia.alchemy.remote.api.factory.AzureServiceApiFactory
import za.co.immedia.alchemy.remote.api.factory.ChatsApiFactory

/**
 * The error body as JSON, or null when there is none. Throws when the body is not JSON.
 */
fun Response<*>.errorJson(): JSONObject? =
    errorBody()?.charStream()?.readText()?.let { JSONObject(it) }

/**
 * A 403 shows the server's own message when it has one; anything else shows fallback.
 */
private fun rejection(response: Response<*>, fallback: String, call: Int, groupId: String? = null): ChatsViewModel.ErrorModel {
    val message = response.errorJson()?.optString("message")
    return if (response.code() == 403 && !message.isNullOrEmpty()) {
        ChatsViewModel.ErrorModel(message, 1, status = response.code())
    } else {
        ChatsViewModel.ErrorModel(fallback, call, groupId, response.code())
    }
}

private fun badNetwork() = App.getAppContext().getString(R.string.bad_network)

// Groups (call 1)
fun onChatGroupsLoaded(viewModel: ChatsViewModel, response: Response<ChatGroupResponse>) {
    viewModel._chatGroupResponse.postValue(response.body())
    viewModel.fetchChatGroupAttempts = 0
}

fun onChatGroupsRejected(response: Response<ChatGroupResponse>, viewModel: ChatsViewModel) {
    viewModel._errorResponse.postValue(rejection(response, "Error loading groups", 1))
}

fun onChatGroupsError(viewModel: ChatsViewModel, exception: Exception) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(exception.message ?: "Error", 1))
}

fun onChatGroupChangesLoaded(fromDate: String?, viewModel: ChatsViewModel, response: Response<ChatsResponse>) {
    Timber.d("Chat changes since $fromDate loaded")
    viewModel._chatGroupChangesResponse.postValue(response.body())
    viewModel.fetchChatGroupAttempts = 0
}

fun onChatGroupChangesRejected(response: Response<ChatsResponse>, viewModel: ChatsViewModel) {
    viewModel._errorResponse.postValue(rejection(response, "Error loading groups", 1))
}

fun onChatGroupChangesError(viewModel: ChatsViewModel, exception: Exception) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(exception.message ?: "Error", 1))
}

// Join (call 2) and leave (call 3) both publish to joinedChatGroupResponse
fun onJoinChatGroupLoaded(viewModel: ChatsViewModel, group: ChatGroup) {
    viewModel._joinedChatGroupResponse.postValue(group)
}

fun onJoinChatGroupRejected(response: Response<ChatGroup>, viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(rejection(response, badNetwork(), 2, id))
}

fun onJoinChatGroupError(viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(badNetwork(), 2, id))
}

fun onLeaveChatGroupLoaded(viewModel: ChatsViewModel, group: ChatGroup) {
    viewModel._joinedChatGroupResponse.postValue(group)
}

fun onLeaveChatGroupRejected(response: Response<ChatGroup>, viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(rejection(response, badNetwork(), 3, id))
}

fun onLeaveChatGroupError(viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(badNetwork(), 3, id))
}

// Notifications on (call 4) and off (call 5) both publish to notificationChatGroupResponse
fun onEnableNotificationsLoaded(viewModel: ChatsViewModel, group: ChatGroup) {
    viewModel._notificationChatGroupResponse.postValue(group)
}

fun onEnableNotificationsRejected(response: Response<ChatGroup>, viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(rejection(response, badNetwork(), 4, id))
}

fun onEnableNotificationsError(viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(badNetwork(), 4, id))
}

fun onDisableNotificationsLoaded(viewModel: ChatsViewModel, group: ChatGroup) {
    viewModel._notificationChatGroupResponse.postValue(group)
}

fun onDisableNotificationsRejected(response: Response<ChatGroup>, viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(rejection(response, badNetwork(), 5, id))
}

fun onDisableNotificationsError(viewModel: ChatsViewModel, id: String) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(badNetwork(), 5, id))
}

// Messages (call 1)
suspend fun requestChatMessages(
    viewModel: ChatsViewModel,
    groupId: String,
    page: String,
    ignoreLimit: Boolean,
    limit: Int
): Response<ChatsResponse> =
    ChatsApiFactory.instance.getChatsByPage(viewModel.tenantId, groupId, page.toInt(), ignoreLimit, limit)

private fun messagesRejected(response: Response<ChatsResponse>, viewModel: ChatsViewModel) {
    viewModel._errorResponse.postValue(rejection(response, "Error loading messages", 1))
}

private fun messagesError(viewModel: ChatsViewModel, exception: Exception) {
    viewModel._errorResponse.postValue(ChatsViewModel.ErrorModel(exception.message ?: "Error", 1))
}

fun onChatMessagesFromDateRejected(response: Response<ChatsResponse>, viewModel: ChatsViewModel) =
    messagesRejected(response, viewModel)

fun onChatMessagesFromDateError(viewModel: ChatsViewModel, exception: Exception) =
    messagesError(viewModel, exception)

fun onChatMessagesBySequenceRejected(response: Response<ChatsResponse>, viewModel: ChatsViewModel) =
    messagesRejected(response, viewModel)

fun onChatMessagesBySequenceError(viewModel: ChatsViewModel, exception: Exception) =
    messagesError(viewModel, exception)

fun onChatMessagesBackwardRejected(response: Response<ChatsResponse>, viewModel: ChatsViewModel) =
    messagesRejected(response, viewModel)

fun onChatMessagesBackwardError(viewModel: ChatsViewModel, exception: Exception) =
    messagesError(viewModel, exception)

suspend fun saveDeletedMessageEntities(entities: List<DeletedMessageEntity>) {
    DbHelper.getInstance().deletedMessageRepo().saveAll(entities)
}

// Shared video: mShareVideo turns false on any failure
fun onShareVideoAttachmentLoaded(
    viewModel: ChatsViewModel,
    response: Response<ChatAttachmentResponse>,
    fileDir: String,
    thumbnailDir: String?,
    caption: String,
    groupId: String
) {
    viewModel.uploadAttachment(response.body()!!, fileDir, thumbnailDir, caption, groupId)
}

fun onShareVideoAttachmentRejected(response: Response<ChatAttachmentResponse>, viewModel: ChatsViewModel) {
    Timber.d("Attachment token refused: ${response.code()}")
    viewModel._mShareVideo.postValue(false)
}

fun onShareVideoAttachmentError(viewModel: ChatsViewModel) {
    viewModel._mShareVideo.postValue(false)
}

fun onSendChatRejected(response: Response<ChatItemResponse>, viewModel: ChatsViewModel) {
    Timber.d("Send refused: ${response.code()}")
    viewModel._mShareVideo.postValue(false)
}

fun onSendChatError(viewModel: ChatsViewModel) {
    viewModel._mShareVideo.postValue(false)
}

/**
 * Puts the file (and its thumbnail, if any) to the blob URLs the server handed out, then sends
 * the chat message that carries the attachment.
 */
suspend fun uploadAttachmentInBackground(
    chatAttachmentResponse: ChatAttachmentResponse,
    fileDir: String,
    thumbnailDir: String?,
    caption: String?,
    groupId: String,
    viewModel: ChatsViewModel
) {
    try {
        val azure = AzureServiceApiFactory.instance
        val attachmentResponse = azure.postUploadChatAttachment(
            chatAttachmentResponse.messageAttachmentValue,
            chatAttachmentResponse.uploadHeaders.xmsBlobType,
            chatAttachmentResponse.contentType,
            File(fileDir).asRequestBody(chatAttachmentResponse.contentType.toMediaTypeOrNull())
        )
        if (!thumbnailDir.isNullOrEmpty()) {
            val thumbnailResponse = azure.postUploadChatAttachment(
                chatAttachmentResponse.thumbnail,
                chatAttachmentResponse.uploadHeaders.xmsBlobType,
                "image/jpeg",
                File(thumbnailDir).asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
            if (!thumbnailResponse.isSuccessful) Timber.d("Error uploading thumbnail")
        }
        if (attachmentResponse.isSuccessful) {
            val request = SendChatRequest(
                caption ?: "",
                arrayOf(chatAttachmentResponse.attachmentId),
                groupId,
                UUID.randomUUID().toString()
            )
            withContext(Dispatchers.Main) { viewModel.sendChat(request) }
        } else {
            viewModel._mShareVideo.postValue(false)
        }
    } catch (e: Exception) {
        Timber.e(e, "Upload failed")
        viewModel._mShareVideo.postValue(false)
    }
}
