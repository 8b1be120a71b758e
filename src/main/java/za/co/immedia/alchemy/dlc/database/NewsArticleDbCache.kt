/*
 * Wraps the news article DAO so callers can add, remove, check and list saved articles. Most
 * methods block the calling thread with runBlocking; only remove runs in the background on the IO
 * dispatcher. When a caller passes false for a database flag, the method does nothing, and any
 * callback is never called.
 */
package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity

class NewsArticleDbCache {


    @JvmOverloads
    fun add(content: NewsArticleEntity, insertToDb: Boolean = true) {
        if (insertToDb) runBlocking { DbHelper.getInstance().newsArticleDto().insert(content) }
    }

    @JvmOverloads
    fun remove(content: NewsArticleEntity, removeFromDb: Boolean = true) {
        // Passes an empty callback, so the delete still runs in the background and this returns
        // before it finishes.
        remove(content, removeFromDb) {}
    }

    @JvmOverloads
    fun remove(content: NewsArticleEntity, removeFromDb: Boolean = true, callback: () -> Unit) {
        if (removeFromDb) {
            // A new scope on Dispatchers.IO lets this return at once; callback runs on an IO
            // thread after delete completes, not on the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
                DbHelper.getInstance().newsArticleDto().delete(content)
                callback()
            }
        }
    }

    fun deleteById(newsKey: Long, removeFromDb: Boolean = true, callback: () -> Unit) {
        // Unlike remove, this blocks until the delete finishes and then runs callback on the
        // calling thread.
        if (removeFromDb) runBlocking {
            DbHelper.getInstance().newsArticleDto().deleteById(newsKey)
            callback()
        }
    }

    fun isArticleExistById(newsKey: Long): Boolean {
        return runBlocking { DbHelper.getInstance().newsArticleDto().isArticleExistById(newsKey) }
    }

    fun getAll(): List<NewsArticleEntity> {
        // Bridges the suspend findAll for callers outside coroutines, blocking until the query
        // returns.
        return runBlocking { findAll() }
    }


    /// internal methods
    internal suspend fun findAll(): List<NewsArticleEntity> {
        // Code already inside a coroutine can call this directly instead of blocking through
        // getAll.
        return DbHelper.getInstance().newsArticleDto().findAll()
    }


    companion object {
        @Volatile
        private var INSTANCE: NewsArticleDbCache? = null

        @JvmStatic
        fun getInstance(): NewsArticleDbCache {
            // Same double-checked lazy singleton as MediaPlaybackDbCache, locked on this class.
            return INSTANCE ?: synchronized(NewsArticleDbCache::class.java) {
                INSTANCE ?: NewsArticleDbCache().also { INSTANCE = it }
            }
        }
    }
}
