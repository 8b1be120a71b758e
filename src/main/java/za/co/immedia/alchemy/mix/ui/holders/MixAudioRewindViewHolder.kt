/*
 * Binds a draggable rewind audio item to its list row. It shows the same title, premium tag,
 * coloured header, timestamp with duration, play/pause icon, download and live status as the
 * featured row, but has no thumbnail and takes playback progress straight from the model. The
 * holder is its own touch and gesture listener: every touch on the row goes to a GestureDetector
 * built on each bind. A long press asks the supplied ItemTouchHelper to start dragging this
 * holder. The caller attaches the options and play/pause listeners.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixAudioRewindBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

class MixAudioRewindViewHolder(
    private val mTouchHelper: ItemTouchHelper?,
    private val binding: ListItemMixAudioRewindBinding
) : MixViewHolder(binding), View.OnTouchListener, GestureDetector.OnGestureListener {

    private val context: Context = binding.root.context
    /**
     * Rebuilt on every with() call. It is null before the first bind, and onTouch then skips
     * gesture detection.
     */
    private var mGestureDetector: GestureDetector? = null

    override fun with(model: MixContentModel) {
        // A new detector and touch listener are set on each bind, so a recycled holder always
        // reports gestures to itself.
        mGestureDetector = GestureDetector(itemView.context, this)
        itemView.setOnTouchListener(this)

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

        // There is no database lookup here, so the bar reflects whatever progress and duration the
        // model already carries.
        setPlaybackProgress(model.playbackProgress, model.playbackDuration)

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
        val timestampWithDuration = "%s\t\t%s".format(textView.text, duration)
        textView.text =
            StringUtils.spannableString(
                timestampWithDuration,
                FontType.LIGHT,
                FontType.BOLD,
                duration
            )
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.playPauseButton.setOnClickListener(listener)
    }

    /**
     * Returning true consumes every event on the row. The detector still receives each one so it
     * can spot long presses.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        v?.performClick()
        mGestureDetector?.onTouchEvent(event)
        return true
    }

    /**
     * If no ItemTouchHelper was passed in, long presses do nothing.
     */
    override fun onLongPress(e: MotionEvent) {
        mTouchHelper?.startDrag(this)
    }

    /**
     * Same rule as the featured row: hidden unless progress is positive, otherwise progress over
     * duration times 100, truncated. For example, 45000 of 90000 gives 50.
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
     * Only onLongPress acts. The other gesture callbacks return fixed values, and onTouch ignores
     * the detector's result.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    /**
     * Liking is not offered on this row, so both like hooks are empty.
     */
    override fun setLiked(liked: Boolean) {

    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {

    }
}
