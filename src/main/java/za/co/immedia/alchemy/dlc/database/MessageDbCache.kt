/*
 * Persists chat messages through the group message repository from DbHelper, and is used as a
 * process-wide singleton reached through getInstance. Reads, starring and clearing block the
 * calling thread until the database work finishes. Single-message writes, deletes, pin and lock
 * toggles and last-viewed updates are launched on an IO coroutine and return at once, so an
 * immediate getAll may not yet see their effect. Fetched pages flow through the setMessage methods
 * into addAll, which splits them into updates and inserts against the stored rows. Before storing,
 * add and addAll set parentMessageId and numeric timestamps on each message object itself.
 */
package za.co.immedia.alchemy.dlc.database

import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.helperkit.helper.DateHelper

class MessageDbCache {
    /**
     * runBlocking waits for the IO block, so list holds findAll's result by the time it is
     * returned. Called on the main thread, this stalls that thread for the whole query.
     */
    fun getAll(): List<ChatItemResponse> {
        var list: List<ChatItemResponse> = ArrayList()

        // Loaded on an IO thread; the caller waits for the result
        runBlocking(Dispatchers.IO) {
            list = DbHelper.getInstance().groupMessageRepo().findAll()
        }
        return list
    }

    /**
     * With insertToDb false nothing is written. Otherwise the given object is changed and saved on
     * an IO thread after this returns, and an exception is only logged, never thrown to the
     * caller.
     */
    fun add(content: ChatItemResponse, insertToDb: Boolean = true) {
        if (insertToDb) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Set parent Id from parent message
                    if (content.parentMessage != null && content.groupType.equals("ThreadChatGroup")) {
                        // Only a reply in a thread group gets a parent id. A message with a null
                        // parent or any other group type gets an empty string.
                        content.parentMessageId = content.parentMessage.id
                    } else {
                        content.parentMessageId = ""
                    }

                    // Convert dates to timestamps
                    content.createdAtTimeStamp = DateHelper.getDateFromString(content.createdAt)?.time
                    content.updatedAtTimeStamp = DateHelper.getDateFromString(content.updatedAt)?.time

                    // Insert to db
                    val dto = DbHelper.getInstance().groupMessageRepo()
                    dto.save(content)
                } catch (e: Exception) {
                    FileLog.e("Unable to save message to db", e)
                }
            }
        }
    }

    /**
     * Loads every stored message once and indexes it by id, so each incoming message is matched
     * without a query per item. Incoming messages whose id is already stored go to updateAll and
     * keep their stored star flag; the rest go to saveAll. For example, with stored ids a and b
     * and incoming a and c, a is updated and c inserted. An exception stops the rest of the batch,
     * so a failing updateAll also skips saveAll, and it is only logged.
     */
    suspend fun addAll(content: List<ChatItemResponse>) {
        try {
            // Get all messages from db
            val dto = DbHelper.getInstance().groupMessageRepo()
            val messageList = dto.findAll()
            val messageMap: LinkedHashMap<String, ChatItemResponse> = LinkedHashMap()
            for (databaseMessage in messageList) {
                // If an id appears twice in messageList, the later row wins, and its isStarred is
                // the one copied.
                messageMap[databaseMessage.id] = databaseMessage
            }

            val updateMessageList = ArrayList<ChatItemResponse>()
            val insertMessageList = ArrayList<ChatItemResponse>()

            // Check messages in content
            for (message in content) {
                // Try find in current messages
                val dbResponse: ChatItemResponse? = messageMap[message.id]

                if (message.parentMessage != null && message.groupType == "ThreadChatGroup") {
                    message.parentMessageId = message.parentMessage.id
                } else {
                    message.parentMessageId = ""
                }

                // Convert dates to timestamps
                message.createdAtTimeStamp = DateHelper.getDateFromString(message.createdAt)?.time
                message.updatedAtTimeStamp = DateHelper.getDateFromString(message.updatedAt)?.time

                // messageMap is not changed inside this loop, so two incoming messages with the
                // same new id both land in insertMessageList.
                if (dbResponse != null) {
                    // Keep starred status from db
                    message.isStarred = dbResponse.isStarred
                    updateMessageList.add(message)

                } else {
                    insertMessageList.add(message)
                }
            }

            // An empty list is skipped, so the repository is never called with nothing to write.
            if (updateMessageList.isNotEmpty()) {
                dto.updateAll(updateMessageList)
            }

            if (insertMessageList.isNotEmpty()) {
                dto.saveAll(insertMessageList)
            }

        } catch (e: Exception) {
            Timber.e(e, "Unable to save offline content record to db")
        }
    }

    /**
     * The topic whose replies setMessageThreads keeps; null keeps every reply it is given.
     */
    var selectedThreadId: String? = null

    /**
     * Stores a page of messages fetched for one list ("ChatGroups" or "BroadcastChatGroups").
     * fromDb is true for a page read from the database itself, which has nothing new to store.
     */
    suspend fun setMessageList(fromDb: Boolean, content: List<ChatItemResponse>, listName: String) {
        if (!fromDb) {
            addAll(content)
        }
    }

    /**
     * Stores the thread replies of a fetched page, those of threadId only when one is given.
     */
    suspend fun setMessageThreads(fromDb: Boolean, content: List<ChatItemResponse>, threadId: String?) {
        if (!fromDb) {
            // With threadId "t1", a reply whose parentMessage.id is "t1" is kept and a message
            // with no parent is dropped. With threadId null the whole page is stored.
            addAll(content.filter { threadId == null || it.parentMessage?.id == threadId })
        }
    }

    /**
     * Broadcast pages go through the same path as ordinary chat pages, and broadcast threads below
     * go through the same path as ordinary threads.
     */
    suspend fun setMessageBroadCasts(fromDb: Boolean, content: List<ChatItemResponse>, listName: String) =
        setMessageList(fromDb, content, listName)

    suspend fun setMessageBroadcastThreads(fromDb: Boolean, content: List<ChatItemResponse>, threadId: String?) =
        setMessageThreads(fromDb, content, threadId)

    @Throws(InterruptedException::class)
    fun updateChatItem(chatId: String) {
        runBlocking {
        }
    }

    /**
     * Writes every field of message through the repository update, passing dbMessageId alongside
     * message.id. A null text, reaction, reply stamp or tracking id becomes an empty string, and a
     * date for which getDateFromString returns null becomes 0L. The parent id follows the same
     * thread rule as add.
     */
    fun updateMessage(message: ChatItemResponse, dbMessageId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get group message repo
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.update(
                    message.id,
                    message.message ?: "",
                    message.status,
                    message.type,
                    message.direction,
                    message.createdAt,
                    message.updatedAt,
                    message.groupId,
                    message.isFromBlockMember,
                    message.getUserReaction() ?: "",
                    message.getContentRemoved(),
                    message.replyCount,
                    message.latestReplyStamp ?: "",
                    message.isPinned,
                    message.isLocked,
                    message.groupType,
                    message.groupName,
                    message.trackingId ?: "",
                    if (message.parentMessage != null && message.groupType == "ThreadChatGroup") message.parentMessage.id else "",
                    message.attachments,
                    message.getReactionList(),
                    dbMessageId,
                    DateHelper.getDateFromString(message.createdAt)?.time ?: 0L,
                    DateHelper.getDateFromString(message.updatedAt)?.time ?: 0L,
                    message.trustDeleted, message.sequenceNumber
                )

                FileLog.d("Message updated to db successfully.")

            } catch (e: Exception) {
                FileLog.e("Unable to save message to db", e)
            }
        }
    }

    /**
     * Deletes by message.id alone, the same as deleteMessageById but taking the whole object.
     */
    fun deleteMessage(message: ChatItemResponse) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get group message repo
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.deleteMessageById(message.id)

            } catch (e: Exception) {
                FileLog.e("Unable to delete message from db", e)
            }
        }
    }

    /**
     * This writes the opposite of the in-memory flag, taken when called, before the caller flips
     * it, so message must hold the current stored state. Calling it twice with the same unchanged
     * object writes the same value twice.
     */
    fun pinMessage(message: ChatItemResponse) {
        val isPinned = !message.isPinned
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get group message repo
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.updatePinMessage(isPinned, message.id)

            } catch (e: Exception) {
                FileLog.e("Unable to update pin message from db", e)
            }
        }
    }

    /**
     * Unlike pinMessage and lockMessage, this blocks the caller until the write completes, and any
     * repository exception reaches the caller. The value written is the negation of
     * message.isStarred at the time of the call.
     */
    fun starMessage(message: ChatItemResponse) {
        runBlocking {
            // Get group message repo
            val dto = DbHelper.getInstance().groupMessageRepo()

            dto.updateStarMessage(!message.isStarred, message.id)
        }
    }

    fun lockMessage(message: ChatItemResponse) {
        // The negation is taken before launching, so if the caller changes message.isLocked
        // afterwards, the value written does not change.
        val isLocked = !message.isLocked
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get group message repo
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.updateLockMessage(isLocked, message.id)

            } catch (e: Exception) {
                FileLog.e("Unable to update lock message from db", e)
            }
        }
    }

    fun deleteMessageById(id: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.deleteMessageById(id)

            } catch (e: Exception) {
                FileLog.e("Unable to delete message from db", e)
            }
        }
    }

    fun deleteMessageByGroupId(groupId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.deleteAllMessageFromGroup(groupId)

            } catch (e: Exception) {
                FileLog.e("Unable to delete group messages from db", e)
            }
        }
    }

    /**
     * Returns before the write happens, and a failure only reaches the file log.
     */
    fun setLastViewedMessageForThread(
        groupId: String,
        parentMessageId: String,
        lastViewedMessageDate: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.setLastViewedMessageForThread(groupId, parentMessageId, lastViewedMessageDate)

            } catch (e: Exception) {
                FileLog.e("Unable to set last message viewed date for thread from db", e)
            }
        }
    }

    fun setLastViewedMessage(groupId: String, lastViewedMessageDate: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get group message repo
                val dto = DbHelper.getInstance().groupMessageRepo()

                dto.setLastViewedMessage(groupId, lastViewedMessageDate)

            } catch (e: Exception) {
                FileLog.e("Unable to set last message viewed date for group from db", e)
            }
        }
    }

    /**
     * Blocks until both the messages and the deleted-message records are cleared. If the first
     * deleteAll throws, the deleted-message records are left in place and the exception reaches
     * the caller.
     */
    fun clearChatMessages() {
        runBlocking {
            val dto = DbHelper.getInstance().groupMessageRepo()

            dto.deleteAll()

            // Delete all deleted ids
            val deletedDto = DbHelper.getInstance().deletedMessageRepo()
            deletedDto.deleteAll()
        }
    }

    companion object {
        @Volatile
        private var instance: MessageDbCache? = null

        @JvmStatic
        fun getInstance(): MessageDbCache {
            instance?.let {
                return it
            }
            synchronized(MessageDbCache::class.java) {
                if (instance == null) {
                    instance = MessageDbCache()
                }
            }
            return instance!!
        }
    }
}
