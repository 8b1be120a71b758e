/*
 * Binds a podcast row that can be dragged through an ItemTouchHelper. with fills the title,
 * premium tag, header colours, description, like state, timestamp, playback icon and download
 * indicator from the model, and installs this holder as the row's touch listener. Every touch is
 * fed to a GestureDetector, and a long press asks the helper to start dragging this holder. As in
 * the featured row, playing picks matching colours for the header, title and icon, and chooses
 * pause or play.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixArenaRewindBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixArenaRewindViewHolder(private val mTouchHelper: ItemTouchHelper?, private val binding: ListItemMixArenaRewindBinding) :
    MixViewHolder(binding), View.OnTouchListener, GestureDetector.OnGestureListener {

    private val context: Context = binding.root.context
    /**
     * Null until the first with, and onTouch skips it while it is null.
     */
    private var mGestureDetector: GestureDetector? = null

    override fun with(model: MixContentModel) {
        // Each bind replaces the detector and listener, so gestures always go through the current
        // holder.
        mGestureDetector = GestureDetector(itemView.context, this)
        itemView.setOnTouchListener(this)

        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)

        binding.premiumTag.visibility = if (model.premium) View.VISIBLE else View.GONE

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

        // Made visible on every bind and never hidden here.
        binding.llLikeTags.visibility = View.VISIBLE
        // Unlike the featured row, the description text is set here before the read-more helper
        // runs.
        binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)
        setupDescriptionReadMore(binding.descriptionTextView, binding.readMoreView, model)
        setLiked(binding.likeButton, model.liked)
        setTimestamp(model, binding.timestampTextView)
        setupPlaybackButton(model)

        setupDownloadIndicator(binding.downloadIndicator, model)
    }

    private fun setupPlaybackButton(model: MixContentModel) {
        val imageDrawable: Drawable? =
            ContextCompat.getDrawable(context, if (model.playing) R.drawable.ic_expand_pause else R.drawable.ic_expand_play)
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
        // Same as the featured row: the base text comes first, then two tabs and the duration,
        // then styling through spannableString with the duration.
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

    override fun setLiked(liked: Boolean) {
        // Redraws the like button through the base helper, so a caller can update it without a
        // full rebind.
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
     * Returning true claims every touch for this listener, so the view's own onTouchEvent handling
     * is skipped and the detector interprets presses.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        v?.performClick()
        mGestureDetector?.onTouchEvent(event)
        return true
    }

    /**
     * Even when this returns false, the detector keeps tracking the press, and onLongPress still
     * fires once the long-press timeout passes.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {}

    /**
     * Taps and scrolls are reported as handled but trigger nothing.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        // A null helper makes a long press do nothing. Otherwise the drag begins only if the
        // helper's callback allows dragging for this holder.
        mTouchHelper?.startDrag(this)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
