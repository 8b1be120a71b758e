/*
 * Room access to tenant notices. Notices are saved, replaced or bulk-inserted, then read either
 * all together or filtered and sorted by priority. The active-notice query also filters on the
 * current time against each notice's optional schedule window.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import za.co.immedia.alchemy.remote.model.notices.NoticeModel

@Dao
interface TenantNoticeDto {
    @Query("SELECT * FROM NoticeModel")
    suspend fun findAll(): List<NoticeModel>

    @Query("DELETE FROM NoticeModel WHERE id = :id")
    suspend fun deleteById(id:String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: NoticeModel)

    @Query("DELETE FROM NoticeModel")
    suspend fun deleteAll()

    /**
     * IGNORE leaves already stored notices untouched when a batch repeats a key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveAll(content: List<NoticeModel>)

    /**
     * Priority 2 is the only level treated as high here.
     */
    @Query("""
        SELECT * FROM NoticeModel 
        WHERE tenantEventPriority = 2 
        ORDER BY createdAt DESC
    """)
    suspend fun getHighPriorityNotices(): List<NoticeModel>

    /**
     * Priority 2 notices first, then the rest, each part newest createdAt first.
     */
    @Query("""
        SELECT * FROM NoticeModel 
        ORDER BY 
            CASE 
                WHEN tenantEventPriority = 2 THEN 0 
                ELSE 1 
            END,
            createdAt DESC
    """)
    suspend fun getNoticesOrderedByPriority(): List<NoticeModel>

    /**
     * Matches on createdAt, not id, so it can also change a notice's id. Every row sharing that
     * createdAt is rewritten.
     */
    @Query("""
        UPDATE NoticeModel 
        SET id = :id, message = :message, tenantEventType = :tenantEventType, 
            tenantEventTTL = :tenantEventTTL, tenantEventPriority = :tenantEventPriority, 
            tenantId  = :tenantId, scheduledStart = :scheduledStart, scheduledEnd = :scheduledEnd
        WHERE createdAt = :createdAt
    """)
    suspend fun update(
        id: String,
        message: String,
        tenantEventType: Int,
        tenantEventTTL: Int,
        tenantEventPriority: Int,
        tenantId: String,
        scheduledStart: String?,
        scheduledEnd: String?,
        createdAt: String
    )

    @Update
    suspend fun updateAll(content: List<NoticeModel>)

    /**
     * A null start or end leaves that side of the window open. datetime('now') is UTC, so the
     * stored times must be UTC strings that SQLite's datetime can parse. Example: start 10:00 and
     * end 12:00 show the notice from 10:00 up to, but not including, 12:00. Results are sorted by
     * higher priority first, then newest.
     */
    @Query("""
       SELECT * 
       FROM NoticeModel 
       WHERE 
           (scheduledStart IS NULL OR datetime(scheduledStart) <= datetime('now'))
           AND 
           (scheduledEnd IS NULL OR datetime(scheduledEnd) > datetime('now'))
       ORDER BY 
           tenantEventPriority DESC, 
           createdAt DESC
    """)

    suspend fun getActiveNoticesOrderedByPriority(): List<NoticeModel>

}
