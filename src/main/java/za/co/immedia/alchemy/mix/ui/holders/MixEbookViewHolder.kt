/*
 * Binds one ebook item of a mixed feed to a list row. It fills the header title, author, album
 * year, premium badge, duration text and download indicator, and loads a cover thumbnail whose box
 * is sized from the model's image aspect. The play/pause button is hidden on every bind, and the
 * like-related overrides do nothing. After the views are filled, the model, this holder, the feed
 * id and a Podcast telemetry origin go to the download checker.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixEbookBinding
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.enums.ImageAspect
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil

class MixEbookViewHolder(
  private val binding: ListItemMixEbookBinding,
  private val feedId: String,
  private val UI: MixUI
) : MixViewHolder(binding) {

  private val context = binding.root.context

  override fun with(model: MixContentModel) {

    binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)
    binding.tvArtist.text = model.meta?.content?.firstOrNull()?.author
    binding.tvAlbumYear.text = MixContentUtil.getAlbumYear(model.albumnYear)

    // The premium container is shown only for premium items.
    binding.rlTag.visibility = if (!model.premium) View.GONE else View.VISIBLE
    // The duration is shown here only for Audio content; setTimestamp hides it for every other
    // type.
    setTimestamp(model, binding.tvDuration)
    binding.playPauseButton.visibility = View.GONE

    setupDownloadIndicator(binding.downloadIndicator, model)
    // The model stores the aspect as an int, so it is compared with enum ordinals; reordering
    // ImageAspect would change which branch matches. Any value other than 9x16 or 10x16 falls back
    // to the small album size.
    if (model.imageAspect ==ImageAspect.Aspect9x16.ordinal) {
      binding.rlPlayPause.layoutParams.width = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_width)
      binding.rlPlayPause.layoutParams.height = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.image_aspect_9_16_height)
    } else if (model.imageAspect == ImageAspect.Aspect10x16.ordinal) {
      binding.rlPlayPause.layoutParams.width = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_width)
      binding.rlPlayPause.layoutParams.height = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.image_aspect_10_16_height)

    } else  {
      binding.rlPlayPause.layoutParams.width = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_width_small)
      binding.rlPlayPause.layoutParams.height = binding.rlPlayPause.context.resources.getDimensionPixelSize(R.dimen.leko_tab_album_height_small)

    }
    // The thumbnail comes from the first content entry, the same entry that supplies the author.
    binding.ivAudioThumb.loadImage(model.meta?.content?.firstOrNull()?.image?.thumbnail)
    binding.premiumTag.setImageDrawable(MixContentUtil.setPremiumDrawable(context, model))

    // This runs after the download indicator is set up, so it sees the indicator in its bound
    // state.
    MixDownloadUtil.checkIfDownloading(model, this,feedId, TelemetryOrigin.Podcast)

  }

  /**
   * Joins the segment titles with ", ", e.g. titles News and Sport give "News, Sport"; a null or
   * empty list gives "".
   */
  private fun getPublisher(model: MixContentModel): String {
    var arrayToString = ""
    val publisherMixedFeed: List<MixFeedMenuModel.Segment>? = model.publisherMixedFeedCategory
    if (publisherMixedFeed != null && !publisherMixedFeed.isEmpty()) {
      arrayToString = publisherMixedFeed.joinToString(", ") { it.title.toString() }
      return arrayToString
    }
    return arrayToString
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
   * The base class sets the text first; for content type exactly "Audio" it is replaced by the
   * duration alone, without the date.
   */
  override fun setTimestamp(model: MixContentModel, textView: TextView) {
    super.setTimestamp(model, textView)
    if (model.contentType == "Audio") {
      textView.visibility = View.VISIBLE
      // get duration from object
      val duration = MixContentUtil.getDuration(model)
      textView.text = StringUtils
        .spannableString(duration)
    } else textView.visibility = View.GONE
  }

  /**
   * The like hooks are empty because this row has no like button, so shared code can call them
   * without effect.
   */
  override fun showLikeButton(show: Boolean) {

  }

  override fun setLiked(liked: Boolean) {

  }

  override fun setOnClickOptionsListener(listener: View.OnClickListener) {
    binding.optionsButton.setOnClickListener(listener)
  }

  override fun setOnClickLikeListener(listener: View.OnClickListener) {
  }

  /**
   * with sets this button to GONE, and a GONE view receives no clicks, so the listener has no
   * effect unless the button is shown again.
   */
  fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
    binding.playPauseButton.setOnClickListener(listener)
  }

  /**
   * The listener is attached to the row's root view, so a tap anywhere on the row triggers it.
   */
  fun setHeaderClickListener(listener: View.OnClickListener) {
    binding.rootMixNews.setOnClickListener(listener)
  }

}
