package za.co.immedia.alchemy.ui.boxcast

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.boxcast.android.BoxCastCallback
import com.boxcast.android.BoxCastClient
import com.boxcast.android.BoxCastException
import com.boxcast.android.model.Broadcast
import com.boxcast.android.model.BroadcastView
import com.google.android.material.card.MaterialCardView
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemTvBinding

class BoxCastTvVideoAdapter(
    values: List<Broadcast>,
    status: Int,
    context: Context,
    private val listener: OnBoxCastStreamClicked
) :
    RecyclerView.Adapter<BoxCastTvVideoAdapter.ViewHolder>() {

    private var broadcasts: List<Broadcast> = values
    private var broadCastStatus: Int = status
    /**
     * Used for the colours and the display density. Glide takes the item view's context instead.
     */
    private var mContext: Context = context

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

        // Two density-independent pixels become device pixels and are then truncated. Density 2.0
        // gives 4, and density 2.625 gives 5.25, stored as 5.
        val thickness = 2 * mContext.resources.displayMetrics.density
        val strokeWidth = thickness.toInt()
        // The status is one value for the whole adapter, so every item shows the same badge and
        // stroke: 2 means LIVE and 1 means UPCOMING.
        if (broadCastStatus == 2) {
            // LIVE
            holder.listItemVideoCardView.strokeWidth = strokeWidth
            holder.listItemVideoCardView.strokeColor =
                ContextCompat.getColor(mContext, android.R.color.holo_red_dark)
            holder.tvStatus.text = "LIVE"
            holder.tvStatus.visibility = View.VISIBLE
            holder.tvStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    mContext,
                    android.R.color.holo_red_dark
                )
            )
        } else if (broadCastStatus == 1) {
            // UPCOMING
            holder.listItemVideoCardView.strokeWidth = strokeWidth
            holder.listItemVideoCardView.strokeColor =
                ContextCompat.getColor(mContext, R.color.orange_upcoming)
            holder.tvStatus.text = "UPCOMING"
            holder.tvStatus.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    mContext,
                    R.color.orange_upcoming
                )
            )
            holder.tvStatus.visibility = View.VISIBLE
        } else {
            // Any other status clears the stroke and hides the badge, so no item gets a border or
            // label.
            holder.listItemVideoCardView.strokeWidth = 0
            holder.listItemVideoCardView.strokeColor =
                ContextCompat.getColor(mContext, android.R.color.white)
            holder.tvStatus.visibility = View.GONE
        }

        // Each bind, including a rebind after updateList, starts a new request for this
        // broadcast's view. Any earlier click listener is cleared here, and a new one is set
        // only when onSuccess runs while the holder still shows this broadcast.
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
        // The list may grow or shrink between polls, so the whole set is reported changed.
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
        val tvStatus: TextView = binding.tvStatus
        val listItemVideoCardView: MaterialCardView = binding.listItemVideoCardView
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
