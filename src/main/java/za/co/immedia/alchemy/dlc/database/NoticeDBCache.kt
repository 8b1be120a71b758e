/*
 * Caches notices by wrapping the tenant notice repository behind a lazily created singleton. The
 * reads, clearNotices and addNotice block the calling thread with runBlocking until the repository
 * returns. addAll is a suspend function: it stamps each notice's parsed creation time, then splits
 * the batch into updates and inserts by id. deleteById is launched on the IO dispatcher without
 * being awaited.
 */
package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.helperkit.helper.DateHelper

class NoticeDBCache {

    fun addNotice(noticeModel: NoticeModel) {
        runBlocking {
            DbHelper.getInstance().tenantNoticeRepo().save(noticeModel)
        }
    }

    suspend fun addAll(content: List<NoticeModel>) {
        // get all existing notices
        val existingNotices = DbHelper.getInstance().tenantNoticeRepo().findAll().associateBy { it.id }
        val noticesToUpdate: MutableList<NoticeModel> = mutableListOf()
        val noticesToInsert: MutableList<NoticeModel> = mutableListOf()
        content.forEach { item ->
            val existingItem = existingNotices[item.id]
            
            // Parse createdAt into createdAtTimeStamp
            val createdAtTimeStamp = DateHelper.getDateFromString(item.createdAt)
            // Left null when parsing createdAt yields null.
            item.createdAtTimeStamp = createdAtTimeStamp?.time

            // For example, if a and b are stored and the content holds a and c, then a is updated
            // and c is inserted.
            if (existingItem != null) {
                noticesToUpdate.add(item)
            } else {
                noticesToInsert.add(item)
            }
        }

        if (noticesToUpdate.isNotEmpty()) {
            DbHelper.getInstance().tenantNoticeRepo().updateAll(noticesToUpdate)
        }
        if (noticesToInsert.isEmpty()) {
            return
        }
        DbHelper.getInstance().tenantNoticeRepo().saveAll(noticesToInsert)
    }

    fun deleteById(id: String) {
        // Returns before the delete finishes, so a read made straight after may still see the
        // notice.
        CoroutineScope(Dispatchers.IO).launch {
            DbHelper.getInstance().tenantNoticeRepo().deleteById(id)
        }
    }

    fun clearNotices() {
        runBlocking {
            DbHelper.getInstance().tenantNoticeRepo().deleteAll()
        }
    }

    fun getAll(): List<NoticeModel> {
        return runBlocking {
            DbHelper.getInstance().tenantNoticeRepo().findAll()
        }
    }

    fun getHighPriorityNotices(): List<NoticeModel> {
        return runBlocking {
            DbHelper.getInstance().tenantNoticeRepo().getHighPriorityNotices()
        }
    }

    fun getActiveNotices(): List<NoticeModel> {
        return runBlocking {
            DbHelper.getInstance().tenantNoticeRepo().getActiveNoticesOrderedByPriority()
        }
    }

    companion object {
        @Volatile
        private var instance: NoticeDBCache? = null

        @JvmStatic
        fun getInstance(): NoticeDBCache {
            // The lock is taken only while instance is null, and the second null check inside it
            // stops two threads from each creating an instance.
            return instance ?: synchronized(NoticeDBCache::class.java) {
                instance ?: NoticeDBCache().also { instance = it }
            }
        }
    }
}
