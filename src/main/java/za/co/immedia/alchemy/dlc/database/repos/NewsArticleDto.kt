/*
 * Room DAO contract for saved news articles: it reads every row, inserts with replace on conflict,
 * deletes by entity or by id, and checks by id whether an article is stored.
 */
package za.co.immedia.alchemy.dlc.database.repos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity

@Dao
interface NewsArticleDto {
    @Query("SELECT * FROM NewsArticleEntity")
    suspend fun findAll(): List<NewsArticleEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(content: NewsArticleEntity)

    @Delete
    suspend fun delete(content: NewsArticleEntity)

    @Query("DELETE FROM NewsArticleEntity WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * Resolves to true when a row with this id exists and false otherwise.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM NewsArticleEntity WHERE id = :id)")
    suspend fun isArticleExistById(id: Long): Boolean
}
