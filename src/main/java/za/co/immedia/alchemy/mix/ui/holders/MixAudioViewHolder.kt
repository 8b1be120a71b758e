/*
 * Binds one audio item of a mixed feed to a list row. It fills the titles, description, badges,
 * tags, like state, download indicator and live-broadcast status from the model, then looks up a
 * saved playback position in the local database and shows it as a progress bar. `with` is the bind
 * entry point: it calls the base class helpers and this class's overrides in order, and click
 * handlers are attached separately through the setters. The only state kept across binds is the
 * job for the pending position lookup.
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

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemMixAudioBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixAudioViewHolder(private val binding: ListItemMixAudioBinding) : MixViewHolder(binding) {

  private val context = binding.root.context

  private var playbackJob: Job? = null

  override fun with(model: MixContentModel) {
    binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)
    binding.titleTextView.text = MixContentUtil.getTitle(context, model)
    binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)
    binding.sponsoredTag.visibility = if (model.sponsored) View.VISIBLE else View.GONE
    binding.premiumTag.visibility = if (!model.premium) View.GONE else View.VISIBLE

    // setTimestamp writes the date plus duration into the top view; the bottom view copies that
    // finished text, so this order must hold.
    setTimestamp(model, binding.topTimestampTextView)
    binding.timestampTextView.text = binding.topTimestampTextView.text

    setupDescriptionReadMore(binding.descriptionTextView, binding.readMoreView, model)
    setLiked(binding.likeButton, model.liked)

    setTags(binding.tagContainer, MixContentUtil.getTags(model))
    setupPlaybackButton(model)
    setupDownloadIndicator(binding.downloadIndicator, model)
    setLiveBroadcastStatus(binding.listItemVideoCardView,binding.tvStatus,model.liveBroadcastStatus)

    // Restore the stored playback position from the local database, then show it on the main thread
    playbackJob?.cancel()
    playbackJob = CoroutineScope(Dispatchers.Main).launch {
      withContext(Dispatchers.IO) {
        val videoPlaybackRepo =
          DbHelper.getInstance().mediaPlaybackRepo()
        // The key is the id of the first content entry, with the fallback key used when the model
        // has no content.
        val playbackItem = videoPlaybackRepo.findByItemId(model.meta?.content?.firstOrNull()?.id ?: "")
        // The stored values are written onto the model itself; with no stored row, whatever
        // progress the model already carries is shown.
        if (playbackItem != null) {
          model.playbackProgress = playbackItem.playbackProgress
          model.playbackDuration = playbackItem.playbackDuration
        }
        // Views may only be touched on the main thread, so the result is posted back before
        // drawing.
        withContext(Dispatchers.Main) {
          setPlaybackProgress(model.playbackProgress, model.playbackDuration)
        }
      }
    }
  }

  /**
   * Shows the pause icon while the model is playing and the play icon otherwise, tinted white.
   */
  private fun setupPlaybackButton(model: MixContentModel) {
    val drawable = ContextCompat
      .getDrawable(
        context,
        if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play
      )
    ColorFilterUtil.setColorFilter(drawable, Color.WHITE)
    binding.playPauseButton.setImageDrawable(drawable)
  }

  /**
   * Appends the duration after the base date text, separated by two tabs, and passes the duration
   * to the span helper along with the LIGHT and BOLD font types.
   */
  override fun setTimestamp(model: MixContentModel, textView: TextView) {
    super.setTimestamp(model, textView)
    val date = textView.text
    textView.text = StringUtils
      .spannableString(
        String
          .format("%s\t\t%s", date, MixContentUtil.getDuration(model)),
        FontType.LIGHT,
        FontType.BOLD,
        arrayOf(MixContentUtil.getDuration(model))
      )
  }

  /**
   * INVISIBLE keeps the button's space in the layout, so hiding it does not shift the row.
   */
  override fun showLikeButton(show: Boolean) {
    binding.likeButton.visibility = if (show) View.VISIBLE else View.INVISIBLE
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

  /**
   * Converts progress to a percent, e.g. 30000 of 120000 gives 0.25 × 100 = 25. Zero or negative
   * progress hides the bar; a zero duration with positive progress gives Infinity, which toInt
   * turns into Int.MAX_VALUE.
   */
  fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
    if (progress > 0) {
      binding.playbackProgress.visibility = View.VISIBLE
      binding.playbackProgress.progress = (progress.toDouble() / playbackDuration * 100).toInt()
    } else {
      binding.playbackProgress.visibility = View.GONE
    }

  }
}
