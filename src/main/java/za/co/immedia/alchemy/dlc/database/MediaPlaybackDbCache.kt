/*
 * Gives synchronous access to stored media playback records by wrapping the repository's suspend
 * calls in runBlocking, so each method blocks its calling thread until the database work ends. One
 * lazily created instance is shared through getInstance.
 */
package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.runBlocking
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback

class MediaPlaybackDbCache {
    companion object {
        @Volatile
        private var INSTANCE: MediaPlaybackDbCache? = null

        @JvmStatic
        fun getInstance(): MediaPlaybackDbCache {
            // The unlocked read skips locking once the instance exists; the second check inside
            // the lock stops two threads that both saw null from creating two instances, and
            // @Volatile makes the new instance visible to other threads.
            return INSTANCE ?: synchronized(MediaPlaybackDbCache::class.java) {
                INSTANCE ?: MediaPlaybackDbCache().also { INSTANCE = it }
            }
        }
    }

    @Throws(InterruptedException::class)
    fun getAll(): List<MediaPlayback> {
        // runBlocking throws InterruptedException if the waiting thread is interrupted, which is
        // why the method declares it.
        return runBlocking {
            DbHelper.getInstance().mediaPlaybackRepo().findAll()
        }
    }

    fun getMediaPlaybackById(id: String): MediaPlayback? {
        return runBlocking {
            DbHelper.getInstance().mediaPlaybackRepo().findByItemId(id)
        }
    }

    fun addOrUpdate(content: MediaPlayback) {
        runBlocking {
            DbHelper.getInstance().mediaPlaybackRepo().saveOrUpdate(content)
        }
    }

}
