/*
 * Runs the chat feature's network calls on a coroutine scope bound to one Job, and reports results
 * through LiveData or through handler functions called on the main thread. Group-list and
 * group-changes fetches retry on an unsuccessful response, using one shared counter. Join, leave
 * and notification toggles write the returned group into GroupDbCache before the handler sees it.
 * Message fetches post to separate streams for plain pages, forward loads, backward loads and
 * sequence-number lookups, and the lookup records requested numbers that did not come back as
 * deleted. Video sharing runs in stages: attachment token, then upload, then sendChat, which flags
 * success on mShareVideo.
 */
package za.co.immedia.alchemy.interactors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.dlc.database.entities.DeletedMessageEntity
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatGroupsCount
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse
import za.co.immedia.alchemy.remote.api.factory.ChatsApiFactory
import za.co.immedia.alchemy.utils.TenantConfig

class ChatsViewModel : ViewModel() {

    /**
     * Parent of every coroutine started through the private viewModelScope below, so cancelling it
     * in onCleared stops those requests and their pending handler calls.
     */
    private val completableJob = Job()
    /**
     * This private scope takes the place of the androidx viewModelScope inside this class and runs
     * on Dispatchers.IO. That is why handlers are wrapped in withContext(Dispatchers.Main) and
     * LiveData is set with postValue.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.IO + completableJob)

    override fun onCleared() {
        super.onCleared()
        completableJob.cancel()
    }

    /**
     * Shared by getChatGroupResponse_2 and getChatGroupChangesResponse, and not reset anywhere in
     * this class. Starting at 0, the check "<= 3" allows retries at 0, 1, 2 and 3: four retries
     * and five requests in all before the error handler runs. Retries used by one method are gone
     * for the other.
     */
    var fetchChatGroupAttempts = 0

    /**
     * Read once, when the view model is built. Every request below sends this value.
     */
    val tenantId = TenantConfig.id

    val _errorResponse: MutableLiveData<ErrorModel> = MutableLiveData()
    val errorResponse: LiveData<ErrorModel> get() = _errorResponse

    val _chatGroupResponse: MutableLiveData<ChatGroupResponse> = MutableLiveData()
    val chatGroupResponse: LiveData<ChatGroupResponse> get() = _chatGroupResponse

    val _chatGroupChangesResponse: MutableLiveData<ChatsResponse> = MutableLiveData()
    val chatGroupChangesResponse: LiveData<ChatsResponse> get() = _chatGroupChangesResponse

    val _joinedChatGroupResponse: MutableLiveData<ChatGroup> = MutableLiveData()
    val joinedChatGroupResponse: LiveData<ChatGroup> get() = _joinedChatGroupResponse

    val _notificationChatGroupResponse: MutableLiveData<ChatGroup> = MutableLiveData()
    val notificationChatGroupResponse: LiveData<ChatGroup> get() = _notificationChatGroupResponse

    private val _chatMessageResponse: MutableLiveData<ChatsResponse> = MutableLiveData()
    val chatMessageResponse: LiveData<ChatsResponse> get() = _chatMessageResponse

    private val _chatMessageBySequenceResponse: MutableLiveData<ChatsResponse> = MutableLiveData()
    val chatMessageBySequenceResponse: LiveData<ChatsResponse> get() = _chatMessageBySequenceResponse

    private val _chatMessageResponseBackward: MutableLiveData<ChatsResponse> = MutableLiveData()
    val chatMessageResponseBackward: LiveData<ChatsResponse> get() = _chatMessageResponseBackward


    /**
     * Set through changeChatLoadingDirection with .value rather than postValue, so that method
     * must be called on the main thread.
     */
    private val mLoadChatForward: MutableLiveData<Boolean> = MutableLiveData()
    val mChatDirection: LiveData<Boolean> get() = mLoadChatForward

    fun changeChatLoadingDirection(item: Boolean) {
        mLoadChatForward.value = item
    }

    /**
     * Set to true by sendChat when the post succeeds with a body; nothing in this class sets it
     * false.
     */
    val _mShareVideo = MutableLiveData<Boolean>()
    val mShareVideo: LiveData<Boolean> get() = _mShareVideo

    fun getChatGroupResponse_2() {
        // Fetches the tenant's groups, caches them, then calls the success handler on main. Failed
        // responses retry, and exceptions go to chatGroupResponseException.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory.instance.getChatGroups(tenantId)
                if (response.isSuccessful) {
                    // Cache the groups before notifying observers
                    GroupDbCache.getInstance().addAll(response.body()!!)

                    withContext(Dispatchers.Main) {
                        chatGroupResponseSuccess(response)
                    }
                } else {
                    // A retry starts a new coroutine at once, with no delay. return@launch ends
                    // this one so it reports nothing; only the last attempt calls the error
                    // handler.
                    if (fetchChatGroupAttempts <= 3) {
                        fetchChatGroupAttempts++
                        getChatGroupResponse_2()
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        chatGroupResponseError(response)
                    }
                }

            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    chatGroupResponseException(exception)
                }
            }
        }
    }


    fun getChatGroupChangesResponse(fromDate: String?, page: Int, limit: Int) {
        // Loads group changes since fromDate for one page. Retries use the same counter as the
        // group-list fetch, and exceptions go to the same chatGroupResponseException handler.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance
                    .getChatChanges(tenantId, fromDate, page, limit)
                if (response.isSuccessful) {
                    withContext(Dispatchers.Main) {
                        // The view model itself is passed along with fromDate, so the handler can
                        // reach its LiveData.
                        onChatGroupChangesLoaded(fromDate, this@ChatsViewModel, response)
                    }
                } else {
                    if (fetchChatGroupAttempts <= 3) {
                        fetchChatGroupAttempts++
                        getChatGroupChangesResponse(fromDate, page, limit)
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        chatGroupChangesError(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    chatGroupResponseException(exception)
                }
            }
        }
    }

    fun joinChatGroup(id: String) {
        // The cast throws if the body is null. That exception lands in the catch and is reported
        // through onJoinChatGroupError with the requested id.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance
                    .joinChatGroup(tenantId, id, "")
                if (response.isSuccessful) {
                    val group = response.body() as ChatGroup
                    // A null isJoined is stored as false and a null memberCount as 0, so the cache
                    // always gets concrete values before joinChatGroupPosted runs.
                    GroupDbCache.getInstance().updateJoined(
                        group.id,
                        group.isJoined ?: false,
                        group.memberCount ?: 0
                    )
                    withContext(Dispatchers.Main) {
                        joinChatGroupPosted(group)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        joinChatGroupError(response, id)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    onJoinChatGroupError(this@ChatsViewModel, id)
                }
            }
        }
    }

    fun leaveChatGroup(id: String) {
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance.leaveChatGroup(tenantId, id)
                // A successful response with no body is handled like a failed one: it goes to
                // leaveChatGroupError with the id that was asked for.
                if (response.isSuccessful && response.body() != null) {
                    val group = response.body() as ChatGroup
                    GroupDbCache.getInstance().updateJoined(
                        group.id,
                        group.isJoined ?: false,
                        group.memberCount ?: 0
                    )
                    withContext(Dispatchers.Main) {
                        leaveChatGroupPosted(group)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        leaveChatGroupError(response, id)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    onLeaveChatGroupError(this@ChatsViewModel, id)
                }
            }
        }
    }

    fun enableNotifications(id: String) {
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance.enableGroupNotifications(tenantId, id)
                // As with leaving, both success and a body are needed. The cache then stores the
                // server's flag, with null read as false, so it reflects the server's answer, not
                // the action asked for.
                if (response.isSuccessful && response.body() != null) {
                    val group = response.body() as ChatGroup
                    GroupDbCache.getInstance().updateNotifications(
                        group.id,
                        group.isNotificationsEnabled ?: false
                    )
                    withContext(Dispatchers.Main) {
                        enableNotificationsSuccess(group)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        enableNotificationsError(response, id)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    onEnableNotificationsError(this@ChatsViewModel, id)
                }
            }
        }
    }

    fun disableNotifications(id: String) {
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance.disableGroupNotifications(tenantId, id)
                // Same flow as enableNotifications with the disable endpoint. The cached flag
                // again comes from the response body.
                if (response.isSuccessful && response.body() != null) {
                    val group = response.body() as ChatGroup
                    GroupDbCache.getInstance().updateNotifications(
                        group.id,
                        group.isNotificationsEnabled ?: false
                    )
                    withContext(Dispatchers.Main) {
                        disableNotificationsSuccess(group)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        disableNotificationsError(response, id)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    onDisableNotificationsError(this@ChatsViewModel, id)
                }
            }
        }
    }

    fun getChatMessages(groupId: String, page: String, ignoreLimit: Boolean, limit: Int) {
        // Fetches one page and posts the body to chatMessageResponse. On failure it posts an
        // ErrorModel tagged call = 1 with the HTTP status; an exception posts its message, or
        // "Error", with status left at 0.
        viewModelScope.launch {
            try {
                // The scope already runs on IO, so this withContext keeps the same dispatcher.
                val response = withContext(Dispatchers.IO) {
                    fetchChatMessagesPage(groupId, page, ignoreLimit, limit)
                }

                if (response.isSuccessful) {
                    _chatMessageResponse.postValue(response.body())
                    return@launch
                }

                val errorJson = withContext(Dispatchers.IO) {
                    errorBodyJson(response)
                }
                // Any exception while reading "message" gives null, so an error body without that
                // field falls through to the generic text.
                val errorMessage = errorJson?.let { runCatching { it.getString("message") }.getOrNull() }

                // For example, a 403 whose body has message "X" posts "X" with status 403. A 403
                // without a message, or a 500, posts "Error loading messages" with that status.
                if (response.code() == 403 && !errorMessage.isNullOrEmpty()) {
                    _errorResponse.postValue(ErrorModel(errorMessage, 1, status = response.code()))
                    return@launch
                }

                _errorResponse.postValue(
                    ErrorModel(
                        "Error loading messages",
                        1,
                        status = response.code()
                    )
                )
            } catch (exception: Exception) {
                _errorResponse.postValue(ErrorModel(exception.message ?: "Error", 1))
            }
        }
    }

    fun getChatMessagesFromDate(groupId: String, fromDate: String?, page: String, ignoreLimit: Boolean, limit: Int, direction:String?) {
        // Posts to the same chatMessageResponse stream as getChatMessages, so observers get both
        // kinds of result through one LiveData. A page string that is not an integer makes toInt
        // throw, and the failure handler gets it.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance
                    .getChatsFromDate(tenantId, groupId, fromDate, page.toInt(), ignoreLimit, limit, direction)
                if (response.isSuccessful) {
                    _chatMessageResponse.postValue(response.body())
                } else {
                    withContext(Dispatchers.Main) {
                        handleChatMessagesFromDateError(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    handleChatMessagesFromDateFailure(exception)
                }
            }
        }
    }

    fun getChatMessagesBySequenceNumbers(groupId: String, sequenceNumbers: String?) {
        // sequenceNumbers is a comma-separated list. Numbers that were asked for but did not come
        // back are saved as deleted before the response is posted.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory.instance.getChatsBySequenceNumber(
                    tenantId,
                    groupId,
                    sequenceNumbers
                )
                if (response.isSuccessful) {
                    // Split on "," without trimming, so "5, 6" gives " 6", which never matches the
                    // "6" from a returned item. A null argument gives null, and then nothing is
                    // saved.
                    val requestedNumbers = sequenceNumbers?.split(",") // requested sequence numbers
                    // An empty chatItems list yields an empty set, so every requested number is
                    // then treated as missing.
                    val availableNumbers = (response.body()?.chatItems
                        ?.takeIf { it.isNotEmpty() } // only check if available items is greater than 0
                        ?.let { chatItems ->
                            response.body()?.chatItems // available sequence numbers
                                ?.mapNotNull { it.sequenceNumber?.toString() }
                                ?.toList()
                        } ?: emptyList()) // available items is empty

                    // For example, a request of "5,6,7" with items numbered 5 and 7 returns ["6"].
                    // Items whose sequenceNumber is null are not counted as available.
                    val missingDeletedNumbers = requestedNumbers?.filter { it !in availableNumbers }

                    Timber.d("Missing Deleted Number === ${missingDeletedNumbers?.joinToString(",")}")

                    saveDeletedMissingNumbers(missingDeletedNumbers, groupId)

                    // Posting does not wait for the deleted-number save, which runs in its own
                    // coroutine.
                    _chatMessageBySequenceResponse.postValue(response.body())
                } else {
                    withContext(Dispatchers.Main) {
                        handleChatMessagesBySequenceNumbersError(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    handleChatMessagesBySequenceNumbersFailure(exception)
                }
            }


        }
    }

    /**
     * Builds one DeletedMessageEntity for each missing number and the group. A null or empty list
     * launches nothing.
     */
    private fun saveDeletedMissingNumbers(sequenceNumbers: List<String>?, groupId: String) {

        val deletedNumbers = mutableListOf<DeletedMessageEntity>()

        sequenceNumbers?.let {
            for (number in it) {
                val deletedMessage = DeletedMessageEntity().apply {
                    sequenceNumber = number
                    this.groupId = groupId
                }

                deletedNumbers.add(deletedMessage)
            }
        }

        if (deletedNumbers.isNotEmpty()) {
            // A standalone scope outside completableJob, so onCleared does not cancel the save.
            // The entities are passed as a new ArrayList to the one-argument
            // saveDeletedMissingNumbers.
            CoroutineScope(Dispatchers.IO)
                .launch {
                    saveDeletedMissingNumbers(ArrayList(deletedNumbers))
                }
        }
    }

    fun getChatMessagesFromDateBackward(groupId: String, fromDate: String?, page: String, ignoreLimit: Boolean, limit: Int, direction:String?) {
        // Same request as getChatMessagesFromDate, but results go to chatMessageResponseBackward
        // and errors to the backward handlers. This keeps loads in the two directions apart for
        // observers.
        viewModelScope.launch {
            try {
                val response = ChatsApiFactory
                    .instance
                    .getChatsFromDate(tenantId, groupId, fromDate, page.toInt(), ignoreLimit, limit, direction)
                if (response.isSuccessful) {
                    _chatMessageResponseBackward.postValue(response.body())
                } else {
                    withContext(Dispatchers.Main) {
                        handleChatMessagesFromDateBackwardError(response)
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    handleChatMessagesFromDateBackwardFailure(exception)
                }
            }
        }
    }


    fun getShareVideoAttachmentToken(fileDir: String,
                                     thumbnailDir: String?,
                                     contentType: String,
                                     fileSize: Long,
                                     caption: String,
                                     groupId: String
    ) {

        // Only the last path segment is sent: "/a/b/clip.mp4" becomes "clip.mp4".
        val attachmentFileName = File(fileDir).name

        var thumbnailName: String? = null
        // A null or empty thumbnailDir leaves thumbnailName null, so the token request is made
        // without a thumbnail name.
        thumbnailDir?.let {

            if (it.isNotEmpty()) {
                thumbnailName = File(thumbnailDir).name
            }

        }

        viewModelScope.launch {

            try {

                val response = ChatsApiFactory.instance.getChatAttachment(
                    tenantId,
                    attachmentFileName,
                    thumbnailName,
                    contentType,
                    fileSize
                )

                // On a successful response with a body, the token response goes, with the original
                // paths, caption and group, to uploadSharedVideoAttachment on main, which
                // continues the sharing flow.
                if (response.isSuccessful && response.body() != null) {

                    withContext(Dispatchers.Main) {

                        uploadSharedVideoAttachment(response,
                            fileDir,
                            thumbnailDir,
                            caption,
                            groupId
                        )
                    }

                } else {

                    withContext(Dispatchers.Main) {

                        shareVideoAttachmentTokenError(response)
                    }

                }

            } catch (exception: Exception) {

                withContext(Dispatchers.Main) {
                    // Any exception, including a failure to build the request, goes to this
                    // handler with no argument.
                    shareVideoAttachmentTokenFalse()
                }
            }
        }

    }

    fun uploadAttachment(
        chatAttachmentResponse: ChatAttachmentResponse,
        fileDir: String,
        thumbnailDir: String?,
        caption: String?,
        groupId: String
    ) {
        // Runs in a standalone IO scope outside completableJob, so the upload is not cancelled in
        // onCleared. There is no try/catch at this level.
        CoroutineScope(Dispatchers.IO).launch {
            uploadAttachmentAndSend(
                chatAttachmentResponse,
                fileDir,
                thumbnailDir,
                caption,
                groupId
            )
        }
    }

    fun sendChat(sendChatRequest: SendChatRequest) {
        // The last step of sharing: a successful post with a body posts true to mShareVideo.
        // Failed responses go to sendChatError, and exceptions go to sendChatShareVideoReset.
        viewModelScope.launch {

            try {

                val response = ChatsApiFactory.instance.postChat(tenantId, sendChatRequest)

                if (response.isSuccessful && response.body() != null) {

                    _mShareVideo.postValue(true)

                } else {

                    withContext(Dispatchers.Main) {

                        sendChatError(response)
                    }

                }

            } catch (exception: Exception) {

                withContext(Dispatchers.Main) {
                    sendChatShareVideoReset()
                }
            }
        }



    }

    /**
     * call tags which request produced the error; getChatMessages uses 1. status holds the HTTP
     * code, or 0 when an exception left no response.
     */
    class ErrorModel(var error: String = "Error", var call: Int = -1, var groupId: String?=null, var status:Int = 0) {

    }

    companion object {

        /**
         * Each check returns true when its argument is present. The Size variants take non-null
         * lists and need at least one element, so callers check for null first and then size.
         */
        fun validateChatGroupResponse(chatGroupResponse: ChatGroupResponse?): Boolean {
            return chatGroupResponse != null
        }

        fun validateChatGroupResponseJoinedUnjoined(chatGroup: List<ChatGroup>?): Boolean {
            return chatGroup != null
        }

        fun validateChatGroupResponseJoinedUnjoinedSize(chatGroup: List<ChatGroup>): Boolean {
            return chatGroup.isNotEmpty()
        }

        fun validateChatGroupCountResponse(chatGroupResponse: String?): Boolean {
            return chatGroupResponse != null
        }

        fun validateChatGroupCountList(chatGroupsCounts: List<ChatGroupsCount>?): Boolean {
            return chatGroupsCounts != null
        }

        fun validateChatGroupsObject(chatGroup: ChatGroup?): Boolean {
            return chatGroup != null
        }

        fun validateChatGroupCountListSize(chatGroupsCounts: List<ChatGroupsCount>): Boolean {
            return chatGroupsCounts.isNotEmpty()
        }
    }
}
