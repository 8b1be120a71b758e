/*
 * Room DAO contract for downloaded items: it lists every stored item, finds one by string id,
 * saves with replace on conflict and deletes an item.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent

@Dao
interface OfflineContentRepo {
    @Query("SELECT * FROM OfflineContent")
    suspend fun findAll(): List<OfflineContent>

    /**
     * Resolves to null when no row has this id.
     */
    @Query("SELECT * FROM OfflineContent WHERE id = :id")
    suspend fun findById(id: String): OfflineContent?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: OfflineContent)

    @Delete
    suspend fun delete(content: OfflineContent)
}
