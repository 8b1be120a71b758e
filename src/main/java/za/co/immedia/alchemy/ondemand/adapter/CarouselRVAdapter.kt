/*
 * Binds a list of child segments into carousel cards and reports taps, long presses and options
 * presses back through three callbacks. Tapping an audio card flips the item's playing flag, but a
 * premium item flips only for subscribed users, and either way the row is rebound. The rebind runs
 * through the payload-aware overload and then into the full bind, where the holder reads that same
 * flag to pick the play or pause icon. A Bundle payload carrying progress and duration instead
 * updates only the progress display and skips the full rebind.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemCarouselBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.loadImage

class CarouselRVAdapter(private val carouselDataList: List<MixFeedMenuModel.Segment.ChildSegment>,
                        private val mListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit,
                        private val playPauseClickListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit,
                        private val onOptionClickListener: (MixFeedMenuModel.Segment.ChildSegment, Int, RecyclerView.ViewHolder) -> Unit) :
    RecyclerView.Adapter<CarouselRVAdapter.CarouselItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemViewHolder {
        val binding = ItemCarouselBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return CarouselItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder, position: Int) {
        val model = carouselDataList[position]
        holder.with(model)
        holder.enableDownloadIndicator(true)
        holder.setOnClickOptionsListener {
            // The position captured here is the one from this bind. It is passed to the callback
            // as-is when the options button is pressed.
            this@CarouselRVAdapter.onOptionClickListener(model, position, holder)
        }
        holder.itemView.setOnClickListener {
            val isAudio = model.item?.contentType == "Audio"
            if (isAudio) {
                // The double-bang throws a NullPointerException if the item or its playing flag is
                // null.
                val isPlaying = !(model.item?.playing!!)
                // Premium content only toggles playback state for subscribed users
                if (model.item?.premium != true || (App.isGooglePlayServicesAvailable() && SubscriptionHelper.getInstance(
                        holder.itemView.context as Activity
                    ).isSubscribed)
                ) {
                    model.item?.playing = isPlaying
                }
                // This runs even when the flag was not toggled. The call carries no payload, so it
                // falls through to the full bind and redraws the icon from the current flag.
                notifyItemChanged(position)
            }
            // Runs for every content type, after any toggle, so the callback sees the updated
            // playing flag.
            playPauseClickListener.invoke(model, position)
        }
        holder.itemView.setOnLongClickListener {
            if (model.item?.contentType == "Audio") {
                this@CarouselRVAdapter.onOptionClickListener(model, position, holder)
            }
            // Returning true consumes every long press, including for non-audio items, which only
            // get the options callback skipped.
            return@setOnLongClickListener true
        }
    }
    override fun onBindViewHolder(
        holder: CarouselItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. If it is not a Bundle, or a key is missing, both values
        // become 0. For example, progress 30000 and duration 120000 are passed straight to
        // setPlaybackProgress.
        if (payloads.isNotEmpty()) {
            val bundle = payloads[0] as? Bundle
            holder.setPlaybackProgress(
                bundle?.getLong("progress") ?: 0L,
                bundle?.getLong("duration") ?: 0L
            )
        } else {
            // An empty payload list goes to the base class, which calls the two-argument full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return carouselDataList.size
    }

    class CarouselItemViewHolder(val binding: ItemCarouselBinding) :
        OnDemandViewHolder(binding) {
        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            childSegment.item?.apply {
                if (this.contentType == "Audio") binding.playPauseButton.visibility =
                    View.VISIBLE
                else binding.playPauseButton.visibility = View.GONE
            }

            binding.tvShowNameArtwork.text = childSegment.title
            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description

            // Square-image tenants get a flat semi-transparent overlay. All others get the
            // rounded-bottom drawable.
            if (!TenantConfig.hasSquareImage) {
                binding.llContent.background =
                    ContextCompat.getDrawable(
                        binding.tvDescription.context,
                        R.drawable.bg_bottom_rounded_corner
                    )
            } else {
                binding.llContent.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.tvDescription.context,
                        R.color.image_overlay_50_opacity
                    )
                )
            }
            // The same radius rounds both the thumbnail and the card, and square-image tenants get
            // 0 for both.
            val radius =
                binding.llContent.context.resources.getDimension(R.dimen.corner_raduis_15dp)
            binding.ivAudioThumb.shapeAppearanceModel =
                binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                    .setAllCornerSizes(if (!TenantConfig.hasSquareImage) radius else 0F).build()
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)

            // A null or false playing flag shows the play icon. This is why toggling and rebinding
            // in the click handler swaps the icon.
            val placeholder = ContextCompat.getDrawable(
                binding.playPauseButton.context,
                if (childSegment.item?.playing == true) R.drawable.ic_pause_black
                else R.drawable.ic_play_black
            )
            // This overrides the visibility set at the top of the method. Video items also show
            // the button, and a null item hides it.
            binding.playPauseButton.isVisible =
                childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "Video"
            binding.playPauseButton.setImageDrawable(placeholder)

            binding.listItemVideoCardView.shapeAppearanceModel =
                binding.listItemVideoCardView.shapeAppearanceModel
                    .toBuilder().setAllCornerSizes(if (TenantConfig.hasSquareImage) 0F else radius).build()

            childSegment.item?.let {
                setupDownloadIndicator(binding.downloadIndicator, it)
            }
            setLiveBroadcastStatus(
                binding.listItemVideoCardView,
                binding.tvStatus,
                childSegment.liveBroadcastStatus
            )
            setPlayback(childSegment)
            setOptionButton(childSegment, binding.optionsButton)
        }

        override fun setOnClickOptionsListener(listener: View.OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)
        }
    }
}
