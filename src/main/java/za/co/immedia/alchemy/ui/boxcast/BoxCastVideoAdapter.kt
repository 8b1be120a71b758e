package za.co.immedia.alchemy.ui.boxcast

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.boxcast.android.BoxCastCallback
import com.boxcast.android.BoxCastClient
import com.boxcast.android.BoxCastException
import com.boxcast.android.model.Broadcast
import com.boxcast.android.model.BroadcastView
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemTvBinding

/**
 * Uses the same list item layout as BoxCastTvVideoAdapter but draws no status stroke or badge.
 * Only the thumbnail and title are bound.
 */
class BoxCastVideoAdapter(
    values: List<Broadcast>,
    private val listener: OnBoxCastStreamClicked
) :
    RecyclerView.Adapter<BoxCastVideoAdapter.ViewHolder>() {

    private var broadcasts: List<Broadcast> = values

    /**
     * On Create View Holder
     *
     * @param parent: ViewGroup
     * @param viewType: Int
     * @return ViewHolder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // False, because RecyclerView attaches the item view itself.
        val binding =
            ListItemTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * On Bind View Holder
     *
     * @param holder: ViewHolder
     * @param position: Int
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val broadcast = broadcasts[position]
        holder.title.text = broadcast.name

        GlideApp.with(holder.itemView.context)
            .load(broadcast.thumbnailUri)
            .placeholder(R.drawable.bg_placeholder)
            .into(holder.image)
        // A request runs on every bind. Any earlier click action is cleared here, and the item gets
        // a new one only when the broadcast view arrives while the holder still shows it.
        holder.itemView.setOnClickListener(null)
        holder.itemView.tag = broadcast.id
        BoxCastClient.getInstance().getBroadcastView(
            broadcast.id,
            object : BoxCastCallback<BroadcastView>() {
                override fun onSuccess(result: BroadcastView) {
                    // The item becomes playable once its view details are loaded
                    if (holder.itemView.tag != broadcast.id) return
                    holder.itemView.setOnClickListener {
                        listener.playVideo(result, broadcast)
                    }
                }

                override fun onError(error: BoxCastException) {
                    // The item simply stays without a click action
                }
            })
    }

    /**
     * Get item count
     *
     * @return int
     */
    override fun getItemCount(): Int {
        return broadcasts.size
    }

    /**
     * Update List
     *
     * @param newList: List<Broadcast>
     */
    fun updateList(newList: List<Broadcast>) {
        this.broadcasts = newList
        // The list may grow or shrink between polls, so the whole set is reported changed and
        // each row rebinds and requests its broadcast view again.
        notifyDataSetChanged()
    }

    /**
     * View Holder
     *
     * @property binding: ListItemTvBinding
     * @constructor
     */
    inner class ViewHolder(binding: ListItemTvBinding) : RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.idVideoThumbnail
        val title: TextView = binding.idVideosTitleText
    }

    /**
     * On BoxCast Stream Clicked
     *
     */
    interface OnBoxCastStreamClicked {
        /**
         * Play Video
         *
         * @param broadcastView: BroadcastView
         * @param broadcast: Broadcast
         */
        fun playVideo(broadcastView: BroadcastView, broadcast: Broadcast)
    }
}
