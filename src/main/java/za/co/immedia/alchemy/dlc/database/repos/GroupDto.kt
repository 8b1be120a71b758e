/*
 * Room access to ChatGroup rows for the chat lists. The list queries differ only in which group
 * types they keep and all share one sort order. Single-purpose UPDATE statements change a few
 * columns of one group so the rest of its row is left alone. Count and unread-sum queries split
 * groups the same way as the lists: all non-THREAD groups, PRIVATE groups as channels, THREAD
 * groups and ONE_TO_ONE groups.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

@Dao
interface GroupDto {
    /**
     * Sort order used by every list query: joined groups first, then group type as text ascending,
     * then groups with unread items, then latest activity newest first. Activity is lastItemTime,
     * or createdAt when lastItemTime is empty. For example, two joined groups of the same type
     * with unreadCount 3 and 0 come out with the unread one first, whatever their times. Times are
     * compared as text, so they sort by time only if all share one fixed-width format.
     */
    @Query("SELECT * FROM ChatGroup order by isJoined desc, groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc")
    suspend fun findAll(): List<ChatGroup>

    @Query("SELECT * FROM ChatGroup where id = :id")
    suspend fun findById(id: String): ChatGroup?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: ChatGroup)

    @Delete
    suspend fun delete(chatGroup: ChatGroup)

    /**
     * Deletes by ID alone, so the caller needs no loaded ChatGroup as delete() does.
     */
    @Query("DELETE FROM ChatGroup where id = :groupId")
    suspend fun deleteGroupById(groupId: String)

    /**
     * Rewrites the server-provided fields of one group in place. Columns not in the SET list, such
     * as draftMessage and lastItemTime, keep their stored values, which a REPLACE through save()
     * would not do.
     */
    @Query(
        "UPDATE ChatGroup set silenceGroup = :silenceGroup, bundledImageName = :bundledImageName, canLeave = :canLeave, groupTypeEnum = :chatGroupType, createdAt = :createdAt, description = :description, imageUrl = :imageUrl, isActive = :isActive, isJoined = :isJoined," +
                " memberCount = :memberCount, name = :name, isNotificationsEnabled = :isNotificationsEnabled, `order` = :order, isPrivate = :isPrivate," +
                " isReadOnly = :isReadOnly, unreadCount = :unreadCount, updatedAt = :updatedAt, " +
                "hasBillboardMarketing = :hasBillboardMarketing," +
                " showInfoModal = :showInfoModal, " +
                "imageAspect = :imageAspect, verified = :verified " +
                "where id = :id",
    )
    suspend fun update(
        bundledImageName: String,
        canLeave: Boolean,
        chatGroupType: String,
        createdAt: String,
        description: String,
        id: String,
        imageUrl: String,
        isActive: Boolean,
        isJoined: Boolean,
        memberCount: Int,
        name: String,
        isNotificationsEnabled: Boolean,
        order: Int,
        isPrivate: Boolean,
        isReadOnly: Boolean,
        unreadCount: Int,
        updatedAt: String,
        hasBillboardMarketing: Boolean,
        showInfoModal: Boolean,
        imageAspect: Int,
        verified: Boolean,
        silenceGroup: Boolean
    )

    /**
     * Everything except THREAD groups, in the shared sort order.
     */
    @Query("SELECT * FROM ChatGroup where groupTypeEnum != 'THREAD' order by isJoined desc,groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc")
    suspend fun getChatGroups(): List<ChatGroup>

    /**
     * Groups of type PRIVATE are what this DAO calls channels.
     */
    @Query("SELECT * FROM ChatGroup where groupTypeEnum = 'PRIVATE' order by isJoined desc,groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc")
    suspend fun getChannels(): List<ChatGroup>

    @Query("SELECT * FROM ChatGroup where groupTypeEnum = 'THREAD' order by isJoined desc,groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc")
    suspend fun getThreadChatGroups(): List<ChatGroup>

    @Query("UPDATE ChatGroup SET isNotificationsEnabled = :enabled WHERE id = :groupId")
    suspend fun updateNotifications(groupId: String, enabled: Boolean)

    /**
     * The draft is kept only on the group row, so it survives for as long as the row is not
     * deleted or replaced.
     */
    @Query("UPDATE ChatGroup SET draftMessage = :message WHERE id = :groupId")
    suspend fun updateDraftMessage(groupId: String, message: String)

    /**
     * Joining or leaving changes the member count too, so both are written in one statement.
     */
    @Query("UPDATE ChatGroup SET isJoined = :joined, memberCount = :memberCount WHERE id = :groupId")
    suspend fun updateJoined(groupId: String, joined: Boolean, memberCount:Int)

    @Query("SELECT draftMessage FROM ChatGroup WHERE id = :groupId")
    suspend fun getDraftMessage(groupId: String): String

    @Query("UPDATE ChatGroup SET unreadCount = :count WHERE id = :groupId")
    suspend fun updateUnread(groupId: String, count: Int)

    @Query("UPDATE ChatGroup SET showInfoModal = :showInfoModal WHERE id = :groupId")
    suspend fun updateShowInfoModal(groupId: String, showInfoModal: Boolean)

    /**
     * Counts groups on the same basis as getChatGroups, so it matches that list's size.
     */
    @Query("SELECT count(*) FROM ChatGroup where groupTypeEnum != 'THREAD'")
    suspend fun getChatsCount(): Int

    @Query("SELECT count(*) FROM ChatGroup where groupTypeEnum = 'THREAD'")
    suspend fun getThreadsCount(): Int

    @Query("SELECT count(*) FROM ChatGroup where groupTypeEnum = 'PRIVATE'")
    suspend fun getChannelsCount(): Int

    @Query("SELECT count(*) FROM ChatGroup where groupTypeEnum = 'ONE_TO_ONE'")
    suspend fun getOneOnOneCount(): Int

    @Query("SELECT * FROM ChatGroup where groupTypeEnum = 'ONE_TO_ONE' order by isJoined desc,groupTypeEnum asc,  CASE WHEN unreadCount > 0 THEN 1 ELSE 2 END, IIF(lastItemTime!= '', lastItemTime, createdAt) desc")
    suspend fun getOneOnOneChats(): List<ChatGroup>

    @Query("DELETE FROM ChatGroup")
    suspend fun deleteAll()

    /**
     * Unread total over the same groups as getChatGroups.
     */
    @Query("SELECT SUM(unreadCount) from ChatGroup where groupTypeEnum != 'THREAD'")
    suspend fun getChatsUnreadCount(): Int

    @Query("SELECT SUM(unreadCount) from ChatGroup where groupTypeEnum = 'PRIVATE'")
    suspend fun getChannelsUnreadCount(): Int
}
