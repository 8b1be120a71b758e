/*
 * Binds a featured podcast row. with sets the thumbnail, title, premium tag and header colours,
 * then passes the description, like state, timestamp, playback icon and download indicator to
 * helpers. The model's playing flag picks one colour pair for the header background, title text
 * and play icon tint, and it picks pause or play as the icon. Options and play/pause clicks are
 * forwarded to their buttons, while the like hooks are empty.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixArenaRewindFeaturedBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixArenaRewindFeaturedViewHolder(private val binding: ListItemMixArenaRewindFeaturedBinding) :
    MixViewHolder(binding) {

    private val context: Context = binding.root.context

    override fun with(model: MixContentModel) {
        setThumbnail(model)
        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)

        binding.premiumTag.visibility = if (model.premium) View.VISIBLE else View.GONE

        // playing selects the highlighted background. The same flag drives the title colour below
        // and the icon tint in setupPlaybackButton, so the three stay in step.
        binding.header.setBackgroundColor(
            if (model.playing) ContextCompat.getColor(
                context,
                R.color.playingPodcastBackground
            )
            else ContextCompat.getColor(context, R.color.podcastBackground)
        )
        binding.headerTitleTextView.setTextColor(
            if (model.playing) ContextCompat.getColor(
                context,
                R.color.playingPodcastIconsAndText
            )
            else ContextCompat.getColor(context, R.color.podcastIconsAndText)
        )

        setupDescriptionReadMore(binding.descriptionTextView, binding.readMoreView, model)
        // This calls the base two-argument setLiked on the like button, because this class's
        // one-argument override does nothing.
        setLiked(binding.likeButton, model.liked) 
        setTimestamp(model, binding.timestampTextView)
        setupPlaybackButton(model)
        setupDownloadIndicator(binding.downloadIndicator, model)
    }

    private fun setupPlaybackButton(model: MixContentModel) {
        val imageDrawable: Drawable? =
            ContextCompat.getDrawable(context, if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play)
        // The drawable is tinted before it is set. A null from getDrawable is passed straight on
        // to the filter and to the button.
        ColorFilterUtil.setColorFilter(
            imageDrawable,
            if (model.playing) ContextCompat.getColor(
                context,
                R.color.playingPodcastIconsAndText
            )
            else ContextCompat.getColor(context, R.color.podcastIconsAndText)
        )
        binding.playPauseButton.setImageDrawable(imageDrawable)
    }

    override fun setTimestamp(
        model: MixContentModel,
        textView: TextView
    ) {
        // super fills the textView first, and that text is then read back. String.format turns it
        // into a plain string, which drops any spans super added. It is joined to the duration by
        // two tabs: "Today" and "45 min" give "Today\t\t45 min". That string goes to
        // spannableString with LIGHT, BOLD and the duration.
        super.setTimestamp(model, textView)
        val duration = MixContentUtil.getDuration(model)
        textView.text = StringUtils.spannableString(
            String.format(
                "%s\t\t%s", textView.text,
                duration),
            FontType.LIGHT,
            FontType.BOLD, *arrayOf<String>(duration)
        )
    }

    private fun setThumbnail(model: MixContentModel) {
        // Only the first content entry's thumbnail is used. A null meta or content, or an empty
        // content list, gives a null URL.
        GlideApp.with(context)
            .load(
                getGlideUrl(
                    model.meta?.content?.firstOrNull()?.image?.thumbnail
                )
            )
            .placeholder(R.drawable.bg_placeholder)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.thumbnailImageView)
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    /**
     * Left empty, so no listener is attached for likes on this row.
     */
    override fun setOnClickLikeListener(listener: View.OnClickListener) {
    }

    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    /**
     * Empty. The like button changes only when with runs setLiked(button, model.liked).
     */
    override fun setLiked(liked: Boolean) {

    }
}
