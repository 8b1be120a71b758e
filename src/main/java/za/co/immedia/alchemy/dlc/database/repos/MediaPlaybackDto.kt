package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback

@Dao
interface MediaPlaybackDto {
    @Query("SELECT * FROM MediaPlayback")
    suspend fun findAll(): List<MediaPlayback>

    @Query("SELECT * FROM MediaPlayback where itemId =:id")
    suspend fun findByItemId(id: String): MediaPlayback?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: MediaPlayback)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun saveAll(content: List<MediaPlayback>)

    /**
     * Same insert as saveAll, but rows whose id already exists are overwritten, not skipped.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(content: List<MediaPlayback>)

    /**
     * The lookup and the write share one transaction, so another save of the same itemId cannot
     * land between them.
     */
    @Transaction
    suspend fun saveOrUpdate(content: MediaPlayback) {
        val itemId = content.itemId
        val existingItem = findByItemId(itemId)
        if (existingItem != null) {
            // Taking the stored id turns the REPLACE into an overwrite of that row rather than a
            // second row for the same itemId.
            content.id = existingItem.id
        }
        save(content)
    }
}
