/*
 * Binds a featured rewind audio item to its list row: thumbnail, title, premium tag, timestamp
 * with duration, play/pause icon, download and live status, and a progress bar. The header, title
 * and play icon switch between playing and non-playing colours based on model.playing. Each with()
 * call cancels the previous playback lookup. It then reads the stored position for the first
 * content item on the IO dispatcher, copies it into the model and updates the bar on the main
 * thread. The caller attaches click listeners; the like hooks are left empty.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemMixAudioRewindFeaturedBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixAudioRewindFeaturedViewHolder(
    private val binding: ListItemMixAudioRewindFeaturedBinding
) : MixViewHolder(binding) {

    private val context: Context = binding.root.context

    /**
     * Coroutine from the latest bind, kept so the next bind of this recycled row can cancel it
     * before starting a new lookup.
     */
    private var playbackJob: Job? = null

    override fun with(model: MixContentModel) {
        setThumbnail(model = model)

        binding.headerTitleTextView.text = MixContentUtil.getTitle(context = context, model = model)
        binding.premiumTag.visibility = if (model.premium == true) View.VISIBLE else View.GONE
        binding.header.setBackgroundColor(
            if (model.playing) ContextCompat.getColor(context, R.color.playingPodcastBackground) else
                ContextCompat.getColor(context, R.color.podcastBackground)
        )

        binding.headerTitleTextView.setTextColor(
            if (model.playing) ContextCompat.getColor(context, R.color.playingPodcastIconsAndText) else
                ContextCompat.getColor(context, R.color.podcastIconsAndText)
        )

        setTimestamp(model = model, textView = binding.timestampTextView)

        setupPlaybackButton(model)
        setupDownloadIndicator(binding.downloadIndicator, model)

        setLiveBroadcastStatus(
            binding.listItemVideoCardView,
            binding.tvStatus,
            model.liveBroadcastStatus
        )

        // Load the stored playback position off the main thread, then show it
        playbackJob?.cancel()
        // Cancelling first means an earlier bind's lookup stops at its next withContext boundary,
        // so it cannot apply stale progress to this model's row.
        playbackJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO){
                // The key is the first content item's id, or an empty string when there is none. A
                // missing record leaves the model's progress and duration unchanged.
                val mediaPlaybackDto =
                    DbHelper.getInstance().mediaPlaybackRepo()
                        .findByItemId(model.meta?.content?.firstOrNull()?.id ?: "")
                mediaPlaybackDto?.let {
                    // Written onto the model so the update below, and any later bind of the same
                    // model, use the stored position.
                    model.playbackProgress = it.playbackProgress
                    model.playbackDuration = it.playbackDuration
                }
                withContext(Dispatchers.Main){
                    setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                }
            }
        }

    }

    private fun setupPlaybackButton(model: MixContentModel) {
        val playbackButton = binding.playPauseButton
        val drawable = ContextCompat.getDrawable(
            context,
            if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
        )

        ColorFilterUtil.setColorFilter(
            drawable = drawable,
            colorFilter = if (model.playing) ContextCompat.getColor(
                context,
                R.color.playingPodcastIconsAndText
            ) else ContextCompat.getColor(
                context,
                R.color.podcastIconsAndText
            )
        )

        playbackButton.setImageDrawable(drawable)
    }

    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)
        val duration = MixContentUtil.getDuration(model = model)
        // The timestamp set by super is joined to the duration with two tabs. The combined text
        // and the duration are then passed to spannableString with light and bold font types.
        val timestampWithDuration = "%s\t\t%s".format(textView.text, duration)
        textView.text =
            StringUtils.spannableString(
                timestampWithDuration,
                FontType.LIGHT,
                FontType.BOLD,
                duration
            )
    }

    private fun setThumbnail(model: MixContentModel) {
        // Loads the first content item's thumbnail, showing the placeholder meanwhile.
        // DiskCacheStrategy.DATA caches the downloaded source data.
        GlideApp
            .with(context)
            .load(getGlideUrl(model.meta?.content?.firstOrNull()?.image?.thumbnail))
            .placeholder(R.drawable.bg_about_tenant_logo)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.thumbnailImageView)
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    /**
     * Shown only for positive progress, as the truncated percentage of duration; for example,
     * 30000 of 120000 gives 25. A zero duration makes the double division infinite, and toInt()
     * then yields Int.MAX_VALUE.
     */
    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        if (progress > 0) {
            binding.playbackProgress.visibility = View.VISIBLE
            binding.playbackProgress.progress = ((progress.toDouble() / playbackDuration) * 100).toInt()
        } else {
            binding.playbackProgress.visibility = View.GONE
        }
    }

    /**
     * Liking is not offered on this row, so both like hooks do nothing.
     */
    override fun setLiked(liked: Boolean) {}

    override fun setOnClickLikeListener(listener: View.OnClickListener) {}
}
