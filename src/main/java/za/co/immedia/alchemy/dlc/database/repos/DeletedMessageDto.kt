/*
 * Room access to the deleted-message markers. Rows are saved one at a time or in bulk, read back
 * per group, and cleared all at once.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.DeletedMessageEntity

@Dao
interface DeletedMessageDto {
    @Query("SELECT * FROM DeletedMessageEntity")
    suspend fun findAll(): List<DeletedMessageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: DeletedMessageEntity)

    /**
     * IGNORE keeps the stored row when an incoming one has the same key, so a batch never
     * overwrites existing markers.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveAll(content: List<DeletedMessageEntity>)

    @Query("SELECT * FROM DeletedMessageEntity where groupId = :groupId order by id desc")
    suspend fun getDeletedMessage(groupId: String): List<DeletedMessageEntity>

    @Query("DELETE FROM DeletedMessageEntity")
    suspend fun deleteAll()
}
