/*
 * Shows up to ten child items of one feed segment as cards in a RecyclerView row, with a single
 * card layout for the whole row. The layout is chosen from the parent segment's title and
 * displayType. onCreateViewHolder inflates the matching binding and wraps it in one of six inner
 * holders. Each holder's with() sizes the views, fills in text, artwork and status, and reuses the
 * adapter's mixTab and parentItem settings. Full binds wire up tap, long-press and options
 * callbacks and sync the download state, while payload binds only push playback progress into an
 * already bound card.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.OnDemandAudioChildItemBinding
import za.co.immedia.alchemy.databinding.OnDemandAudioFeaturedChildItemBinding
import za.co.immedia.alchemy.databinding.OnDemandAudioSplitRowItemBinding
import za.co.immedia.alchemy.databinding.OnDemandMoodItemBinding
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.enums.ImageAspect
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.date.DateFormatHelper
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

/**
 * The three function parameters are how cards report taps back to the owner. mListener gets
 * ordinary taps, playPauseClickListener gets taps in ONDEMAND_TODAY tabs on items that have
 * content, and onOptionClickListener gets options-button taps and Audio/File long presses.
 * parentItem and mixTab are read during every bind, so cards always follow the segment and tab
 * they were built with.
 */
class AudioChildAdapter(
    private var mixTab: MixedTabSettings,
    val data: List<MixFeedMenuModel.Segment.ChildSegment>,
    private val parentItem: MixFeedMenuModel.Segment,
    private val mListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit,
    private val playPauseClickListener: (MixFeedMenuModel.Segment.ChildSegment, Int) -> Unit,
    private val onOptionClickListener: (MixFeedMenuModel.Segment.ChildSegment, Int, RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // At most 10 items are shown per row
    override fun getItemCount(): Int {
        // Because the count is capped, positions passed to the bind methods never go past index 9,
        // so data[position] stays in range even for longer lists. For example, 15 children show 10
        // cards and 3 children show 3.
        if (data.size > 10)
            return 10
        else
            return data.size
    }

    /**
     * The viewType comes from getItemViewType. Both functions must use the same constants, or a
     * card is inflated with a layout its holder does not expect.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Three branches inflate OnDemandAudioChildItemBinding but wrap it in different holders:
        // TODAY_FEATURED, SPLIT and the fallback. The holder class, not the layout, decides how
        // the card is sized and filled.
        return when (viewType) {
            VIEW_TYPE_FEATURED -> {
                val itemBinding =
                    OnDemandAudioFeaturedChildItemBinding.inflate(inflater, parent, false)
                ViewTypeFeaturedChildItemViewHolder(itemBinding)
            }

            VIEW_TYPE_TODAY_FEATURED -> {
                val itemBinding =
                    OnDemandAudioChildItemBinding.inflate(inflater, parent, false)
                ViewTypeTodayFeaturedChildItemViewHolder(itemBinding)
            }

            VIEW_TYPE_MOSAIC -> {
                val itemBinding =
                    OnDemandMoodItemBinding.inflate(inflater, parent, false)
                ViewTypeMoodChildItemViewHolder(itemBinding)
            }

            // The split display type uses ViewTypeTodayItemViewHolder, which sizes its square card
            // from the screen width.
            VIEW_TYPE_SPLIT -> {
                val itemBinding =
                    OnDemandAudioChildItemBinding.inflate(inflater, parent, false)

                ViewTypeTodayItemViewHolder(itemBinding)
            }

            VIEW_TYPE_SPLIT_ROW -> {
                val itemBinding =
                    OnDemandAudioSplitRowItemBinding.inflate(inflater, parent, false)
                ViewTypeSplitRowItemViewHolder(itemBinding)
            }

            else -> {
                // VIEW_TYPE_REGULAR, and any unknown value, lands here.
                val itemBinding =
                    OnDemandAudioChildItemBinding.inflate(inflater, parent, false)
                ViewTypeChildItemViewHolder(itemBinding)
            }
        }
    }

    /**
     * The values are not in declaration order (MOSAIC is 3). They only need to be distinct,
     * because they are used solely to match getItemViewType against onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_FEATURED = 1
        const val VIEW_TYPE_REGULAR = 2
        const val VIEW_TYPE_TODAY_FEATURED = 4
        const val VIEW_TYPE_SPLIT = 5
        const val VIEW_TYPE_MOSAIC = 3
        const val VIEW_TYPE_SPLIT_ROW = 6
    }

    /**
     * The result depends only on parentItem, never on position, so every card in one adapter has
     * the same type. The title check runs first. A title containing "EXCLUSIVES!" (case-sensitive)
     * gives FEATURED even when displayType is 1 to 4.
     */
    override fun getItemViewType(position: Int): Int {
        if (!parentItem.title.isNullOrEmpty() && parentItem.title!!.contains("EXCLUSIVES!")) {
            return VIEW_TYPE_FEATURED
        }
        // displayType maps as 1 to TODAY_FEATURED, 2 to SPLIT, 3 to MOSAIC and 4 to SPLIT_ROW.
        // Null or any other value falls through to REGULAR.
        if (parentItem.displayType == 1) {
            return VIEW_TYPE_TODAY_FEATURED
        } else if (parentItem.displayType == 2) {
            return VIEW_TYPE_SPLIT
        } else if (parentItem.displayType == 3) {
            return VIEW_TYPE_MOSAIC
        } else if (parentItem.displayType == 4) {
            return VIEW_TYPE_SPLIT_ROW
        }
        return VIEW_TYPE_REGULAR
    }

    /**
     * RecyclerView calls this overload first. With no payloads, super forwards to the two-argument
     * onBindViewHolder for a full bind. With payloads, only the progress bar is refreshed, so
     * text, artwork and listeners stay as last bound.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read. If it is not a Bundle, or lacks a key, progress and
            // duration both become 0L and are still pushed to the holder.
            val bundle = payloads[0] as? Bundle
            val progress = bundle?.getLong("progress") ?: 0L
            val duration = bundle?.getLong("duration") ?: 0L
            // ViewTypeMoodChildItemViewHolder has no branch here, so mosaic cards ignore progress
            // payloads.
            when (holder) {
                is ViewTypeChildItemViewHolder -> holder.setPlaybackProgress(progress, duration)
                is ViewTypeFeaturedChildItemViewHolder -> holder.setPlaybackProgress(
                    progress,
                    duration
                )

                is ViewTypeTodayItemViewHolder -> holder.setPlaybackProgress(progress, duration)
                is ViewTypeSplitRowItemViewHolder -> holder.setPlaybackProgress(progress, duration)
                is ViewTypeTodayFeaturedChildItemViewHolder -> holder.setPlaybackProgress(
                    progress,
                    duration
                )
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * This is a full bind. Every holder created by this adapter extends OnDemandViewHolder, so the
     * first block runs for each card. The click listeners capture this call's position and
     * childSegment, so a card reports the index it had when last bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        val childSegment = data[position]

        if (holder is OnDemandViewHolder) {
            holder.with(childSegment)
            // The download indicator is enabled for every card type, including those whose with()
            // never calls setupDownloadIndicator.
            holder.enableDownloadIndicator(true)
            holder.setOnClickOptionsListener({
                onOptionClickListener(childSegment, position, holder)
            })

            // Playback is set only on holders that expose a progress bar.
            if (holder.playbackProgressBar != null)
                holder.setPlayback(childSegment)

            // The download check is skipped for segments without an item. It passes the tab's
            // secondFeed and the MixedContentItem telemetry origin.
            childSegment.item?.let {
                MixDownloadUtil.checkIfMixedDownloading(
                    it,
                    holder,
                    mixTab.secondFeed,
                    TelemetryOrigin.MixedContentItem
                )
            }
        }

        // Outside ONDEMAND_TODAY tabs, and for segments without an item, a tap goes to mListener.
        // Inside ONDEMAND_TODAY, any segment with an item goes to playPauseClickListener, whatever
        // its contentType. Only Audio items also flip their playing flag locally.
        holder.itemView.setOnClickListener {
            if (mixTab.ui == MixUI.ONDEMAND_TODAY) {
                if (childSegment.item != null) {
                    if ("Audio" == childSegment.item?.contentType) {
                        // The new value is computed before the premium check. playing is
                        // force-unwrapped here, so Audio items reaching this line are expected to
                        // carry a non-null flag.
                        val playing = !(childSegment.item?.playing!!)
                        // Premium audio only toggles for subscribed users
                        if (childSegment.item != null && childSegment.item!!.premium) {
                            if (App.isGooglePlayServicesAvailable()) {
                                // The cast needs the holder's view to be inflated with an Activity
                                // context, since SubscriptionHelper is looked up per activity.
                                val activity = holder.itemView.context as Activity
                                val helper = SubscriptionHelper.getInstance(activity)
                                if (helper.isSubscribed()) {
                                    childSegment.item?.playing = playing
                                }
                            }
                        } else {
                            childSegment.item?.playing = playing
                        }
                        // This runs even when a premium item was not toggled, for example on
                        // devices without Google Play Services or for unsubscribed users. No
                        // payload is passed, so it causes a full rebind, which redraws the
                        // play/pause icon from the updated playing flag.
                        notifyItemChanged(position)
                    }
                    // This is called for every item in this tab, including non-Audio ones and
                    // premium ones whose flag was left unchanged.
                    playPauseClickListener(childSegment, position)
                } else {
                    mListener(childSegment, position)
                }
            } else {
                mListener(childSegment, position)
            }
        }

        // The long press is always consumed. Only Audio and File items open the options callback;
        // other types simply swallow the gesture.
        holder.itemView.setOnLongClickListener {
            if (childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "File") {
                onOptionClickListener(childSegment, position, holder)
                return@setOnLongClickListener true
            }
            return@setOnLongClickListener true
        }
    }

    /**
     * The icon is chosen by content type. For example, ("Audio", playing true) gives
     * ic_pause_black. ("Audio", null or false) gives ic_play_black, because isPlaying is compared
     * with == true. "Video" always gets the play icon. A null or unrecognised contentType returns
     * null, which clears the button image.
     */
    fun getContentIcon(
        isPlaying: Boolean?,
        contentType: String?,
        context: Context
    ): Drawable? {
        return contentType?.let {
            when (contentType) {
                "Audio" -> ContextCompat.getDrawable(
                    context,
                    if (isPlaying == true) R.drawable.ic_pause_black else R.drawable.ic_play_black
                )

                "Web" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_web
                ).also {
                    // The Web and Image/GIF drawables are tinted white after loading. The also
                    // block runs on the drawable getDrawable returned, so the same instance is
                    // both tinted and returned.
                    ColorFilterUtil.setColorFilter(
                        it,
                        Color.WHITE
                    )
                }

                "Video" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_play_black
                )

                "File" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_file_unkown
                )

                "Image", "GIF" -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_image_stack
                ).also {
                    ColorFilterUtil.setColorFilter(
                        it,
                        Color.WHITE
                    )
                }

                else -> null
            }
        }
    }

    /**
     * This holder is used for segments whose title contains "EXCLUSIVES!". It has fixed large card
     * dimensions, always shows the title and description, and draws the broadcast status badge
     * itself instead of calling setLiveBroadcastStatus.
     */
    inner class ViewTypeFeaturedChildItemViewHolder(val binding: OnDemandAudioFeaturedChildItemBinding) :
        OnDemandViewHolder(binding) {

        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            // The card, title and description all share the big album width, so the text lines up
            // under the artwork. Only the card gets the big height.
            binding.listItemVideoCardView.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.tvShowName.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.tvDescription.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_big)
            binding.listItemVideoCardView.layoutParams.height =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height_big)

            // This is skipped when the segment has no item, so a recycled card keeps whatever
            // indicator state it had before.
            childSegment.item?.let { item ->
                val indicator = binding.downloadIndicator
                setupDownloadIndicator(indicator, item)
            }
            // The play button is shown only for Audio and Video items, and hidden for everything
            // else, including segments without an item.
            binding.playPauseButton.visibility =
                if (childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "Video") View.VISIBLE else View.GONE

            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description
            // Corners are only squared off, never restored. This does not matter because
            // TenantConfig.hasSquareImage is read the same way for every card.
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
            binding.playPauseButton.setImageDrawable(
                getContentIcon(
                    childSegment.item?.playing,
                    childSegment.item?.contentType,
                    binding.playPauseButton.context
                )
            )

            // liveBroadcastStatus 1 shows an orange "UPCOMING" badge and 2 shows a red "LIVE"
            // badge. Any other value hides the badge. Each branch sets visibility, so a recycled
            // card never keeps a badge from its previous segment.
            when (childSegment.liveBroadcastStatus) {
                1 -> {
                    binding.tvStatus.text = "UPCOMING"
                    binding.tvStatus.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.tvStatus.context,
                            R.color.orange_upcoming
                        )
                    )
                    binding.tvStatus.visibility = View.VISIBLE
                }

                2 -> {
                    binding.tvStatus.text = "LIVE"
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.tvStatus.context,
                            android.R.color.holo_red_dark
                        )
                    )
                }

                else -> {
                    binding.tvStatus.visibility = View.GONE
                }
            }

            // The same options-button setup is shared by every holder except the mosaic one.
            setOptionButton(childSegment, binding.optionsButton)
        }

        /**
         * The click listener passed from onBindViewHolder is attached to the options button.
         */
        override fun setOnClickOptionsListener(listener: OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)
        }
    }

    /**
     * The mosaic layout shows only the title and artwork. It has no play button, options button,
     * status badge or download indicator setup, and it ignores the options listener.
     */
    inner class ViewTypeMoodChildItemViewHolder(val binding: OnDemandMoodItemBinding) :
        OnDemandViewHolder(binding) {
        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            // The tile height is half the screen width plus 32 raw pixels. For example, a
            // 1080-pixel-wide screen gives 540 + 32 = 572 pixels. The overlay gets the same height
            // so it covers the whole tile.
            binding.rlAudioChildItem.layoutParams.height =
                (binding.rlAudioChildItem.context.resources.displayMetrics.widthPixels / 2) + 32
            binding.ivOverlay.layoutParams.height =
                (binding.ivOverlay.context.resources.displayMetrics.widthPixels / 2) + 32
            binding.tvShowName.text = childSegment.title
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.ivOverlay.shapeAppearanceModel =
                    binding.ivOverlay.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
        }

        /**
         * This is intentionally empty. The mosaic layout is wired without an options button, and
         * long press still reaches onOptionClickListener through itemView.
         */
        override fun setOnClickOptionsListener(listener: OnClickListener) {

        }
    }

    /**
     * This is the default holder for REGULAR rows. The card size follows the item's image aspect.
     * The two text lines are chosen by the parent segment's inlineTextField1 and inlineTextField2.
     * The play button only appears in certain tab types.
     */
    inner class ViewTypeChildItemViewHolder(val binding: OnDemandAudioChildItemBinding) :
        OnDemandViewHolder(binding) {

        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {

            binding.tvShowNameArtwork.text = childSegment.title

            // imageAspect is compared with the enum's ordinal, so reordering ImageAspect would
            // change which size is picked. The 9:16 and 10:16 cases have their own dimensions.
            // Square and every other value, including a missing item, use the standard album size.
            if (childSegment.item != null && childSegment.item?.imageAspect == ImageAspect.Aspect9x16.ordinal) {
                binding.listItemVideoCardView.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_width)
                binding.listItemVideoCardView.layoutParams.height =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_height)
                binding.tvShowName.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_width)
                binding.tvDescription.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_width)
            } else if (childSegment.item != null && childSegment.item?.imageAspect == ImageAspect.Aspect10x16.ordinal) {
                binding.listItemVideoCardView.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_width)
                binding.listItemVideoCardView.layoutParams.height =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_height)
                binding.tvShowName.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_width)
                binding.tvDescription.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_width)
            } else if (childSegment.item != null && childSegment.item?.imageAspect == ImageAspect.AspectSquare.ordinal) {
                binding.listItemVideoCardView.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
                binding.listItemVideoCardView.layoutParams.height =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height)
                binding.tvShowName.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
                binding.tvDescription.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
            } else {
                binding.listItemVideoCardView.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
                binding.listItemVideoCardView.layoutParams.height =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height)
                binding.tvShowName.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
                binding.tvDescription.layoutParams.width =
                    binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)
            }

            // setupDownloadIndicator only runs when an item exists.
            childSegment.item?.let { item ->
                val indicator = binding.downloadIndicator
                setupDownloadIndicator(indicator, item)
            }

            // Audio shows the play button only in ONDEMAND_TODAY or EBOOK tabs. Video shows it in
            // any tab. All other types, and segments without an item, hide it.
            binding.playPauseButton.visibility =
                if ((mixTab.ui == MixUI.ONDEMAND_TODAY || mixTab.ui == MixUI.EBOOK) && childSegment.item?.contentType == "Audio") View.VISIBLE else if (childSegment.item?.contentType == "Video") View.VISIBLE else View.GONE

            // inlineTextField2 picks which field fills the description line, and inlineTextField1
            // below does the same for the title line. The match is an exact, case-sensitive
            // comparison against the listed names, spelled as they stand, for example "Albumn". A
            // non-blank value outside the list leaves the line's text as it was. Blank or null
            // falls back to the description here and the title below.
            if (!parentItem.inlineTextField2.isNullOrBlank()) {
                if (parentItem.inlineTextField2.equals("Title")) {
                    binding.tvDescription.text = childSegment.title
                } else if (parentItem.inlineTextField2.equals("Description")) {
                    binding.tvDescription.text = childSegment.description
                } else if (parentItem.inlineTextField2.equals("Summary")) {
                    binding.tvDescription.text = childSegment.item?.summary
                } else if (parentItem.inlineTextField2.equals("Albumn")) {
                    binding.tvDescription.text = childSegment.item?.albumn
                } else if (parentItem.inlineTextField2.equals("Artist")) {
                    binding.tvDescription.text = childSegment.item?.artist
                } else if (parentItem.inlineTextField2.equals("Blurb")) {
                    binding.tvDescription.text = childSegment.item?.blurb
                } else if (parentItem.inlineTextField2.equals("AlbumnYear")) {
                    binding.tvDescription.text = childSegment.item?.albumnYear
                } else if (parentItem.inlineTextField2.equals("ReleaseDate")) {
                    // ReleaseDate is shown as a relative time string built from the item's
                    // publishedAt.
                    binding.tvDescription.text = DateFormatHelper.getTimeAgoString(
                        binding.tvShowName.context,
                        childSegment.item?.publishedAt
                    )
                } else if (parentItem.inlineTextField2.equals("Length")) {
                    // Length shows the item's duration as formatted by MixContentUtil. It is null,
                    // and so empty, when the segment has no item.
                    val duration =
                        childSegment.item?.let { MixContentUtil.getDurationInMinutes(it) }
                    binding.tvDescription.text = duration
                } else if (parentItem.inlineTextField2.equals("Author")) {

                    // The author comes from the first entry of the item's meta content, or an
                    // empty string if any link in that chain is missing.
                    binding.tvDescription.text = childSegment.item?.meta?.content?.firstOrNull()?.author ?: ""
                } else if (parentItem.inlineTextField2.equals("Publisher")) {
                    binding.tvDescription.text = childSegment.item?.publisherName ?: ""
                }
            } else {
                binding.tvDescription.text = childSegment.description
            }

            if (!parentItem.inlineTextField1.isNullOrBlank()) {
                if (parentItem.inlineTextField1.equals("Title")) {
                    binding.tvShowName.text = childSegment.title
                } else if (parentItem.inlineTextField1.equals("Description")) {
                    binding.tvShowName.text = childSegment.description
                } else if (parentItem.inlineTextField1.equals("Summary")) {
                    binding.tvShowName.text = childSegment.item?.summary
                } else if (parentItem.inlineTextField1.equals("Albumn")) {
                    binding.tvShowName.text = childSegment.item?.albumn
                } else if (parentItem.inlineTextField1.equals("Artist")) {
                    binding.tvShowName.text = childSegment.item?.artist
                } else if (parentItem.inlineTextField1.equals("Blurb")) {
                    binding.tvShowName.text = childSegment.item?.blurb
                } else if (parentItem.inlineTextField1.equals("AlbumnYear")) {
                    binding.tvShowName.text = childSegment.item?.albumnYear
                } else if (parentItem.inlineTextField1.equals("ReleaseDate")) {
                    binding.tvShowName.text = DateFormatHelper.getTimeAgoString(
                        binding.tvShowName.context,
                        childSegment.item?.publishedAt
                    )
                } else if (parentItem.inlineTextField1.equals("Length")) {
                    val duration =
                        childSegment.item?.let { MixContentUtil.getDurationInMinutes(it) }
                    binding.tvShowName.text = duration
                } else if (parentItem.inlineTextField1.equals("Author")) {
                    binding.tvShowName.text = childSegment.item?.meta?.content?.firstOrNull()?.author ?: ""
                } else if (parentItem.inlineTextField1.equals("Publisher")) {
                    binding.tvShowName.text = childSegment.item?.publisherName ?: ""
                }
            } else {

                binding.tvShowName.text = childSegment.title
            }

            // Two lines are set only for these tab types. Since mixTab is shared by every card in
            // the adapter, recycled holders keep a consistent maxLines.
            if (mixTab.ui == MixUI.ONDEMAND_TODAY || mixTab.ui == MixUI.EBOOK) binding.tvShowName.maxLines =
                2


            // Corners are squared on both the image and its card so the artwork and its container
            // match.
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }

            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
            // The icon is rebuilt on every bind, so a rebind after the playing flag flips swaps
            // play and pause.
            binding.playPauseButton.setImageDrawable(

                getContentIcon(
                    childSegment.item?.playing,
                    childSegment.item?.contentType,
                    binding.playPauseButton.context
                )
            )

            val cardView = binding.listItemVideoCardView
            val statusView = binding.tvStatus
            // Unlike the featured holders, this one delegates the badge and card styling for
            // liveBroadcastStatus to the shared base helper.
            setLiveBroadcastStatus(
                cardView,
                statusView,
                childSegment.liveBroadcastStatus
            )
            val optionsButton = binding.optionsButton
            setOptionButton(childSegment,optionsButton)
        }

        /**
         * Options taps are routed to onOptionClickListener through this listener.
         */
        override fun setOnClickOptionsListener(listener: OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)
        }
    }

    /**
     * This holder is used for displayType 2. It draws a square card sized from the screen width, a
     * fixed two-line title and a hidden description.
     */
    inner class ViewTypeTodayItemViewHolder(val binding: OnDemandAudioChildItemBinding) :
        OnDemandViewHolder(binding) {

        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            // Each dimension is screen width divided by 2.5, truncated to an int. For example,
            // 1080 pixels gives 432, so the card is 432 by 432 and both text views are 432 wide.
            binding.listItemVideoCardView.layoutParams.width =
                (binding.listItemVideoCardView.context.resources.displayMetrics.widthPixels / 2.5).toInt()
            binding.listItemVideoCardView.layoutParams.height =
                (binding.listItemVideoCardView.context.resources.displayMetrics.widthPixels / 2.5).toInt()
            binding.tvShowName.layoutParams.width =
                (binding.tvShowName.context.resources.displayMetrics.widthPixels / 2.5).toInt()
            binding.tvDescription.layoutParams.width =
                (binding.tvDescription.context.resources.displayMetrics.widthPixels / 2.5).toInt()

            childSegment.item?.let { item ->
                val indicator = binding.downloadIndicator
                setupDownloadIndicator(indicator, item)
            }
            binding.playPauseButton.visibility =
                if (childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "Video") View.VISIBLE else View.GONE

            binding.tvShowName.text = childSegment.title
            // Setting min and max lines to 2 keeps every card in the row the same height, whether
            // the title is short or long.
            binding.tvShowName.minLines = 2
            binding.tvShowName.maxLines = 2
            // The description is hidden, but its text is still set so the view holds current data.
            binding.tvDescription.visibility = View.GONE
            binding.tvDescription.text = childSegment.description
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
            binding.playPauseButton.setImageDrawable(

                getContentIcon(
                    childSegment.item?.playing,
                    childSegment.item?.contentType,
                    binding.playPauseButton.context
                )
            )

            val cardView = binding.listItemVideoCardView
            val statusView = binding.tvStatus
            setLiveBroadcastStatus(
                cardView,
                statusView,
                childSegment.liveBroadcastStatus
            )

            val optionsButton = binding.optionsButton
            setOptionButton(childSegment,optionsButton)

        }

        override fun setOnClickOptionsListener(listener: OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)

        }
    }


    /**
     * This holder is used for displayType 4. It shows artwork beside a detail column of title,
     * description and duration. It does not call setupDownloadIndicator.
     */
    inner class ViewTypeSplitRowItemViewHolder(val binding: OnDemandAudioSplitRowItemBinding) :
        OnDemandViewHolder(binding) {

        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {
            binding.tvShowNameArtwork.text = childSegment.title
            // The card and the detail column share the album height so both sides of the row line
            // up. The text views use the mid width instead of the card width.
            binding.listItemVideoCardView.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width)

            binding.listItemVideoCardView.layoutParams.height =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height)

            binding.llContentDetail.layoutParams.height =
                binding.llContentDetail.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height)

            binding.tvShowName.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_mid)
            binding.tvDescription.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_mid)



            // The play button is shown only for Audio and Video items.
            binding.playPauseButton.visibility =
                if (childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "Video") View.VISIBLE else View.GONE

            binding.tvShowName.text = childSegment.title
            binding.tvDescription.text = childSegment.description

            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
            binding.playPauseButton.setImageDrawable(
                getContentIcon(
                    childSegment.item?.playing,
                    childSegment.item?.contentType,
                    binding.playPauseButton.context
                )
            )

            // The duration is null when the segment has no item, which clears text left over from
            // a recycled card.
            val duration =
                childSegment.item?.let { MixContentUtil.getDurationInMinutes(it) }
            binding.tvDuration.text = duration

            val cardView = binding.listItemVideoCardView
            val statusView = binding.tvStatus
            setLiveBroadcastStatus(
                cardView,
                statusView,
                childSegment.liveBroadcastStatus
            )

            val optionsButton = binding.optionsButton
            setOptionButton(childSegment,optionsButton)

        }

        override fun setOnClickOptionsListener(listener: OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)

        }
    }


    /**
     * This holder is used for displayType 1. It shows only artwork at the featured size, plus the
     * status badge and options button. All text views are hidden, and the play button is left
     * untouched.
     */
    inner class ViewTypeTodayFeaturedChildItemViewHolder(val binding: OnDemandAudioChildItemBinding) :
        OnDemandViewHolder(binding) {

        override fun with(childSegment: MixFeedMenuModel.Segment.ChildSegment) {

            // The download indicator is set up before sizing, and only when an item exists.
            childSegment.item?.let { item ->
                val indicator = binding.downloadIndicator
                setupDownloadIndicator(indicator, item)
            }
            binding.listItemVideoCardView.layoutParams.width =
                binding.listItemVideoCardView.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_featured)
            binding.listItemVideoCardView.layoutParams.height =
                binding.listItemVideoCardView.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height_featured)
            binding.tvShowName.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_featured)
            binding.tvDescription.layoutParams.width =
                binding.rlAudioChildItem.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_featured)
            // The title, artwork caption and description are hidden on every bind, so the card is
            // artwork only.
            binding.tvShowNameArtwork.visibility = View.GONE
            binding.tvShowName.visibility = View.GONE
            binding.tvDescription.visibility = View.GONE
            if (TenantConfig.hasSquareImage) {
                binding.ivAudioThumb.shapeAppearanceModel =
                    binding.ivAudioThumb.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
                binding.listItemVideoCardView.shapeAppearanceModel =
                    binding.listItemVideoCardView.shapeAppearanceModel.toBuilder()
                        .setAllCornerSizes(0f)
                        .build()
            }
            binding.ivAudioThumb.loadImage(childSegment.thumbImage)
            // The badge logic matches the EXCLUSIVES holder: 1 is UPCOMING in orange, 2 is LIVE in
            // red, and anything else hides it.
            when (childSegment.liveBroadcastStatus) {
                1 -> {
                    binding.tvStatus.text = "UPCOMING"
                    binding.tvStatus.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.tvStatus.context,
                            R.color.orange_upcoming
                        )
                    )
                    binding.tvStatus.visibility = View.VISIBLE
                }

                2 -> {
                    binding.tvStatus.text = "LIVE"
                    binding.tvStatus.visibility = View.VISIBLE
                    binding.tvStatus.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            binding.tvStatus.context,
                            android.R.color.holo_red_dark
                        )
                    )
                }

                else -> {
                    binding.tvStatus.visibility = View.GONE
                }
            }
            // The options button stays active even though all text is hidden.
            val optionsButton = binding.optionsButton
            setOptionButton(childSegment,optionsButton)
        }

        override fun setOnClickOptionsListener(listener: OnClickListener) {
            binding.optionsButton.setOnClickListener(listener)

        }
    }


}
