/*
 * Keeps one persisted playlist in PlayListDbCache and two preference lists derived from it:
 * PLAYING_AUDIO_LIST for play order and SHUFFLED_AUDIO_LIST for shuffle mode. Adding or removing
 * an item edits the stored entity's list in place and then re-adds the entity to persist it.
 * Readers use only the first stored playlist, and getPlayListSorted creates the default one when
 * none exists. Next and previous lookups walk the shuffled list and wrap around at its ends.
 */
package za.co.immedia.alchemy.utils.playlist_utils

import android.content.Context
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/*
*Add news audio to  MyPlayList
* */
fun addToMyPlayList(mixTab: MixedTabSettings, playList: PlayListEntity, model: MixContentModel) {
    // The item is stamped with the tab's feed, ui and telemetry and marked not playing before it
    // is stored.
    model.playing = false
    model.feedId = mixTab.feed
    model.ui = mixTab.ui
    model.rewindTelemetry = mixTab.telemetry
    val internalList = playList.mixContentModelList
    // The cast needs the stored list to be an ArrayList at runtime, or it throws
    // ClassCastException.
    val list = internalList as ArrayList<MixContentModel>
    list.add(model)
    playList.mixContentModelList = list
    PlayListDbCache.getInstance().add(playList)

}

fun createDefaultPlaylist() {
    val model = PlayListEntity()
    model.title = "My Playlist"
    model.mixContentModelList = java.util.ArrayList()
    PlayListDbCache.getInstance().add(model)
}

/*
*
* Remove from playList
* */
fun removeFromMyPlayList(context: Context, mixContentModel: MixContentModel, playList: PlayListEntity?) {
    var position = 0
    if (playList != null) {
        val internalList = playList.mixContentModelList
        val list = internalList as ArrayList<MixContentModel>
        // Only the first entry with a matching id is removed; breaking right after removeAt keeps
        // the loop from advancing over the modified list.
        for (e: MixContentModel in list) {
            if (e.id == mixContentModel.id) {
                list.removeAt(position)
                break
            }
            position++
        }
        playList.mixContentModelList = list
        PlayListDbCache.getInstance().add(playList)
        // The same item is then dropped from the saved play order so playback no longer reaches
        // it.
        val preferenceManager = SharedPreferenceManager(context)
        val list1 = preferenceManager.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java)
        if (list1 != null) {
            if (list1.isNotEmpty()) {
                var position1 = 0
                val allList = preferenceManager.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java) as ArrayList<MixContentModel>?
                if (!allList.isNullOrEmpty()) {
                    for (e: MixContentModel in allList) {
                        if (e.id == mixContentModel.id) {
                            allList.removeAt(position1)
                            break
                        }
                        position1++
                    }
                }
                // An emptied list is saved directly because createSortedPlayList ignores empty
                // input; otherwise that call resets the playing flags and saves the rest.
                if (allList != null && allList.isEmpty())
                    preferenceManager.setList("PLAYING_AUDIO_LIST", allList)
                else
                    context.createSortedPlayList(allList)

            }
        }
    }
}


fun getMyPlayList():List<MixContentModel> {
    val fetched = PlayListDbCache.getInstance().all
    return if (fetched.isNotEmpty()) {
        fetched[0].mixContentModelList
    } else {
        ArrayList()
    }
}

fun checkItemExistInMyPlayList(mixContentModel: MixContentModel):Boolean{
    // contains compares with equals on MixContentModel, not by id, across every stored playlist.
    PlayListDbCache.getInstance().all.map {
        if(it.mixContentModelList.contains(mixContentModel)){
            return true
        }
    }
    return false
}


fun Context.createShuffleAudioList() {
    // Nothing is written for an empty playlist, so any earlier shuffled list stays in place.
    if (!getMyPlayList().isNullOrEmpty()) {
        val preferenceManager = SharedPreferenceManager(this@createShuffleAudioList)
        preferenceManager.setList("SHUFFLED_AUDIO_LIST", getMyPlayList()?.shuffled())
    }
}

fun Context.createSortedPlayList(playLIst: List<MixContentModel>?) {
    if (!playLIst.isNullOrEmpty()) {
        for (model in playLIst)
            model.playing = false
        val preferenceManager = SharedPreferenceManager(this@createSortedPlayList)
        preferenceManager.setList("PLAYING_AUDIO_LIST", playLIst)
    }
}

fun Context.getPlayListSorted(): List<MixContentModel>? {
    val preferenceManager = SharedPreferenceManager(this)
    val all = PlayListDbCache.getInstance().all
    // A non-empty saved play order wins; otherwise the first playlist's entries are returned, and
    // with no playlist stored the default one is created and an empty list returned.
    return if (all.isNotEmpty()) {
        val list = preferenceManager.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java)
        if (list != null && list.isNotEmpty()) {
            preferenceManager.getList("PLAYING_AUDIO_LIST", MixContentModel::class.java)
        } else all[0].mixContentModelList
    } else {
        if (all.isEmpty())
            createDefaultPlaylist()
        ArrayList()
    }
}

/**
 * Finds the entry whose first content id equals podcastId and returns the one after it, wrapping
 * around: in [A, B, C] a match on B gives C and a match on C gives A, while a one-item list
 * returns that item. Returns null when the list is missing, empty or has no match; a null meta,
 * content or id, or empty content, throws.
 */
fun Context.getNextAudioFromShuffleList(podcastId: String): MixContentModel? {
    val preferenceManager = SharedPreferenceManager(this)
    val list = preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)
    if (list != null && list.isNotEmpty()) {
        var position: Int = 0
        for (e: MixContentModel in preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!) {
            if (e.meta!!.content!![0].id!! == podcastId) {
                if (preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!.size==1)
                    return e
                else {
                    if (preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!.size-1 == position)
                        return preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!![0]
                    else
                        return preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!![position+1] /*Return the next element*/

                }

            }
            position++
        }
    }
    return null
}

fun Context.getPrevAudioFromShuffleList(podcastId: String): MixContentModel? {
    val preferenceManager = SharedPreferenceManager(this)
    val list = preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)
    if (list != null && list.isNotEmpty()) {
        var position: Int = 0
        for (e: MixContentModel in preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!) {
            // Mirrors the next lookup: in [A, B, C] a match on A wraps to C and a match on C gives
            // B.
            if (e.meta!!.content!![0].id!! == podcastId) {
                if (preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!.size==1)
                    return e
                else {
                    if (0 == position)
                        return preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!![preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!!.size-1]
                    else
                        return preferenceManager.getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java)!![position-1] /*Return the prev element*/

                }

            }
            position++
        }
    }
    return null
}
