package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The downloaded items, held in memory for the list rows (init loads them from the database) and
 * written through to the database. Callbacks run on the main thread once the database is written.
 */
class OfflineContentDbCache {

    private val contents = ConcurrentHashMap<String, OfflineContent>()

    fun init() {
        runBlocking {
            DbHelper.getInstance().offlinePodcastRepo().findAll().forEach { contents[it.id] = it }
        }
    }

    fun contains(id: String?): Boolean = id != null && contents.containsKey(id)

    fun getSingle(id: String?): OfflineContent? = id?.let { contents[it] }

    /** A list without a feed (the library's) holds the downloads of every feed. */
    fun getAll(contentType: ContentType, feedId: String?): List<OfflineContent> =
        contents.values.filter { it.type == contentType.name && (feedId.isNullOrEmpty() || it.feedId == feedId) }
            .sortedByDescending { it.timestamp }

    fun add(content: OfflineContent, callback: () -> Unit) {
        contents[content.id] = content
        CoroutineScope(Dispatchers.IO).launch {
            DbHelper.getInstance().offlinePodcastRepo().save(content)
            withContext(Dispatchers.Main) { callback() }
        }
    }

    fun remove(content: OfflineContent, deleteFile: Boolean, callback: () -> Unit) {
        contents.remove(content.id)
        CoroutineScope(Dispatchers.IO).launch {
            if (deleteFile) File(content.decryptedPath).delete()
            DbHelper.getInstance().offlinePodcastRepo().delete(content)
            withContext(Dispatchers.Main) { callback() }
        }
    }

    companion object {
        @Volatile
        private var instance: OfflineContentDbCache? = null

        @JvmStatic
        fun getInstance(): OfflineContentDbCache =
            instance ?: synchronized(OfflineContentDbCache::class.java) {
                instance ?: OfflineContentDbCache().also { instance = it }
            }
    }
}
