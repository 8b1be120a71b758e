/*
 * Keeps a local database cache of chat groups, shared as one process-wide instance reached through
 * getInstance. Every read and write goes through the group repository from DbHelper, and most
 * suspend methods move that work onto the IO dispatcher. addAll merges a server response into the
 * cache, the update methods change one field of one group, and the query methods return counts or
 * split groups into joined and not-joined lists. remove and clearChatGroups are plain functions
 * that block the calling thread until the repository call returns.
 */
package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.models.chat.ChatGroupsCount
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse
import za.co.immedia.alchemy.models.chat.chatgroup1_7.Groups

class GroupDbCache {

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads doing the
         * unlocked first check.
         */
        @Volatile
        private var instance: GroupDbCache? = null

        @JvmStatic
        fun getInstance() = instance ?: synchronized(GroupDbCache::class.java) {
            instance ?: GroupDbCache().also { instance = it }
        }
    }

    /**
     * Takes one snapshot of the cached groups, keyed by id, before any writes, then launches one
     * child coroutine per group. Because those children belong to the withContext scope, the call
     * returns only after every save or update has finished. A null chatGroups list writes nothing.
     * Two entries with the same id both miss the snapshot, so both go to save.
     */
    suspend fun addAll(content: ChatGroupResponse) {
        withContext(Dispatchers.IO) {
            val groupRepo = DbHelper.getInstance().groupRepo()
            val existingGroupsMap = groupRepo.findAll().associateBy { it.id }
            content.chatGroups?.forEach { group ->
                // Saves groups not cached yet, otherwise overwrites the cached fields
                launch {
                    if (existingGroupsMap[group.id] == null) {
                        groupRepo.save(group)
                        Timber.d("Group Item saved to db successfully.")
                    } else {
                        // Null fields are written as "", false or 0, so a partial response resets
                        // those columns instead of keeping the cached values. groupTypeEnum, id,
                        // verified and silenceGroup are passed through unchanged.
                        groupRepo.update(
                            group.bundledImageName ?: "",
                            group.canLeave ?: false,
                            group.groupTypeEnum,
                            group.createdAt ?: "",
                            group.description ?: "",
                            group.id,
                            group.imageUrl ?: "",
                            group.isActive ?: false,
                            group.isJoined ?: false,
                            group.memberCount ?: 0,
                            group.name ?: "",
                            group.isNotificationsEnabled ?: false,
                            group.order ?: 0,
                            group.isPrivate ?: false,
                            group.isReadOnly ?: false,
                            group.unreadCount ?: 0,
                            group.updatedAt ?: "",
                            group.hasBillboardMarketing ?: false,
                            group.showInfoModal ?: false,
                            group.imageAspect ?: 0,
                            group.verified,
                            group.silenceGroup
                        )
                        Timber.d("Item Already Exists and Updated ")
                    }
                }
            }
        }
    }

    /**
     * Exceptions are logged and swallowed, so the caller cannot tell whether the count was stored.
     */
    suspend fun updateUnread(groupId: String, count: Int) {
        withContext(Dispatchers.IO) {
            try {
                DbHelper.getInstance().groupRepo().updateUnread(groupId, count)
                Timber.d("$groupId unread updated")
            } catch (e: Exception) {
                Timber.e(e, "Unable to update unread for $groupId")
            }
        }
    }

    /**
     * Unlike most methods here, this one has no withContext, so the repository call runs on the
     * caller's dispatcher.
     */
    suspend fun updateNotifications(groupId: String, notificationsEnabled: Boolean) {
        try {
            DbHelper.getInstance().groupRepo().updateNotifications(groupId, notificationsEnabled)
            Timber.d("$groupId notifications updated")
        } catch (e: Exception) {
            Timber.e(e, "Unable to update notifications for $groupId")
        }
    }

    suspend fun updateJoined(groupId: String, joined: Boolean, memberCount: Int) {
        try {
            // Leaving a group resets its unread count to 0 first. If that reset throws, the joined
            // update is skipped too.
            if (!joined) DbHelper.getInstance().groupRepo().updateUnread(groupId, 0)
            DbHelper.getInstance().groupRepo().updateJoined(groupId, joined, memberCount)
            Timber.d("$groupId joined updated")
        } catch (e: Exception) {
            Timber.e(e,"Unable to update joined for $groupId")
        }
    }

    suspend fun updateShowInfoModal(groupId: String, showInfoModal: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                DbHelper.getInstance().groupRepo().updateShowInfoModal(groupId, showInfoModal)
                Timber.d("$groupId showInfoModal updated")
            } catch (e: Exception) {
                Timber.e(e, "Unable to update showInfoModal for $groupId")
            }
        }
    }

    /**
     * Returns true only when at least two groups are cached. For example, with one group the size
     * is 1 and the result is false.
     */
    suspend fun getHasManyGroups(): Boolean =
        withContext(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().findAll().size > 1
        }

    /**
     * The labels match the type strings that getGroupsByType checks. Each count comes from its own
     * repository query, in a fixed order.
     */
    suspend fun getSizes(): List<ChatGroupsCount> =
        withContext(Dispatchers.IO) {
            listOf(
                ChatGroupsCount(
                    "OneOnOne",
                    DbHelper.getInstance().groupRepo().getOneOnOneCount()
                ),
                ChatGroupsCount(
                    "ChatGroup",
                    DbHelper.getInstance().groupRepo().getChatsCount()
                ),
                ChatGroupsCount(
                    "ReadOnlyChatGroup",
                    DbHelper.getInstance().groupRepo().getChannelsCount()
                ),
                ChatGroupsCount(
                    "ThreadChatGroup",
                    DbHelper.getInstance().groupRepo().getThreadsCount()
                )
            )
        }

    suspend fun getAll(): List<ChatGroup> =
        withContext(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().findAll()
        }

    suspend fun getGroupById(groupId: String): ChatGroup? =
        withContext(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().findById(groupId)
        }

    suspend fun getChatsUnreadCount(): Int =
        withContext(Dispatchers.IO) {
            // A null result from the repository becomes 0.
            DbHelper.getInstance().groupRepo().getChatsUnreadCount() ?: 0

        }

    suspend fun getChannelsUnreadCount(): Int =
        withContext(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().getChannelsUnreadCount() ?: 0
        }

    /**
     * The result follows the fixed order OneOnOne, ChatGroup, ThreadChatGroup, ReadOnlyChatGroup,
     * whatever the order of groupTypes. Unknown strings are ignored, and an empty list gives two
     * empty lists.
     */
    suspend fun getGroupsByType(groupTypes: List<String>): Groups =
        withContext(Dispatchers.IO) {
            val _groupsToReturn = ArrayList<ChatGroup>().apply {

                if (groupTypes.contains("OneOnOne")){
                    addAll(DbHelper.getInstance().groupRepo().getOneOnOneChats())
                }

                if (groupTypes.contains("ChatGroup")){
                    addAll(DbHelper.getInstance().groupRepo().getChatGroups())
                }

                if (groupTypes.contains("ThreadChatGroup")){
                    addAll(DbHelper.getInstance().groupRepo().getThreadChatGroups())
                }

                if (groupTypes.contains("ReadOnlyChatGroup")){
                    addAll(DbHelper.getInstance().groupRepo().getChannels())
                }
            }

            val joinedGroups = ArrayList<ChatGroup>()
            val notJoinedGroups = ArrayList<ChatGroup>()

            _groupsToReturn.forEach {
                // A null isJoined counts as not joined here.
                if (it.isJoined == true) {
                    joinedGroups.add(it)
                } else{
                    notJoinedGroups.add(it)
                }
            }

            return@withContext Groups(joinedGroups, notJoinedGroups)
        }

    suspend fun getChatGroups(): Groups =
        withContext(Dispatchers.IO) {
            val _groupsToReturn = DbHelper.getInstance().groupRepo().findAll()
            val joinedGroups = _groupsToReturn.filter { it.isJoined == true }
            // Unlike getGroupsByType, a group whose isJoined is null lands in neither list. For
            // example, isJoined values true, false and null give one joined group and one
            // not-joined group.
            val notJoinedGroups = _groupsToReturn.filter { it.isJoined == false }
            return@withContext Groups(ArrayList(joinedGroups), ArrayList(notJoinedGroups))
        }

    suspend fun getJoinedChatGroups(): List<ChatGroup> =
        withContext(Dispatchers.IO) {
            val _joinedGroups =  DbHelper.getInstance().groupRepo().findAll()
            _joinedGroups.filter { it.isJoined == true }
        }

    @Throws(InterruptedException::class)
    fun remove(content: ChatGroup) {
        runBlocking {
            DbHelper.getInstance().groupRepo().delete(content)
        }
    }

    fun clearChatGroups() {
        // Deletes every cached group, blocking the caller in the same way as remove.
        runBlocking {
            DbHelper.getInstance().groupRepo().deleteAll()
        }
    }
}
