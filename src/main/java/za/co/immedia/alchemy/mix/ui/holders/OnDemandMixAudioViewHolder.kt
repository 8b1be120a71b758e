/*
 * Fills an on-demand audio list row from a MixContentModel: title, artist, album year, summary,
 * duration, thumbnail, premium badge, play/pause icon and download indicator. It also asks
 * MixDownloadUtil to check whether the item is downloading. It then loads the saved playback
 * position from the database on an IO thread and draws the progress bar on the main thread. The
 * caller wires the options and play/pause clicks.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemOnDemandMixAudioBinding
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

class OnDemandMixAudioViewHolder(
    private val binding: ListItemOnDemandMixAudioBinding,
    private val feedId: String,
    private val UI: MixUI
) : MixViewHolder(binding) {

    private val context: Context = binding.root.context

    /**
     * Handle for the coroutine that loads playback position for the current bind; it is cancelled
     * at the start of each with() so that a rebind replaces the previous load.
     */
    private var playbackJob: Job? = null

    override fun with(model: MixContentModel) {
        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)

        MixContentUtil.setArtist(model.artist, binding.tvArtist)
        binding.tvAlbumYear.text = MixContentUtil.getAlbumYear(model.albumnYear)
        // The tag row is hidden only for the ONDEMAND_TODAY layout and shown for every other MixUI
        // value.
        binding.rlTag.isVisible = UI != MixUI.ONDEMAND_TODAY
        // An empty summary hides the description view entirely (gone, so it takes no space)
        // instead of showing blank text.
        if (MixContentUtil.getSummary(model).isEmpty()) {
            binding.tvAudioDownloadDescription.isGone = true
        } else {
            binding.tvAudioDownloadDescription.isGone = false
            binding.tvAudioDownloadDescription.text = MixContentUtil.getSummary(model)
        }
        setTimestamp(model, binding.tvDuration)
        setupPlaybackButton(model)

        setupDownloadIndicator(binding.downloadIndicator, model)

        // The thumbnail comes from the first content entry only; it is null when meta or content
        // is missing or empty.
        val thumbnail = model.meta?.content?.getOrNull(0)?.image?.thumbnail
        binding.ivAudioThumb.loadImage(thumbnail)

        binding.premiumTag.setImageDrawable(MixContentUtil.setPremiumDrawable(context, model))

        //Check if item is downloading
        MixDownloadUtil.checkIfDownloading(
            model,
            this,
            feedId,
            TelemetryOrigin.Podcast
        )

        // Load the stored playback position off the main thread, then show it
        playbackJob?.cancel()
        // The coroutine runs in a fresh scope that has no link to the view's lifecycle, so
        // playbackJob is the only handle that can cancel it.
        playbackJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val dto = DbHelper.getInstance().mediaPlaybackRepo()
                // With no content id, the lookup runs with an empty id.
                val id = model.meta?.content?.getOrNull(0)?.id ?: ""
                val playback = dto.findByItemId(id)
                // When no row is stored, the model keeps whatever progress values it already had,
                // and those are still drawn below.
                if (playback != null) {
                    model.playbackProgress = playback.playbackProgress
                    model.playbackDuration = playback.playbackDuration
                }
                withContext(Dispatchers.Main) {
                    setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                }
            }
        }
    }

    /**
     * The icon follows model.playing (pause while playing, play otherwise) and is tinted white.
     */
    private fun setupPlaybackButton(model: MixContentModel) {
        val icon = ContextCompat.getDrawable(
            context,
            if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
        )
        ColorFilterUtil.setColorFilter(icon, Color.WHITE)
        binding.playPauseButton.setImageDrawable(icon)
    }

    /**
     * The base behaviour runs first, then the text is replaced with the model's duration as a
     * spannable string.
     */
    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)
        textView.text = StringUtils.spannableString(MixContentUtil.getDuration(model))
    }

    override fun setLiked(liked: Boolean) {
    }

    override fun showLikeButton(show: Boolean) {
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    /**
     * Converts position to a percentage of duration, e.g. progress 30000 of 120000 gives 25; any
     * progress of zero or less hides the bar.
     */
    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        if (progress > 0) {
            binding.playbackProgress.visibility = View.VISIBLE
            binding.playbackProgress.progress =
                (progress.toDouble() / playbackDuration.toDouble() * 100).toInt()
        } else {
            binding.playbackProgress.visibility = View.GONE
        }
    }
}
