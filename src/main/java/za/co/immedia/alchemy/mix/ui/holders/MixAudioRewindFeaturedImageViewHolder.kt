/*
 * Binds one MixContentModel to an audio-rewind list item with a featured image: its thumbnail,
 * text, tags, timestamp with duration, and colours that change with the playing state. Each bind
 * cancels any earlier playback-position load for this holder. It then launches a coroutine that
 * reads the stored progress from the database on the IO dispatcher and updates the progress bar on
 * the main thread. Touches on the item go to a GestureDetector that is rebuilt on every bind, and
 * a long press starts a drag through the optional ItemTouchHelper. A one-shot layout listener
 * decides whether tapping the header expands the truncated title and description.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemAudioRewindFeaturedImageBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.setColorTint
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

/**
 * The holder is both the touch listener and the gesture listener, so the detector it creates
 * reports back to this same instance.
 */
class MixAudioRewindFeaturedImageViewHolder(private val mTouchHelper: ItemTouchHelper?, private val binding: ListItemAudioRewindFeaturedImageBinding) : MixViewHolder(binding), View.OnTouchListener, GestureDetector.OnGestureListener {


    /**
     * Stays null until the first bind, so onTouch forwards nothing before with has run.
     */
    private var mGestureDetector: GestureDetector? = null
    /**
     * Keeps the last progress load so that rebinding a recycled holder cancels the previous
     * model's load before starting a new one.
     */
    private var mPlaybackJob: Job? = null
    private val context = binding.root.context


    override fun with(model: MixContentModel) {
        mGestureDetector = GestureDetector(itemView.context, this)
        itemView.setOnTouchListener(this)
        setThumbnail(model)
        binding.titleTextView.text = MixContentUtil.getTitle(context, model)
        binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)
        binding.sponsoredTag.visibility = if (model.sponsored) View.VISIBLE else View.GONE
        binding.premiumTag.visibility = if (model.premium) View.VISIBLE else View.GONE
        // Fills topTimestampTextView first, because the next-but-one line copies that finished
        // text into timestampTextView.
        setTimestamp(model, binding.topTimestampTextView)
        // Only registers a listener here; the ellipsis check runs after the next layout pass, once
        // the new text has been measured.
        descriptionViewMore()
        binding.timestampTextView.text = binding.topTimestampTextView.text
        binding.header.setBackgroundColor(
                if (model.playing) ContextCompat.getColor(context, R.color.playingPodcastBackground) else ContextCompat.getColor(context, R.color.podcastBackground)
        )
        binding.descriptionTextView.setTextColor(
                if (model.playing) ContextCompat.getColor(context, R.color.playingPodcastIconsAndText) else ContextCompat.getColor(context, R.color.podcastIconsAndText)
        )
        binding.titleTextView.setTextColor(
                if (model.playing) ContextCompat.getColor(context, R.color.playingPodcastIconsAndText) else ContextCompat.getColor(context, R.color.podcastIconsAndText)
        )
        if (model.liked) {
            binding.likeButton.visibility = View.VISIBLE
        } else {
            binding.likeButton.visibility = View.GONE
        }
        // The like button is only an indicator in this layout, and its visibility follows
        // model.liked.
        binding.likeButton.isClickable = false
        setupPlaybackButton(model)

        setupDownloadIndicator(binding.downloadIndicator, model)

        setLiveBroadcastStatus(binding.mixContentCardView, binding.tvStatus, model.liveBroadcastStatus)

        // Load the stored playback position off the main thread, then show it
        mPlaybackJob?.cancel()
        mPlaybackJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Looks up the record by the id of the first content entry. When nothing is found,
                // the model keeps its current progress values, and those are still shown.
                val item = DbHelper.getInstance().mediaPlaybackRepo().findByItemId(model.meta?.content?.firstOrNull()?.id ?: "")
                item?.let {
                    model.playbackProgress = it.playbackProgress
                    model.playbackDuration = it.playbackDuration
                }

                withContext(Dispatchers.Main) {
                    setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                }
            }
        }

    }

    private fun setupPlaybackButton(model: MixContentModel) {

        // The pause icon is used while playing and the play icon otherwise, and both are tinted
        // white.
        val drawable = ContextCompat.getDrawable(context, if (model.playing)
            R.drawable.ic_expand_pause
        else
            R.drawable.ic_expand_play).apply {
            ColorFilterUtil.setColorFilter(this, Color.WHITE)
        }

        binding.playPauseButton.setImageDrawable(drawable)

        // The tint is the reverse of the header background, so the heart stays visible in both
        // states.
        binding.likeButton.setColorTint(if (model.playing) R.color.podcastBackground else R.color.playingPodcastBackground)

    }

    private fun descriptionViewMore() {
        val vto = binding.header.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed after one pass, so each bind leaves no listener behind.
                binding.header.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Only make the header expandable when the title or description is ellipsized
                if (binding.descriptionTextView.layout.getEllipsisCount(binding.descriptionTextView.lineCount - 1) <= 0
                        && binding.titleTextView.layout.getEllipsisCount(binding.titleTextView.lineCount - 1) <= 0) {
                    return
                }

                binding.header.setOnClickListener {
                    // The values 3 and 2 are the collapsed line limits, so each tap swaps a view
                    // between that limit and unlimited lines.
                    if (binding.descriptionTextView.maxLines == 3) {
                        binding.descriptionTextView.maxLines = Int.MAX_VALUE
                    } else {
                        binding.descriptionTextView.maxLines = 3
                    }

                    if (binding.titleTextView.maxLines == 2) {
                        binding.titleTextView.maxLines = Int.MAX_VALUE
                    } else {
                        binding.titleTextView.maxLines = 2
                    }
                }
            }
        })
    }

    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)
        val duration = MixContentUtil.getDuration(model)
        // Two tabs separate the base timestamp from the duration. StringUtils.spannableString
        // receives the combined text, the LIGHT and BOLD font types, and the duration string.
        val spaces = "\t\t"

        textView.text = StringUtils.spannableString(String.format("%s${spaces}%s", textView.text, duration),
                FontType.LIGHT, FontType.BOLD, duration)
    }

    private fun setThumbnail(model: MixContentModel) {
        GlideApp.with(context).load(getGlideUrl(model.meta?.content?.firstOrNull()?.image?.thumbnail))
                .placeholder(R.drawable.bg_about_tenant_logo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.thumbnailImageView)
    }



    override fun setLiked(liked: Boolean) {
        setLiked(ImageButton(context), liked)
        // Visibility follows the liked flag, the same way with sets it.
        binding.likeButton.visibility = if (liked) View.VISIBLE else View.GONE
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
        binding.likeButton.setOnClickListener(listener)
    }


    /**
     * The thumbnail, not playPauseButton, receives the play/pause click listener.
     */
    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.thumbnailImageView.setOnClickListener(listener)
    }




    /**
     * Every event triggers performClick and is fed to the detector. Returning true consumes every
     * touch on the item.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        v?.performClick()
        mGestureDetector?.onTouchEvent(event)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        // Starts dragging this row, and does nothing when no ItemTouchHelper was given.
        mTouchHelper?.startDrag(this)
    }


    /**
     * Progress is a share of the duration. For example, 30000 of 120000 gives 0.25, which becomes
     * 25. A progress of zero or less hides the bar.
     */
    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        if (progress > 0) {
            binding.playbackProgress.visibility = View.VISIBLE
            binding.playbackProgress.progress = ((progress / playbackDuration.toDouble()) * 100).toInt()

        } else {
            binding.playbackProgress.visibility = View.GONE
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }
}
