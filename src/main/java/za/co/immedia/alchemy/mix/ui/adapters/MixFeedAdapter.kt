/*
 * The adapter renders a list it shares with its owner: it both reads that list and changes it in
 * place, through updateFeedList and moveItem. getItemViewType maps each item to a MixType, whose
 * ordinal serves as the view type. onCreateViewHolder turns that ordinal back into a MixType to
 * pick a holder class and layout binding. Binding has two paths. A progress payload only updates
 * playback progress. A full bind sets the like, download and click wiring, which report to the
 * listener. An optional ItemTouchHelper is handed to some rewind holders when they are created.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.*
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixType
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.holders.*
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import java.util.Collections

/**
 * The rows of a mixed feed. The row kind follows the item's content type, whether it is featured
 * and the tab's UI; advert placeholders get an ad row. Taps, options, likes and drags go to the
 * listener. showLikeButton and showDownloadIndicator switch those parts of the rows on.
 */
class MixFeedAdapter(
    private val feedList: List<MixContentModel>,
    private val ui: MixUI,
    private val feedId: String,
    private val showLikeButton: Boolean,
    private val showDownloadIndicator: Boolean,
    private val listener: MixContentItemActionListener
) : RecyclerView.Adapter<MixViewHolder>() {

    /**
     * Passed to holders only at creation, so it should be set before rows are first created;
     * holders made earlier keep null.
     */
    private var touchHelper: ItemTouchHelper? = null

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    /** Refills the list the adapter was given, which its owner reads as the shown list. */
    fun updateFeedList(list: List<MixContentModel>) {
        // The incoming list is copied first because the caller may pass this adapter's own
        // feedList. Without the copy, clear() would empty the source and addAll would add nothing.
        val items = list.toList()
        (feedList as MutableList<MixContentModel>).run { clear(); addAll(items) }
        notifyDataSetChanged()
    }

    /** Moves a row (for a drag, or a live item going to the top) and tells the listener. */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        val list = feedList as MutableList<MixContentModel>
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(list, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(list, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
        // The swiped flag is always false for moves made here.
        listener.onItemMove(fromPosition, toPosition, false)
    }

    override fun getItemCount() = feedList.size

    /**
     * Adverts are recognised by assetType before contentType is read. For example, a featured
     * "Audio" item in a REWIND tab maps to AUDIO_REWIND_FEATURED, and an unknown content type maps
     * to WEB, or to CLASSIC_NEWS in a CLASSIC_NEWS tab.
     */
    override fun getItemViewType(position: Int): Int {
        val model = feedList[position]
        if (model.assetType == MixType.ADVERT.name) return MixType.ADVERT.ordinal
        val type = when (model.contentType) {
            "Audio" -> when (ui) {
                MixUI.REWIND -> if (model.featured) MixType.AUDIO_REWIND_FEATURED else MixType.AUDIO_REWIND
                MixUI.REWIND_WITH_IMAGES ->
                    if (model.featured) MixType.AUDIO_REWIND_FEATURED_WITH_IMAGE else MixType.AUDIO_REWIND_WITH_IMAGE
                MixUI.ARENA_REWIND -> if (model.featured) MixType.ARENA_REWIND_FEATURED else MixType.ARENA_REWIND
                // These three UIs ignore featured; onCreateViewHolder later splits EBOOK from the
                // other two.
                MixUI.ONDEMAND, MixUI.ONDEMAND_TODAY, MixUI.EBOOK -> MixType.SBC_AUDIO
                else -> if (model.featured) MixType.AUDIO_FEATURED else MixType.AUDIO
            }
            "Video" -> when (ui) {
                MixUI.SBC_VIDEO -> MixType.SBC_VIDEO
                MixUI.CLASSIC_VIDEO, MixUI.VIDEO -> MixType.CLASSIC_VIDEO
                else -> MixType.VIDEO
            }
            "Image", "GIF" -> MixType.IMAGE
            "File" -> if (ui == MixUI.CLASSIC_NEWS) MixType.CLASSIC_NEWS else MixType.FILE
            else -> if (ui == MixUI.CLASSIC_NEWS) MixType.CLASSIC_NEWS else MixType.WEB
        }
        // The ordinal is decoded in onCreateViewHolder against the same enum, so the two stay in
        // step.
        return type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Turns the ordinal from getItemViewType back into its MixType.
        return when (MixType.values()[viewType]) {
            MixType.ADVERT -> MixAdvertViewHolder(ItemAdmobNativeAdBinding.inflate(inflater, parent, false))
            MixType.AUDIO -> MixAudioViewHolder(ListItemMixAudioBinding.inflate(inflater, parent, false))
            MixType.AUDIO_FEATURED -> MixAudioFeaturedViewHolder(ListItemMixAudioFeaturedBinding.inflate(inflater, parent, false))
            // Only AUDIO_REWIND, AUDIO_REWIND_WITH_IMAGE, AUDIO_REWIND_FEATURED_WITH_IMAGE and
            // ARENA_REWIND holders receive the touch helper.
            MixType.AUDIO_REWIND ->
                MixAudioRewindViewHolder(touchHelper, ListItemMixAudioRewindBinding.inflate(inflater, parent, false))
            MixType.AUDIO_REWIND_FEATURED ->
                MixAudioRewindFeaturedViewHolder(ListItemMixAudioRewindFeaturedBinding.inflate(inflater, parent, false))
            MixType.AUDIO_REWIND_WITH_IMAGE ->
                MixAudioRewindWithImageViewHolder(touchHelper, ListItemMixAudioRewindWithImageBinding.inflate(inflater, parent, false))
            MixType.AUDIO_REWIND_FEATURED_WITH_IMAGE ->
                MixAudioRewindFeaturedImageViewHolder(touchHelper, ListItemAudioRewindFeaturedImageBinding.inflate(inflater, parent, false))
            MixType.ARENA_REWIND ->
                MixArenaRewindViewHolder(touchHelper, ListItemMixArenaRewindBinding.inflate(inflater, parent, false))
            MixType.ARENA_REWIND_FEATURED ->
                MixArenaRewindFeaturedViewHolder(ListItemMixArenaRewindFeaturedBinding.inflate(inflater, parent, false))
            MixType.SBC_AUDIO ->
                if (ui == MixUI.EBOOK) MixEbookViewHolder(ListItemMixEbookBinding.inflate(inflater, parent, false), feedId, ui)
                else OnDemandMixAudioViewHolder(ListItemOnDemandMixAudioBinding.inflate(inflater, parent, false), feedId, ui)
            MixType.SBC_VIDEO -> SBCVideoViewHolder(VideoCardItemBinding.inflate(inflater, parent, false))
            MixType.CLASSIC_VIDEO -> MixVideoViewHolder(ListItemTvBinding.inflate(inflater, parent, false))
            MixType.CLASSIC_NEWS -> MixNewsClassicViewHolder(ListItemMixNewsClassicBinding.inflate(inflater, parent, false))
            // FILE and WEB rows land in the else branch: a NEWS tab gets the news holder, any
            // other tab the web/file holder.
            MixType.VIDEO, MixType.IMAGE -> MixThumbnailViewHolder(ListItemMixThumbnailBinding.inflate(inflater, parent, false))
            else ->
                if (ui == MixUI.NEWS) MixNewsViewHolder(ListItemMixNewsBinding.inflate(inflater, parent, false))
                else MixWebFileViewHolder(ListItemMixWebFileBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Only payloads[0] is checked. A "playback_progress_update" payload refreshes progress alone
     * on holders that support it, without rewiring listeners. Other holders, and any other
     * payload, get a full bind.
     */
    override fun onBindViewHolder(holder: MixViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == "playback_progress_update") {
            val model = feedList[position]
            when (holder) {
                is MixAudioViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is MixAudioFeaturedViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is MixAudioRewindViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is MixAudioRewindFeaturedViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is MixAudioRewindFeaturedImageViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is OnDemandMixAudioViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                is MixVideoViewHolder -> holder.setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                else -> onBindViewHolder(holder, position)
            }
            return
        }
        onBindViewHolder(holder, position)
    }

    /**
     * with(model) runs first for every row. Advert rows stop there and get no like, download or
     * click wiring.
     */
    override fun onBindViewHolder(holder: MixViewHolder, position: Int) {
        val model = feedList[position]
        holder.with(model)
        if (holder is MixAdvertViewHolder) return

        holder.showLikeButton(showLikeButton)
        holder.setLiked(model.liked)
        holder.enableDownloadIndicator(showDownloadIndicator)
        holder.setOnClickOptionsListener { listener.onClickOptionsButton(model, holder) }
        // The like flips only when the listener accepts it. For example, with liked false,
        // onReact(model, true) returning true sets liked to true. Because the model itself is
        // changed, the state survives rebinding.
        holder.setOnClickLikeListener {
            if (listener.onReact(model, !model.liked)) {
                model.liked = !model.liked
                holder.setLiked(model.liked)
            }
        }
        // The position is read when the click happens, not when binding, so it reflects later
        // moves. It is RecyclerView.NO_POSITION if the row has since been removed.
        val onClick = { listener.onClick(holder.bindingAdapterPosition, model) }
        holder.itemView.setOnClickListener { onClick() }
        // Play/pause buttons and headers route to the same onClick as the row. Holders not listed,
        // such as MixAudioViewHolder and MixEbookViewHolder, rely on the row click alone.
        when (holder) {
            is MixAudioFeaturedViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixAudioRewindViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixAudioRewindFeaturedViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixAudioRewindWithImageViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixAudioRewindFeaturedImageViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixArenaRewindViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixArenaRewindFeaturedViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is OnDemandMixAudioViewHolder -> holder.setOnClickPlayPauseButton { onClick() }
            is MixThumbnailViewHolder -> holder.setHeaderClickListener { onClick() }
            is MixVideoViewHolder -> holder.setHeaderClickListener { onClick() }
            is MixNewsViewHolder -> holder.setHeaderClickListener { onClick() }
            is MixNewsClassicViewHolder -> holder.setHeaderClickListener { onClick() }
            is MixWebFileViewHolder -> holder.setHeaderClickListener { onClick() }
            is SBCVideoViewHolder -> holder.setHeaderClickListener { onClick() }
            else -> {}
        }
        // Each full bind hands the model, holder and feed id to checkIfDownloading; progress-only
        // binds skip this.
        MixDownloadUtil.checkIfDownloading(model, holder, feedId, TelemetryOrigin.MixedContentItem)
    }
}
