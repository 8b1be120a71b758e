/*
 * Room access to stored playlists, holding a list of MixContentModel per row. Rows are saved, read
 * and deleted whole; one statement overwrites only a playlist's list, and another restarts the
 * table's ID counter.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

@Dao
interface PlayListDto {
    @Query("SELECT * FROM PlayListEntity")
    suspend fun findAll(): List<PlayListEntity>

    @Query("SELECT * FROM PlayListEntity WHERE id = :id")
    suspend fun findById(id: Int): PlayListEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun save(content: PlayListEntity)

    @Delete
    suspend fun delete(content: PlayListEntity)

    @Query("DELETE FROM PlayListEntity")
    suspend fun deleteAll()

    /**
     * Removing the table's sqlite_sequence entry makes SQLite restart AUTOINCREMENT numbering.
     * Following deleteAll, new rows start again from 1.
     */
    @Query("DELETE FROM sqlite_sequence WHERE name = 'PlayListEntity'")
    suspend fun resetPrimaryKey()

    // Replaces the stored items of the playlist with the given list
    @Query("UPDATE PlayListEntity SET playlist = :arrayList WHERE id = :id")
    fun emptyPlaylist(id: Int, arrayList: ArrayList<MixContentModel>)
}
