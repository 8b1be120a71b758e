/*
 * Base RecyclerView holder for feed items of mixed content. Subclasses bind a MixContentModel in
 * with() and call the shared helpers here to show the download marker, the live or upcoming
 * status, the thumbnail, the timestamp, the expandable description, the like icon and the tags.
 * The nullable view fields are looked up once from the item view at construction, so each one is
 * null when the layout has no view with that id. The read-more toggle writes model.expanded, so
 * the expanded state lives on the model and is restored whenever the same model is bound again.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.LinearProgressIndicator
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ComponentMixTagBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.DateUtils
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.TextViewUtils

abstract class MixViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun with(model: MixContentModel)
    
    /**
     * The default does nothing, so only subclasses that override it react.
     */
    open fun showLikeButton(show: Boolean) {
    }

    open fun setLiked(liked: Boolean) {
    }

    abstract fun setOnClickOptionsListener(listener: View.OnClickListener)
    abstract fun setOnClickLikeListener(listener: View.OnClickListener)


    /**
     * Each of these stays null when the inflated layout has no view with the matching id.
     */
    var retryTextView: TextView? = null
    var downloadView: View? = null
    var progressTextView: TextView? = null
    var progressIndicator: LinearProgressIndicator? = null
    var cancelButton: ImageView? = null
    var likeButton: ImageView? = null
    var downloadIndicator: ImageView? = null

    /**
     * This runs after the ViewHolder constructor, so itemView is already the binding root.
     */
    init {
        downloadIndicator = itemView.findViewById(R.id.downloadIndicator)

        retryTextView = itemView.findViewById(R.id.retry_text_view)
        downloadView = itemView.findViewById(R.id.download_view)
        progressTextView = itemView.findViewById(R.id.progress_text_view)

        progressIndicator = itemView.findViewById(R.id.progress_indicator)
        cancelButton = itemView.findViewById(R.id.cancel_button)
        likeButton = itemView.findViewById(R.id.like_button)
    }

    fun setupDownloadIndicator(downloadIndicator: View, model: MixContentModel) {
        // The marker is shown only when the offline content cache holds an entry for this model's
        // id. Otherwise it is GONE, so it takes no space.
        val isDownloaded = OfflineContentDbCache.getInstance().contains(model.id)
        downloadIndicator.visibility = if (isDownloaded) View.VISIBLE else View.GONE
    }

    fun setLiveBroadcastStatus(listItemVideoCardView: MaterialCardView, tvStatus: TextView, liveBroadcastStatus: Int) {
        // Converts 2dp to pixels. For example, a density of 3.0 gives a 6px stroke.
        val strokeWidth = (2 * listItemVideoCardView.context.resources.displayMetrics.density).toInt()
        // Status 2 is drawn as live in red and 1 as upcoming in orange. Any other value clears the
        // border and hides the label.
        when (liveBroadcastStatus) {
            // live
            2 -> {
                listItemVideoCardView.apply {
                    setStrokeWidth(strokeWidth)
                    setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.holo_red_dark
                        )
                    )
                }
                tvStatus.text = "LIVE"
                tvStatus.visibility = View.VISIBLE
                tvStatus.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        tvStatus.context,
                        android.R.color.holo_red_dark
                    )
                )
            }

            // upcoming
            1 -> {
                listItemVideoCardView.apply {
                    setStrokeWidth(strokeWidth)
                    setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            R.color.orange_upcoming
                        )
                    )
                }
                tvStatus.text = "UPCOMING"
                tvStatus.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        tvStatus.context,
                        R.color.orange_upcoming
                    )
                )
                tvStatus.visibility = View.VISIBLE
            }

            else -> {
                listItemVideoCardView.apply {
                    // A zero width removes the border, which resets a recycled card that earlier
                    // showed a status.
                    setStrokeWidth(0)
                    setStrokeColor(
                        ContextCompat.getColor(
                            context,
                            android.R.color.white
                        )
                    )
                }
                tvStatus.visibility = View.GONE
            }
        }
    }

    fun setThumbnail(imageView: ImageView, url: String?) {
        // DATA caching stores the fetched source bytes on disk rather than transformed results.
        // The placeholder is shown while loading, and a null url is passed on to getGlideUrl as
        // is.
        GlideApp.with(imageView)
            .load(getGlideUrl(url))
            .placeholder(R.drawable.bg_about_tenant_logo)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(imageView)
    }

    open fun setTimestamp(model: MixContentModel, textView: TextView) {
        val content = MixContentUtil.getContent(model)
        var timestampIn = model.publishedAt
        // an unset publish date falls back to the creation date
        if (timestampIn.equals("0001-01-01T00:00:00+00:00")) {
            timestampIn = model.createdAt
        }

        // The method returns here before writing any text when the content is missing or no usable
        // date exists.
        if (content == null || timestampIn == null) return

        val timeOfDay =
            DateHelper.getMixContentItemCreationTime(timestampIn).toString()
        val patternWithFraction = "yyyy-MM-dd'T'HH:mm:ss.SS"
        // The first attempt parses with fractional seconds. A null result sends the code into the
        // fallback below.
        val dateSecond = DateUtils.format(timestampIn, patternWithFraction, "dd MMM yyyy")
        // With a null date, %s formats as "null", but that text is replaced in the fallback
        // branch.
        val timestampStr = String.format("%s at %s", dateSecond, timeOfDay)
        textView.text = timestampStr

        if (dateSecond == null) {
            // The second attempt parses without fractional seconds and outputs the full month
            // name, unlike the short month name above.
            val patternWithoutFraction = "yyyy-MM-dd'T'HH:mm:ss"
            val dateStr = DateUtils.format(timestampIn, patternWithoutFraction, "dd MMMM yyyy")
            val timeStr = String.format("%s at %s", dateStr, timeOfDay)
            textView.text = timeStr
            // When neither pattern parses, the label is cleared.
            if (dateStr == null) {
                textView.text = ""
            }
        }
    }

    fun setupDescriptionReadMore(descTextView: TextView, readMoreView: ImageView, model: MixContentModel) {
        val resources = descTextView.context.resources
        // The collapsed height comes from the integer resource, while the expanded state removes
        // the line limit.
        descTextView.maxLines = if (model.expanded) Int.MAX_VALUE
        else resources.getInteger(R.integer.mix_content_feed_max_lines)
        // A rotation of 180 marks the expanded state. The layout listener also reads it, so the
        // arrow stays visible even when the expanded text is no longer ellipsized.
        readMoreView.rotation = if (model.expanded) 180f else 0f

        // set up "read more" mechanics
        descTextView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // This runs after the next layout pass, when the line count is known and ellipsizing
            // can be checked.
            override fun onGlobalLayout() {
                val isVisible = TextViewUtils.isEllipsized(descTextView) || readMoreView.rotation == 180f
                readMoreView.visibility = if (isVisible) View.VISIBLE else View.GONE

                if (isVisible) {
                    readMoreView.visibility = View.VISIBLE
                    // The click flips model.expanded and applies the old value's opposite to the
                    // view. For example, when the text was expanded (true), it collapses to the
                    // resource limit and the arrow returns to 0 degrees.
                    readMoreView.setOnClickListener {
                        val expanded = model.expanded
                        model.expanded = !expanded
                        descTextView.maxLines =
                            if (expanded) resources.getInteger(R.integer.mix_content_feed_max_lines)
                            else Int.MAX_VALUE
                        readMoreView.rotation = if (expanded) 0f else 180f
                    }
                }

                // The listener is removed after its first call, so visibility is decided once per
                // bind. The click listener it set stays attached.
                descTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Overload that takes the button explicitly. Subclasses' single-argument setLiked delegates
     * here.
     */
    fun setLiked(likeButton: ImageButton, liked: Boolean) {
        val drawableRes = if (liked) R.drawable.ic_like_filled_24dp
        else R.drawable.ic_like_outline_24dp
        likeButton.setImageDrawable(ContextCompat.getDrawable(likeButton.context, drawableRes))
    }

    fun setTags(tagContainer: LinearLayout, tags: List<String>) {
        val inflater = LayoutInflater.from(tagContainer.context)
        // Removes the tags left from a previous bind, then inflates one tag view per string. An
        // empty list leaves the container empty.
        tagContainer.removeAllViews()
        for (tag in tags) {
            // The tag view is inflated without a parent, so addView gives it the LinearLayout's
            // default layout params.
            val tagBinding = ComponentMixTagBinding.inflate(inflater, null, false)
            tagBinding.root.text = tag
            tagContainer.addView(tagBinding.root)
        }
    }

    /**
     * This only hides the marker. Passing true leaves whatever visibility setupDownloadIndicator
     * last set.
     */
    fun enableDownloadIndicator(enableDownloadIndicator: Boolean) {
        if (!enableDownloadIndicator) {
            this.downloadIndicator?.visibility = View.GONE
        }
    }
}
