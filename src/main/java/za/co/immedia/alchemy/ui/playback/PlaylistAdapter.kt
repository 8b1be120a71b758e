/*
 * Lists playlists as rows, each showing a title, an item count and a selection control that is
 * checked when the given content model is already in that playlist. Toggling a row adds or removes
 * the model through the playlist utilities, then rebinds that row so the check and the count
 * refresh. checkIfOnePlaylist adds the model automatically when there is exactly one playlist and
 * it lacks the model.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ChoosePlaylistListItemBinding
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.utils.playlist_utils.addToMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.removeFromMyPlayList
import java.util.ArrayList

class PlaylistAdapter(private val mixedTabSettings: MixedTabSettings, private val playlists: ArrayList<PlayListEntity>,
                      private val model: MixContentModel
): RecyclerView.Adapter<PlaylistAdapter.ViewHolder>() {

    class ViewHolder(val binding: ChoosePlaylistListItemBinding):
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ChoosePlaylistListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ) )
    }

    override fun getItemCount(): Int {
        return playlists.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = playlists[position]

        // Tapping the card forwards to the selection control, so both go through one toggle path.
        holder.binding.playlistCard.setOnClickListener {
            holder.binding.playlistSelection.performClick()
        }

        holder.binding.playlistSelection.setOnClickListener {
            // Branches on the control's checked state at click time: unchecked removes the model,
            // checked adds it.
            if (!holder.binding.playlistSelection.isChecked){
                removeFromMyPlayList(holder.itemView.context, model, playlist)
                notifyItemChanged(position)
            }else{
                addToMyPlayList(mixedTabSettings, playlist, model)
                notifyItemChanged(position)
            }
        }

        // Recomputed on every bind from list membership, so the check depends on MixContentModel
        // equality.
        holder.binding.playlistSelection.isChecked = playlist.mixContentModelList.contains(model)
        holder.binding.playlistName.text = playlist.title
        holder.binding.playlistCount.text = "${playlist.mixContentModelList.size} items"
    }

    fun checkIfOnePlaylist(c: Context){
        // Acts only when exactly one playlist exists and it does not yet hold the model; for
        // example, a single playlist with 3 other items gains the model and row 0 is rebound.
        if (playlists.size == 1 && !playlists[0].mixContentModelList.contains(model)){
            addToMyPlayList(
                mixedTabSettings,
                playlists[0], model
            )
            notifyItemChanged(0)
        }
    }

}
