/*
 * Room access to the telemetry_queue table: insert one event, delete one by its primary key, or
 * read the whole queue, all as suspending calls. REPLACE overwrites any row with the same id.
 */
package za.co.immedia.alchemy.telemetry.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry

@Dao
interface TelemetryQueueRepo {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(queuedTelemetry: QueuedTelemetry)

    @Delete
    suspend fun delete(queuedTelemetry: QueuedTelemetry)

    @Query("SELECT * FROM telemetry_queue")
    suspend fun findAll(): List<@JvmSuppressWildcards QueuedTelemetry>
}
