/*
 * Displays the child segments of one parent segment as audio cards in a RecyclerView.
 * onCreateViewHolder wraps each inflated card in the inner ViewTypeChildItemViewHolder, whose
 * with() fills the card from a child segment and from the parent's inlineTextField2 setting. A
 * full bind also wires the options button, playback progress and download state. A bind with
 * payloads only refreshes the progress bar. Clicks flip the playing flag on the shared model items
 * in place, then rebind that row so the play/pause icon follows the flag.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.OnDemandAudioTodayViewAllBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandViewHolder
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.date.DateFormatHelper
import za.co.immedia.alchemy.utils.loadImage

class AudioViewAllTodayAdapter(
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    val parent: MixFeedMenuModel.Segment,
    private var mixTab: MixedTabSettings,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit,
    private val mOptionClickListener: (MixContentModel, Int, OnDemandViewHolder) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OnDemandAudioTodayViewAllBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewTypeChildItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is examined. A non-empty payload list whose first entry is any
        // other value leaves the holder untouched.
        if (payloads.isNotEmpty()) {
            if (payloads[0] == "playback_progress_update") {
                // Update only the playback progress bar
                if (holder is ViewTypeChildItemViewHolder) {
                    // A missing item, progress or duration falls back to 0, so the bar can still
                    // be drawn.
                    holder.setPlaybackProgress(
                        data[position].item?.playbackProgress ?: 0,
                        data[position].item?.playbackDuration ?: 0
                    )
                }
            }
        } else {
            // With no payloads, the base class delegates to the two-argument onBindViewHolder
            // below, which does the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Content and the options and download wiring apply only to OnDemandViewHolder instances.
        // The click and long-click handlers further down are attached to any holder.
        if (holder is OnDemandViewHolder) {
            holder.with(item)
            holder.enableDownloadIndicator(true)
            holder.setOnClickOptionsListener {
                item.item?.let {
                    mOptionClickListener.invoke(it, position, holder)
                }
            }
            // Progress is set up only when the holder's layout has a progress bar.
            if (holder.playbackProgressBar != null) {
                holder.setPlayback(item)
            }
            // The download state is checked against the tab's secondFeed value and tagged with the
            // mixed-content telemetry origin.
            item.item?.let { MixDownloadUtil.checkIfMixedDownloading(it,
                holder,
                mixTab.secondFeed,
                TelemetryOrigin.MixedContentItem
            ) }
        }
        holder.itemView.setOnClickListener {
            if ("Audio" == item.item?.contentType) {
                // The new state is the inverse of the current flag. The "Audio" check above means
                // the item is non-null by this point.
                val playing = !(item.item?.playing)!!
                // For premium items the flag flips only when Play Services is available and the
                // user is subscribed. Otherwise the row is still rebound and the listener still
                // fires, with the flag unchanged.
                if (item.item != null && item.item!!.premium) {
                    //payWall
                    if (App.isGooglePlayServicesAvailable()) {
                        // The view's context is cast to Activity to obtain the subscription
                        // helper.
                        if (SubscriptionHelper.getInstance((holder.itemView.context) as Activity)
                                .isSubscribed
                        ) {
                            item.item?.playing = playing
                        }
                    }
                } else {
                    item.item?.playing = playing
                }
                notifyItemChanged(position)
            }
            // Called on every click, whatever the content type, after any flag change, so the
            // listener sees the updated playing state.
            mListener.invoke(item, position)
        }
        holder.itemView.setOnLongClickListener {
            item.item?.let { mixContentModel ->
                if ("Audio" == mixContentModel.contentType) {
                    // Only Audio items open the options on a long press. Returning true consumes
                    // the event in all cases, so no normal click follows.
                    mOptionClickListener.invoke(mixContentModel, position, holder as OnDemandViewHolder)
                }
            }
            return@setOnLongClickListener true
        }
    }

    /**
     * Declared inner so that with() can read the adapter's parent segment.
     */
    inner class ViewTypeChildItemViewHolder(val binding: OnDemandAudioTodayViewAllBinding) :
        OnDemandViewHolder(binding) {
        override fun with(audioChildItem: MixFeedMenuModel.Segment.ChildSegment) {
            // Card height is a third of the screen width minus 15 pixels; on a 1080-pixel-wide
            // screen that gives 1080 / 3 - 15 = 345.
            binding.listItemVideoCardView.layoutParams.height = binding.listItemVideoCardView.context
                .resources.displayMetrics.widthPixels / 3 - 15
            binding.tvShowNameArtwork.text = audioChildItem.title
            binding.tvShowName.text = audioChildItem.title
            // The second text line is picked by an exact, case-sensitive match on
            // inlineTextField2. A value matching none of the branches leaves the view visible
            // without setting its text, so a recycled view keeps the text from its last bind.
            if (parent.inlineTextField2.isNullOrBlank()){
                binding.tvDescription.visibility = View.GONE
            }else{
                binding.tvDescription.visibility = View.VISIBLE
                if (parent.inlineTextField2.equals("Title")){
                    binding.tvDescription.text = audioChildItem.title
                }else if (parent.inlineTextField2.equals("Description")){
                    binding.tvDescription.text = audioChildItem.description
                }else if (parent.inlineTextField2.equals("Summary")){
                    binding.tvDescription.text = audioChildItem.item?.summary
                }else if (parent.inlineTextField2.equals("Albumn")){
                    binding.tvDescription.text = audioChildItem.item?.albumn
                }else if (parent.inlineTextField2.equals("Artist")){
                    binding.tvDescription.text = audioChildItem.item?.artist
                }else if (parent.inlineTextField2.equals("Blurb")){
                    binding.tvDescription.text = audioChildItem.item?.blurb
                }else if (parent.inlineTextField2.equals("AlbumnYear")){
                    binding.tvDescription.text = audioChildItem.item?.albumnYear
                }else if (parent.inlineTextField2.equals("ReleaseDate")){
                    // For "ReleaseDate", publishedAt is shown as a relative time string, not a
                    // formatted date.
                    binding.tvDescription.text = DateFormatHelper.getTimeAgoString(binding.tvDescription.context,audioChildItem.item?.publishedAt)
                }else if (parent.inlineTextField2.equals("Length")){
                    val durationText = audioChildItem.item?.let { MixContentUtil.getDurationInMinutes(it) }
                    binding.tvDescription.text = durationText
                }
            }
            binding.ivAudioThumb.loadImage(audioChildItem.thumbImage)
            // The play/pause button appears only for Audio or Video content.
            binding.playPauseButton.visibility = if (audioChildItem.item?.contentType == "Audio" ||  audioChildItem.item?.contentType == "Video") View.VISIBLE else View.GONE
            // The pause icon appears only when the item exists and its playing flag is true;
            // otherwise the play icon is used.
            binding.playPauseButton.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.playPauseButton.context,
                    if (audioChildItem.item != null && audioChildItem.item?.playing == true) R.drawable.ic_pause_black else R.drawable.ic_play_black
                )
            )
            // When the tenant config asks for square images, the corner radius of both the
            // thumbnail and the card is set to zero.
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f).build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f).build()
            }
            // The download indicator is set up only when the segment carries a content item.
            audioChildItem.item?.let { setupDownloadIndicator(binding.downloadIndicator, it) }
            setLiveBroadcastStatus(
                binding.listItemVideoCardView,
                binding.tvStatus,
                audioChildItem.liveBroadcastStatus
            )
            setOptionButton(audioChildItem, binding.optionsButton)
        }

        /**
         * Routes the adapter's options callback to this layout's options button.
         */
        override fun setOnClickOptionsListener(listener: View.OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)
        }
    }
}
