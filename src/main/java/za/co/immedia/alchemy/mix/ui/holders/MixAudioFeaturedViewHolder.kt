/*
 * Fills one featured audio mix row from a MixContentModel: thumbnail, titles, description, tags,
 * timestamp with duration, flags, like state, play/pause icon, download and live status. Each call
 * to with draws the synchronous fields first, then starts a coroutine that reads saved playback
 * progress for the model's first content item on the IO dispatcher. That coroutine copies any
 * stored progress onto the model and draws the progress bar on the main thread. The progressJob
 * field is shared between binds so each new bind can cancel the lookup left by the one before.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemMixAudioFeaturedBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixAudioFeaturedViewHolder(private val binding: ListItemMixAudioFeaturedBinding) : MixViewHolder(binding) {

    private val context = binding.root.context

    /**
     * Holds the current progress lookup so the next bind can cancel it before starting its own.
     */
    private var progressJob: Job? = null

    override fun with(model: MixContentModel) {
        setThumbnail(model)

        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)
        binding.titleTextView.text = MixContentUtil.getTitle(context, model)
        binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)

        binding.sponsoredTag.visibility = when (model.sponsored) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.premiumTag.visibility = when (model.premium) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        setTimestamp(model, binding.topTimestampTextView)
        // The top text already has the duration appended by the overridden setTimestamp, so the
        // lower timestamp shows the same styled text.
        binding.timestampTextView.text = binding.topTimestampTextView.text

        setupDescriptionReadMore(binding.descriptionTextView, binding.readMoreView, model)

        setLiked(binding.likeButton, model.liked)
        setTags(binding.tagContainer, MixContentUtil.getTags(model))

        setupPlaybackButton(model)

        setupDownloadIndicator(binding.downloadIndicator, model)

        setLiveBroadcastStatus(binding.listItemVideoCardView, binding.tvStatus, model.liveBroadcastStatus)

        // Check for media playback progress
        progressJob?.cancel()
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val mediaPlaybackDto = DbHelper.getInstance().mediaPlaybackRepo()
                // When the model has no content entry, the lookup still runs, using an empty id.
                val itemId = model.meta?.content?.firstOrNull()?.id ?: ""
                val mediaPlayback = mediaPlaybackDto.findByItemId(itemId)
                // If no record is found, the model keeps its own progress values, and those are
                // what get drawn below.
                mediaPlayback?.let {
                    model.playbackProgress = it.playbackProgress
                    model.playbackDuration = it.playbackDuration
                }

                // View updates must run on the main thread, so the result is handed back from the
                // IO context.
                withContext(Dispatchers.Main) {
                    setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                }
            }
        }
    }

    /**
     * Update the play/pause button image
     */
    private fun setupPlaybackButton(model: MixContentModel) {
        // playback button image
        val imageResource: Int = when (model.playing) {
            true-> R.drawable.ic_expand_pause
            else -> R.drawable.ic_expand_play
        }
        val drawable = ContextCompat.getDrawable(context, imageResource)
        // The icon is tinted white before it is set on the button.
        ColorFilterUtil.setColorFilter(drawable, Color.WHITE)
        binding.playPauseButton.setImageDrawable(drawable)
    }

    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)

        // set the duration
        val duration = MixContentUtil.getDuration(model)
        // Joins the base timestamp and the duration with two tabs, for example "2 days ago" and
        // "45 min" give "2 days ago\t\t45 min".
        val formattedContent = String.format("%s\t\t%s", textView.text, duration)

        textView.text = StringUtils.spannableString(formattedContent, FontType.LIGHT, FontType.BOLD, duration)
    }

    override fun showLikeButton(show: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        binding.likeButton.visibility = when (show) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }

    private fun setThumbnail(model: MixContentModel) {
        val thumbnail = getGlideUrl(model.meta?.content?.firstOrNull()?.image?.thumbnail)
        GlideApp.with(context).load(thumbnail).placeholder(R.drawable.bg_about_tenant_logo).into(binding.thumbnailImageView)
    }

    override fun setLiked(liked: Boolean) {
        setLiked(binding.likeButton, liked)
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
        binding.likeButton.setOnClickListener(listener)
    }

    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    fun setPlaybackProgress (progress: Long, playbackDuration: Long) {
        when {
            // Zero or negative progress hides the bar, so items that were never played show no
            // progress.
            progress > 0 -> {
                binding.playbackProgress.visibility = View.VISIBLE
                // Converts to a whole percentage of the duration, for example progress 30000 of
                // duration 120000 gives 25.
                val percentage = ((progress.toDouble() / playbackDuration.toDouble()) * 100).toInt()
                binding.playbackProgress.progress = percentage
            }

            else -> {
                binding.playbackProgress.visibility = View.GONE
            }
        }
    }
}
