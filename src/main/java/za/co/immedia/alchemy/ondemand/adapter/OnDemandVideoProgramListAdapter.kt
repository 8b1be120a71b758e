/*
 * Binds a fixed list of mix content to on_demand_video_program_item rows, showing the title,
 * description, artwork title and thumbnail from the item's first content entry. A row shows its
 * playing overlay only when the item's playing flag is set and its position equals
 * playingVideoPosition, the adapter's one piece of mutable state. Row taps and
 * setPlayingStateOfItem both update that position. Download state comes from
 * OfflineContentDbCache: cached items show the downloaded indicator and hide the download button,
 * and all other items show the reverse.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage

internal class OnDemandVideoProgramListAdapter(
    private val dataSet: List<MixContentModel>,
    private val childClickListener: (index: Int, item: MixContentModel) -> Unit,
    private val downloadListener: (viewHolder: ViewHolder, content: MixContentModel) -> Unit
) : RecyclerView.Adapter<OnDemandVideoProgramListAdapter.ViewHolder>() {

    /**
     * -1 matches no row, so no overlay shows until a tap or setPlayingStateOfItem sets a position.
     */
    private var playingVideoPosition = -1

    internal class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        val tvShowName: TextView = view.findViewById(R.id.tvShowName)
        val progressTextView: TextView = view.findViewById(R.id.progress_text_view)
        val progressIndicator: LinearProgressIndicator = view.findViewById(R.id.progress_indicator)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val tvShowNameArtwork: TextView = view.findViewById(R.id.tvShowNameArtwork)
        val rlPlaying: RelativeLayout = view.findViewById(R.id.rl_playing)
        val ivVideoThumbnail: ImageView = view.findViewById(R.id.ivVideoThumbnail)
        val ivDownload: ImageView = view.findViewById(R.id.ivDownload)
        val downloadView: ConstraintLayout = view.findViewById(R.id.download_view)
        val cancelButton: ImageView = view.findViewById(R.id.cancel_button)
        val downloadIndicator: ImageView = view.findViewById(R.id.downloadIndicator)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.on_demand_video_program_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val videoContent: MixContentModel = dataSet[position]

        viewHolder.tvShowName.text = videoContent.meta?.content?.firstOrNull()?.title
        viewHolder.tvDescription.text = videoContent.meta?.content?.firstOrNull()?.description
        viewHolder.tvShowNameArtwork.text = videoContent.meta?.content?.firstOrNull()?.title


        // Both conditions must hold. For example, if item 3 has playing set but
        // playingVideoPosition is 5, row 3 stays hidden. The values are read at bind time, so a
        // change only appears after the row is rebound.
        if (dataSet[position].playing && playingVideoPosition == position){
            viewHolder.rlPlaying.visibility = View.VISIBLE
        } else {
            viewHolder.rlPlaying.visibility = View.GONE
        }




        viewHolder.ivVideoThumbnail.loadImage(videoContent.meta?.content?.firstOrNull()?.image?.thumbnail)

        viewHolder.itemView.setOnClickListener {
            // The tapped position is recorded before the caller is notified, so a later rebind of
            // this row shows its overlay once the item's playing flag is also true.
            playingVideoPosition = position
            childClickListener(position, videoContent)
        }

        viewHolder.ivDownload.setOnClickListener{
            // The holder itself is passed so the caller can reach this row's progress and download
            // views.
            downloadListener(viewHolder, videoContent)
        }

        // After each bind, exactly one of the downloaded indicator and the download button is
        // visible.
        if (OfflineContentDbCache.getInstance().contains(videoContent.id)) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
            viewHolder.ivDownload.visibility = View.GONE

        } else {
            viewHolder.downloadIndicator.visibility = View.GONE
            viewHolder.ivDownload.visibility = View.VISIBLE

        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Sets the item's flag and the position together so the overlay condition holds for this row.
     * The position must be within dataSet, or indexing throws. The adapter is not notified here,
     * so the caller must trigger a rebind for the change to show. Only one position is kept, so an
     * earlier row whose flag is still true hides when rebound, because its position no longer
     * matches.
     */
    fun setPlayingStateOfItem(position: Int){
        dataSet[position].playing = true
        playingVideoPosition = position
    }

}
