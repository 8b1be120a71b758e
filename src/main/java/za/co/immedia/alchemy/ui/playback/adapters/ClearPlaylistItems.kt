package za.co.immedia.alchemy.ui.playback.adapters

import za.co.immedia.alchemy.database.DbHelper

/**
 * Empties the stored items of the playlist at that row of the picker; the playlist itself stays.
 */
fun clearPlaylistItems(adapter: ChoosePlaylistAdapter, position: Int) {
    DbHelper.getInstance().playListRepo().emptyPlaylist(adapter.getItem(position).playListId, ArrayList())
}
