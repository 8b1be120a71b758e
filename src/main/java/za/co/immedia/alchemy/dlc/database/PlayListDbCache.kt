package za.co.immedia.alchemy.dlc.database

import kotlinx.coroutines.runBlocking
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity

/**
 * The user's playlists in the database. add() stores a new playlist (id 0 gets the next id) or
 * replaces the stored one with the same id.
 */
class PlayListDbCache {
    companion object {
        @JvmField
        val instance = PlayListDbCache()

        @JvmStatic
        fun getInstance(): PlayListDbCache = instance
    }

    val all: ArrayList<PlayListEntity>
        get() = runBlocking {
            ArrayList(DbHelper.getInstance().playListRepo().findAll())
        }

    fun add(playList: PlayListEntity) {
        runBlocking {
            DbHelper.getInstance().playListRepo().save(playList)
        }
    }

    fun remove(playList: PlayListEntity) {
        runBlocking {
            DbHelper.getInstance().playListRepo().delete(playList)
        }
    }
}
