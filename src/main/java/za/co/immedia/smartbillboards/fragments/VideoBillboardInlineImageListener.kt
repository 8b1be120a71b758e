/*
 * Glide listener for a video billboard's inline image. On failure it retries the load through the
 * fragment after one second. On success it stretches the image view to fill its parent.
 */
package za.co.immedia.smartbillboards.fragments

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.jvm.internal.Ref

internal class VideoBillboardInlineImageListener(
    private val loadAttempts: Ref.IntRef,
    private val fragment: VideoBillboardFragment,
    private val url: String,
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        // Retry after a second, up to three times, before leaving the billboard
        if (this.loadAttempts.element < 3) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (url.isEmpty()) {
                    fragment.loadFallBack()
                } else {
                    fragment.loadInlineImage(url)
                }
            }, 1000)
            // The counter lives in a caller-owned IntRef and is bumped as soon as the retry is
            // scheduled. Counts 0, 1 and 2 each schedule a retry, and the fourth failure, at count
            // 3, navigates home.
            this.loadAttempts.element++
        } else {
            fragment.navigateHome()
        }
        // Returning false lets Glide go on with its own failure handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        val layoutParams = fragment.binding.billboard.billboardImageView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        fragment.binding.billboard.billboardImageView.layoutParams = layoutParams
        // Returning false lets Glide still set the bitmap on the target.
        return false
    }
}
