/*
 * Room access to the locally cached chat items of every group and thread. Rows are written whole
 * through REPLACE inserts, or field by field through UPDATE statements keyed on id, message_id or
 * messageId. Reads page through a group or a thread by updatedAtTimeStamp, either strictly older
 * or at-or-newer than a given time, or by trustId with OFFSET. Most reads drop DATE and
 * EMPTY_MESSAGE rows, and the time-paged reads also drop PARENT_MESSAGE rows. The last-viewed
 * marker lives in the sent_at column of each row in a group and is written to all of them at once.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.Reaction

@Dao
interface MessageDto {
    /**
     * Every cached chat item across groups except DATE rows, newest created first.
     */
    @Query("SELECT * FROM ChatItemResponse where viewType != 'DATE' order by created_at_time_stamp desc")
    suspend fun findAll(): List<ChatItemResponse>

    /**
     * Reads sent_at from the group's newest row. setLastViewedMessage writes the same value to
     * every row of the group, so any row would give it. Returns null when the group has no cached
     * rows.
     */
    @Query("SELECT sent_at FROM ChatItemResponse where group_id = :groupId order by created_at_time_stamp desc limit 1")
    suspend fun getLastViewedMessage(groupId: String): String?

    @Query("SELECT sent_at FROM ChatItemResponse where group_id = :groupId and parentMessageId = :parentMessageId order by created_at_time_stamp desc limit 1")
    suspend fun getLastViewedMessageForThread(groupId: String, parentMessageId: String): String?
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: ChatItemResponse)

    /**
     * Room deletes by the entity's primary key.
     */
    @Delete
    suspend fun delete(chatGroup: ChatItemResponse)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAll(content: List<ChatItemResponse>)

    /**
     * Same insert-or-replace as saveAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(content: List<ChatItemResponse>)

    /**
     * Stamps every row of the group, not a single marker row.
     */
    @Query("UPDATE ChatItemResponse set sent_at = :lastMessageViewDate where group_id = :groupId")
    suspend fun setLastViewedMessage(groupId: String, lastMessageViewDate: String)

    /**
     * Same as setLastViewedMessage, but limited to the rows of one thread.
     */
    @Query("UPDATE ChatItemResponse set sent_at = :lastMessageViewDate where group_id = :groupId and parentMessageId = :parentMessageId")
    suspend fun setLastViewedMessageForThread(groupId: String, parentMessageId:String, lastMessageViewDate: String)

    /**
     * Unlike the paging reads, this keeps EMPTY_MESSAGE and PARENT_MESSAGE rows.
     */
    @Query("SELECT * FROM ChatItemResponse where viewType != 'DATE' and group_id = :groupId order by created_at_time_stamp desc")
    suspend fun getGroupMessage(
        groupId: String,
    ): List<ChatItemResponse>

    /**
     * Starred means starredObject is non-empty; only the 50 most recently updated are returned.
     */
    @Query("SELECT * FROM ChatItemResponse where viewType not in ( 'DATE', 'EMPTY_MESSAGE') "+
        "and starredObject != ''  order by updatedAtTimeStamp DESC LIMIT 50",
    )

    suspend fun getStarMessages(
    ): List<ChatItemResponse>

    /**
     * Substring match with LIKE. SQLite's LIKE ignores ASCII case, and % or _ typed in the query
     * act as wildcards. An empty query matches every non-null message. Results run oldest update
     * first.
     */
    @Query(
        "SELECT * FROM ChatItemResponse where viewType not in ( 'DATE', 'EMPTY_MESSAGE') " +
            "and message like '%' || :searchQuery || '%' " +
            "order by updatedAtTimeStamp ASC",
    )
    suspend fun getSearchMessages(searchQuery: String): List<ChatItemResponse>

    @Query("DELETE FROM ChatItemResponse where group_id = :groupId")
    suspend fun deleteAllMessageFromGroup(groupId: String)

    @Query("DELETE FROM ChatItemResponse")
    suspend fun deleteAll()

    @Query("DELETE FROM ChatItemResponse where id = :id")
    suspend fun deleteMessageById(id: String)

    /**
     * Tracking IDs are looked up within one group.
     */
    @Query("DELETE FROM ChatItemResponse where group_id = :groupId and trackingId = :trackingId")
    suspend fun deleteMessageByTrackingId(groupId: String, trackingId: String)

    // Parent message will always have one item
    @Query("SELECT * FROM ChatItemResponse where group_id = :groupId and viewType not in ( 'DATE', 'EMPTY_MESSAGE') and (parentMessageId = :parentMessageId or isParentMessage = 1) order by updatedAtTimeStamp desc")
    suspend fun getThreadTopicMessage(groupId: String, parentMessageId: String): List<ChatItemResponse>

    /**
     * The boundary is inclusive, so a row stamped exactly offsetDate is returned. Example:
     * offsetDate 1000 and limit 20 give up to 20 thread rows with updatedAtTimeStamp at most 1000,
     * newest first.
     */
    @Query(
        "SELECT * from ChatItemResponse where " +
            "viewType not in ( 'DATE', 'EMPTY_MESSAGE') " +
            "and group_id = :groupId " +
            "and parentMessageId = :parentMessageId " +
            "and updatedAtTimeStamp <= :offsetDate " +
            "order by updatedAtTimeStamp DESC limit :limit",
    )
    suspend fun getThreadMessage(
        groupId: String,
        parentMessageId: String,
        offsetDate: Long,
        limit: Int,
    ): List<ChatItemResponse>

    /**
     * Same query as getThreadMessage with the page size fixed at 50.
     */
    @Query(
        "SELECT * from ChatItemResponse where " +
            "viewType not in ( 'DATE', 'EMPTY_MESSAGE') " +
            "and group_id = :groupId " +
            "and parentMessageId = :parentMessageId " +
            "and updatedAtTimeStamp <= :offsetDate " +
            "order by updatedAtTimeStamp DESC limit 50",
    )
    suspend fun getThreadChatMessage(
        groupId: String,
        parentMessageId: String,
        offsetDate: Long,
    ): List<ChatItemResponse>

    /**
     * Matches on the message_id column, whereas the star, pin, lock and reaction updates match on
     * messageId.
     */
    @Query("UPDATE ChatItemResponse set status = :status where message_id = :messageId")
    suspend fun updateDBMessage(status: String, messageId: String)

    /**
     * Only MESSAGE rows in the group still flagged isSending with a non-empty dateStamp are marked
     * FAILED, and their sending flag is cleared.
     */
    @Query("UPDATE ChatItemResponse set status = 'FAILED', isSending = 0 where viewType = 'MESSAGE' AND isSending = 1 AND dateStamp != '' and group_id = :groupId")
    suspend fun updatePendingMessagesToFailed(groupId: String)

    /**
     * Writes the attachment list, status and upload flag of one message together.
     */
    @Query("UPDATE ChatItemResponse set attachments = :attachments, status = :status,isAttachmentUploaded = :isAttachmentUploaded where message_id = :messageId")
    suspend fun updateDBMessageAttachmentStatus(
        attachments: List<Attachment?>?,
        status: String?,
        isAttachmentUploaded: Boolean,
        messageId: String,
    )

    /**
     * Thread rows strictly older than fromDate, newest first, so LIMIT keeps those nearest
     * fromDate.
     */
    @Query("SELECT * from ChatItemResponse WHERE group_id = :groupId AND parentMessageId = :parentMessageId AND viewType NOT IN ('EMPTY_MESSAGE', 'DATE', 'PARENT_MESSAGE') AND updatedAtTimeStamp < :fromDate ORDER BY updatedAtTimeStamp DESC LIMIT :limit")
    suspend fun getThreadMessageFromDate(groupId: String, parentMessageId: String, limit: Int, fromDate: Long): List<ChatItemResponse>

    /**
     * Rows at or after fromDate, but sorted newest first, so LIMIT keeps the newest ones rather
     * than those nearest fromDate. Example: rows at 100, 150 and 200, fromDate 100 and limit 2
     * give 200 and 150.
     */
    @Query("SELECT * from ChatItemResponse WHERE group_id = :groupId AND parentMessageId = :parentMessageId AND viewType NOT IN ('EMPTY_MESSAGE', 'DATE', 'PARENT_MESSAGE') AND updatedAtTimeStamp >= :fromDate ORDER BY updatedAtTimeStamp DESC LIMIT :limit")
    suspend fun getThreadChatMessageFromDate(groupId: String, parentMessageId: String, limit: Int, fromDate: Long): List<ChatItemResponse>

    /**
     * Group-wide and strictly older than fromDate; the SQL is identical to
     * getMessageFromDateBackward.
     */
    @Query("SELECT * from ChatItemResponse WHERE group_id = :groupId AND viewType NOT IN ('EMPTY_MESSAGE', 'DATE', 'PARENT_MESSAGE') AND updatedAtTimeStamp < :fromDate ORDER BY updatedAtTimeStamp DESC LIMIT :limit")
    suspend fun getMessageFromDate(groupId: String, parentMessageId: String, limit: Int, fromDate: Long): List<ChatItemResponse>

    /**
     * The next older page: strictly older than fromDate, newest first, so LIMIT keeps the rows
     * nearest fromDate.
     */
    @Query("SELECT * from ChatItemResponse WHERE group_id = :groupId AND viewType NOT IN ('EMPTY_MESSAGE', 'DATE', 'PARENT_MESSAGE') AND updatedAtTimeStamp < :fromDate ORDER BY updatedAtTimeStamp DESC LIMIT :limit")
    suspend fun getMessageFromDateBackward(groupId: String, parentMessageId: String, limit: Int, fromDate: Long): List<ChatItemResponse>

    /**
     * Offset paging in ascending trustId order. Example: limit 20 and offset 40 return the 41st to
     * 60th rows.
     */
    @Query("SELECT * from ChatItemResponse WHERE group_id = :groupId AND parentMessageId = :parentMessageId AND viewType NOT IN ('EMPTY_MESSAGE', 'DATE', 'PARENT_MESSAGE') order by trustId ASC LIMIT :limit OFFSET :offSet")
    suspend fun getThreadTopic(groupId: String, parentMessageId: String, limit: Int, offSet: Int): List<ChatItemResponse>

    /**
     * Looks up a row by tracking ID within the group.
     */
    @Query("SELECT * FROM ChatItemResponse WHERE group_id = :groupId AND trackingId = :trackingId")
    suspend fun getChatMessageByTrackingId(groupId: String, trackingId: String): ChatItemResponse

    /**
     * Rewrites one row, matched on id, from server data. Columns not in the SET list, such as
     * sent_at, starred and isSending, keep their local values, which a REPLACE insert would not
     * preserve.
     */
    @Query("UPDATE ChatItemResponse SET message = :message, status = :status, type = :type, direction = :direction, " +
            "created_at =:createdAt, updated_at =:updatedAt, group_id =:groupId, from_block_member =:fromBlockMember, " +
            "userReaction =:userReaction, contentRemoved =:contentRemoved, replyCount =:replyCount, latestReplyStamp =:latestReplyStamp, " +
            "pinned =:pinned, locked =:locked, groupType =:groupType, groupName =:groupName, trackingId =:trackingId, " +
            "parentMessageId =:parentMessageId, attachments =:attachments, reactionList =:reactionList, messageId =:messageId, createdAtTimeStamp =:createdAtTimeStamp, " +
            "updatedAtTimeStamp =:updatedAtTimeStamp, trustDeleted =:trustDeleted, sequenceNumber =:sequenceNumber " +
            "WHERE id = :id")
    suspend fun update(
        id: String,
        message: String,
        status: String,
        type: String,
        direction: String,
        createdAt: String,
        updatedAt: String,
        groupId: String,
        fromBlockMember: Boolean,
        userReaction: String,
        contentRemoved: Boolean,
        replyCount: Int,
        latestReplyStamp: String,
        pinned: Boolean,
        locked: Boolean,
        groupType: String,
        groupName: String,
        trackingId: String,
        parentMessageId: String,
        attachments: List<Attachment>,
        reactionList: List<Reaction>,
        messageId: String,
        createdAtTimeStamp: Long,
        updatedAtTimeStamp: Long,
        trustDeleted: Boolean,
        sequenceNumber: Int?
    )

    /**
     * This update and the star, pin and lock updates below match the messageId column.
     */
    @Query("UPDATE ChatItemResponse SET reactionList =:reactionList where messageId =:id")
    suspend fun updateReactionList(id: String, reactionList: List<Reaction>)

    @Query("UPDATE ChatItemResponse SET starred =:status where messageId =:messageId")
    suspend fun updateStarMessage(status: Boolean, messageId: String)

    @Query("UPDATE ChatItemResponse SET pinned =:status where messageId =:messageId")
    suspend fun updatePinMessage(status: Boolean, messageId: String)

    @Query("UPDATE ChatItemResponse SET locked =:status where messageId =:messageId")
    suspend fun updateLockMessage(status: Boolean, messageId: String)
}
