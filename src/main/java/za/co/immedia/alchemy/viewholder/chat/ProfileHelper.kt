package za.co.immedia.alchemy.viewholder.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.utils.getGlideUrl

/**
 * Shows a member's avatar: their picture in the image view, or their initials in the text view
 * when they have none.
 */
class ProfileHelper(private val imageView: ImageView?, private val textView: TextView?) {

    /** A chat avatar (thumbnail), cropped to a circle; the indicator spins until it is loaded. */
    fun setAvatarForImage(url: String?, context: Context?, loadingIndicator: ProgressBar?) {
        load(getGlideUrl(url), context, loadingIndicator)
    }

    /** A profile picture at full size, cropped to a circle. */
    fun setAvatarForProfileImage(url: String?, context: Context?, loadingIndicator: ProgressBar?) {
        load(getGlideUrl(url), context, loadingIndicator)
    }

    /**
     * The first letters of the first two words of the name; large avatars (the signed-in user's
     * own, the profile sheet) use the bigger text size.
     */
    fun setAvatarForText(name: String?, context: Context?, large: Boolean) {
        val textView = textView ?: return
        imageView?.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.text = name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercase() }
        if (context != null) {
            textView.textSize = context.resources.getDimension(
                if (large) R.dimen.avatar_text_size_large else R.dimen.avatar_text_size
            ) / context.resources.displayMetrics.scaledDensity
        }
    }

    private fun load(url: Any?, context: Context?, loadingIndicator: ProgressBar?) {
        val imageView = imageView ?: return
        textView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        loadingIndicator?.visibility = View.VISIBLE
        Glide.with(context ?: imageView.context).load(url).circleCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    loadingIndicator?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    loadingIndicator?.visibility = View.GONE
                    return false
                }
            })
            .into(imageView)
    }
}
