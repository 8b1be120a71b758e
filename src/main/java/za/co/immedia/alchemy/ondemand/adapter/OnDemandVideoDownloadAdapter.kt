/*
 * Binds a fixed list of mix content items to rows inflated from list_item_on_demand_mix_audio,
 * filling each row's title, description and thumbnail from the item's first content entry. On each
 * bind it checks OfflineContentDbCache by item id to show or hide the download indicator. Row taps
 * go to onItemClickListener, and the options button calls deleteClickListener with the bound
 * position and item. The adapter keeps no state beyond the list and the two callbacks given at
 * construction.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.progressindicator.LinearProgressIndicator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.loadImage

/**
 * The list is only read here, so a caller that changes the list must also notify the adapter.
 */
internal class OnDemandVideoDownloadAdapter(
    private val dataSet: List<MixContentModel>,
    private val deleteClickListener: (
        itemPosition: Int, audioContent: MixContentModel,
    ) -> Unit,
    private val onItemClickListener: (MixContentModel) -> Unit
) : RecyclerView.Adapter<OnDemandVideoDownloadAdapter.ViewHolder>() {

    /**
     * Each row view is looked up once, when the holder is created, so binding only assigns values;
     * every id must exist in the inflated layout.
     */
    internal class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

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

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.list_item_on_demand_mix_audio, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val videoContent = dataSet[position]
        // Only the first entry of meta.content is used. If meta or content is null or the list is
        // empty, the chain yields null and the text is cleared, which also removes text left from
        // a recycled row.
        viewHolder.tvShowName.text = videoContent.meta?.content?.firstOrNull()?.title
        viewHolder.tvDescription.text = videoContent.meta?.content?.firstOrNull()?.description
        viewHolder.ivVideoThumbnail.loadImage(videoContent.meta?.content?.firstOrNull()?.image?.thumbnail)

        // The cache is queried on every bind, so the indicator reflects the cache at that moment
        // and a visible row changes only when it is rebound.
        if (OfflineContentDbCache.getInstance().contains(videoContent.id)) {
            viewHolder.downloadIndicator.visibility = View.VISIBLE
        } else {
            viewHolder.downloadIndicator.visibility = View.GONE
        }

        // Listeners are set again on every bind, so a recycled holder reports the item it now
        // shows.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener(videoContent)
        }

        viewHolder.optionsButton.setOnClickListener {
            // The position given to this bind is passed with the item, so the caller can tell
            // which row to remove or refresh.
            deleteClickListener(position, videoContent)
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }
}
