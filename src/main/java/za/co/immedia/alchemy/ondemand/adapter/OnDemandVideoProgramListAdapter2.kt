package za.co.immedia.alchemy.ondemand.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

class OnDemandVideoProgramListAdapter2(
    private val dataSet: List<MixContentModel>,
    private val childClickListener: (Int, MixContentModel) -> Unit,
    private val downloadListener: (ViewHolder, MixContentModel) -> Unit,
    private val optionClickListener: (MixContentModel, ViewHolder) -> Unit
) : RecyclerView.Adapter<OnDemandVideoProgramListAdapter2.ViewHolder>() {

    /**
     * -1 means no row is playing. It is set only by a play tap or by setPlayingStateOfItem.
     */
    private var playingVideoPosition = -1

    /** Provide a reference to the type of views that you are using (custom ViewHolder).  */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val topTimestampTextView: TextView = view.findViewById(R.id.top_timestamp_text_view)
        val tvShowName: TextView = view.findViewById(R.id.header_title_text_view)
        val progressTextView: TextView = view.findViewById(R.id.progress_text_view)
        val progressIndicator: LinearProgressIndicator = view.findViewById(R.id.progress_indicator)

        val tvDescription: TextView = view.findViewById(R.id.tvAudioDownloadDescription)
        val ivVideoThumbnail: ImageView = view.findViewById(R.id.iv_audio_thumb)
        val playPauseButton: ImageView = view.findViewById(R.id.play_pause_button)
        val optionsButton: ImageView = view.findViewById(R.id.options_button)
        val downloadView: ConstraintLayout = view.findViewById(R.id.download_view)
        val cancelButton: ImageView = view.findViewById(R.id.cancel_button)
        val downloadIndicator: ImageView = view.findViewById(R.id.downloadIndicator)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_on_demand_mix_audio, viewGroup, false)

        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        val mixContentModel = dataSet[position]
        // A null meta, or a null or empty content list, leaves the title, description and
        // thumbnail null.
        val content = mixContentModel.meta?.content?.firstOrNull()
        viewHolder.tvShowName.text = content?.title
        viewHolder.tvDescription.text = content?.description
        viewHolder.ivVideoThumbnail.loadImage(content?.image?.thumbnail)
        val playPauseDrawable = ContextCompat.getDrawable(
            viewHolder.playPauseButton.context,
            if (mixContentModel.playing && playingVideoPosition == position) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
        )
        ColorFilterUtil.setColorFilter(playPauseDrawable, Color.WHITE)
        viewHolder.playPauseButton.setImageDrawable(playPauseDrawable)
        // Clears a stale playing flag on any model that is not at playingVideoPosition, so at most
        // one bound row keeps playing = true. The drawable above uses the same test, so icon and
        // flag agree.
        mixContentModel.playing = mixContentModel.playing && playingVideoPosition == position
        viewHolder.playPauseButton.setOnClickListener {
            if (!mixContentModel.playing) {
                // Records the position before the callback and only when this row is not already
                // playing, so tapping the playing row does nothing.
                playingVideoPosition = position
                childClickListener(position, mixContentModel)
            }
        }
        viewHolder.optionsButton.setOnClickListener {
            optionClickListener(mixContentModel, viewHolder)
        }

        // Both branches set visibility because recycled holders keep the last row's state.
        if (OfflineContentDbCache.getInstance().contains(mixContentModel.id)) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
        } else
            viewHolder.downloadIndicator.visibility = View.GONE
    }

    /**
     * Does not notify the adapter, so the caller must rebind for the icon to change. The
     * previously playing model keeps its flag until its next bind clears it.
     */
    fun setPlayingStateOfItem(position: Int) {
        dataSet[position].playing = true
        playingVideoPosition = position
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataSet.size

}
