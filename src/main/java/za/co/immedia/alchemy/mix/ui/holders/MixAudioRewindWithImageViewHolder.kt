/*
 * Binds one mix content item into a list row: title, description, premium tag, colours by playing
 * state, timestamp with duration, play/pause icon, thumbnail, download indicator and live status.
 * After the view fields are set, `with` launches a coroutine that reads the saved playback record
 * off the main thread and then shows a progress bar on the main thread. A one-shot layout listener
 * enables tap-to-expand only when the title or description is cut off. Touches go through a
 * `GestureDetector` whose long press starts an `ItemTouchHelper` drag, while callers attach option
 * and play/pause click listeners separately.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemMixAudioRewindWithImageBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.FontType

/**
 * The touch helper is nullable; when it is null, a long press does nothing.
 */
class MixAudioRewindWithImageViewHolder(
    private val mTouchHelper: ItemTouchHelper?,
    val binding: ListItemMixAudioRewindWithImageBinding,
) : MixViewHolder(binding), View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * The detector is null until the first `with` call, so `onTouch` passes nothing to it before
     * binding.
     */
    private var mGestureDetector: GestureDetector? = null
    private val context: Context = binding.root.context
    /**
     * Keeping the job lets a rebind cancel the previous lookup, so a late result for an earlier
     * item cannot set this row's progress bar.
     */
    private var mProgressJob: Job? = null

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun with(model: MixContentModel) {
        model.also {
            mGestureDetector = GestureDetector(itemView.context, this)
            itemView.setOnTouchListener(this)
            binding.headerTitleTextView.text = MixContentUtil.getTitle(context, it)
            binding.headerDescriptionTextView.text = it.meta?.description

            binding.premiumTag.visibility = if (it.premium) View.VISIBLE else View.GONE

            // The `playing` flag picks one of two colour pairs, and the same pair is used for the
            // title, description and play/pause icon tint.
            binding.header.setBackgroundColor(
                when (it.playing) {
                    true -> ContextCompat.getColor(context, R.color.playingPodcastBackground)
                    false -> ContextCompat.getColor(context, R.color.podcastBackground)
                }
            )

            binding.headerDescriptionTextView.setTextColor(
                when (it.playing) {
                    true -> ContextCompat.getColor(context, R.color.playingPodcastIconsAndText)
                    false -> ContextCompat.getColor(context, R.color.podcastIconsAndText)
                }
            )

            binding.headerTitleTextView.setTextColor(
                when (it.playing) {
                    true -> ContextCompat.getColor(context, R.color.playingPodcastIconsAndText)
                    false -> ContextCompat.getColor(context, R.color.podcastIconsAndText)
                }
            )


            // The `setTimestamp` override below appends the item's duration to whatever the base
            // method writes.
            setTimestamp(it, binding.timestampTextView)
            setupPlaybackButton(it)
            setupDownloadIndicator(binding.downloadIndicator, it)
            setLiveBroadcastStatus(binding.mixContentCardView, binding.tvStatus, it.liveBroadcastStatus)

            // fetch playback progress
            mProgressJob?.cancel()
            // The lookup runs on IO, but the progress bar must be updated on Main, hence the
            // nested switch back.
            mProgressJob = CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // The record is keyed by the id of the first content entry, and a missing
                    // meta, content list or first entry falls back to an empty id.
                    val playback = DbHelper.getInstance().mediaPlaybackRepo().findByItemId(model.meta?.content?.getOrNull(0)?.id ?: "")
                    // With no stored record, the model keeps the progress and duration it already
                    // had, and those values are shown.
                    playback?.let {
                        model.playbackProgress = playback.playbackProgress
                        model.playbackDuration = playback.playbackDuration
                    }

                    withContext(Dispatchers.Main) {
                        setPlaybackProgress(model.playbackProgress, model.playbackDuration)
                    }
                }
            }
        }

        // The ellipsis check needs measured text, which exists only after layout, so it runs in a
        // global layout callback.
        val viewTreeObserver: ViewTreeObserver = binding.llTitleDescription.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A TextView's layout is null until its text has been measured, so the listener
                // waits for both, then removes itself.
                if (binding.headerDescriptionTextView.layout == null || binding.headerTitleTextView.layout == null) return
                binding.llTitleDescription.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // An ellipsis count above zero on the last shown line means the text was
                // truncated, and only then does the container become tappable.
                if (binding.headerDescriptionTextView.layout.getEllipsisCount(binding.headerDescriptionTextView.lineCount - 1) > 0 ||
                    binding.headerTitleTextView.layout.getEllipsisCount(binding.headerTitleTextView.lineCount - 1) > 0
                ) {
                    // Each tap toggles the description between 3 lines and unlimited, and the
                    // title between 2 and unlimited, each judged by its own current limit.
                    binding.llTitleDescription.setOnClickListener {
                        if (binding.headerDescriptionTextView.maxLines == 3) {
                            binding.headerDescriptionTextView.maxLines = Integer.MAX_VALUE
                        } else {
                            binding.headerDescriptionTextView.maxLines = 3
                        }
                        if (binding.headerTitleTextView.maxLines == 2) {
                            binding.headerTitleTextView.maxLines = Integer.MAX_VALUE
                        } else {
                            binding.headerTitleTextView.maxLines = 2
                        }
                    }
                }
            }
        })

    }

    private fun setupPlaybackButton(model: MixContentModel) {

        val isPlaying = model.playing

        val drawable = ContextCompat.getDrawable(
            context, when (isPlaying) {
                true -> R.drawable.ic_expand_pause
                false -> R.drawable.ic_expand_play
            }
        )

        drawable?.let {
            ColorFilterUtil.setColorFilter(it, when (isPlaying) {
                true -> {
                    ContextCompat.getColor(context, R.color.playingPodcastIconsAndText)
                }
                false -> {
                    ContextCompat.getColor(context, R.color.podcastIconsAndText)
                }
            })
        }

        binding.playPauseButton.setImageDrawable(drawable)

        // Loads the first content entry's thumbnail with 12 px rounded corners and uses the same
        // drawable for placeholder and error. `DATA` caches the fetched source on disk rather than
        // the transformed bitmap.
        GlideApp.with(context)
            .load(getGlideUrl(model.meta?.content?.getOrNull(0)?.image?.thumbnail))
            .placeholder(R.drawable.bg_about_tenant_logo)
            .error(R.drawable.bg_about_tenant_logo)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.mixedImageView)
    }

    /**
     * If the base call leaves "Today" and the duration is "45:10", the text becomes
     * "Today\t\t45:10", styled with the light and bold font types with the duration passed along.
     */
    override fun setTimestamp(model: MixContentModel, textView: TextView) {
        super.setTimestamp(model, textView)
        val duration = MixContentUtil.getDuration(model)
        val text =
            String.format("%s\t\t%s", textView.text, duration)
        textView.text = StringUtils.spannableString(
            text, FontType.LIGHT, FontType.BOLD, duration
        )
    }

    /**
     * Left empty, so like state has no effect on this row.
     */
    override fun setLiked(liked: Boolean) {}

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    /**
     * The listener goes on the image container, not on `playPauseButton`, so taps on the thumbnail
     * area toggle playback.
     */
    fun setOnClickPlayPauseButton(listener: View.OnClickListener) {
        binding.rlMixedImageView.setOnClickListener(listener)
    }

    /**
     * Left empty, so like clicks are not wired for this row.
     */
    override fun setOnClickLikeListener(listener: View.OnClickListener) {}

    /**
     * Returning true consumes every event, so the row's own touch handling gets nothing beyond the
     * explicit `performClick`.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        v?.performClick()
        mGestureDetector?.onTouchEvent(event)
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    /**
     * Hands this holder to the touch helper, which then drives the drag.
     */
    override fun onLongPress(e: MotionEvent) {
        mTouchHelper?.startDrag(this)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * The progress is a percentage of the duration: 30000 of 120000 gives 25. A progress of zero
     * or below hides the bar.
     */
    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        if (progress > 0) {
            binding.playbackProgress.visibility = View.VISIBLE
            binding.playbackProgress.progress = ((progress.toDouble() / playbackDuration.toDouble()) * 100).toInt()
        } else {
            binding.playbackProgress.visibility = View.GONE
        }
    }

}
