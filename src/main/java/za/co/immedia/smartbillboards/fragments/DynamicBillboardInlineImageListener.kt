/*
 * Glide listener for the inline billboard image. While the shared IntRef count is below 3, each
 * failure posts a retry through loadInlineImage to the main thread one second later, then sends
 * the user home. Success makes the inline image view fill its parent.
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

class DynamicBillboardInlineImageListener(
    private val loadAttempts: Ref.IntRef,
    private val fragment: DynamicBillboardFragment,
    private val url: String
) :
    RequestListener<Bitmap> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Retry after a second, at most three times, then give up and go home
        if (loadAttempts.element < 3) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (url.isEmpty()) fragment.loadFallBack() else fragment.loadInlineImage(url)
            }, 1000)
            // The count rises when the retry is posted, not when it runs, so three failures use up
            // all retries.
            loadAttempts.element++
        } else {
            fragment.navigateHome()
        }
        // Returning false leaves Glide to go on with its normal handling of the target.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.inlineBillboardImage.billboardImageView.apply {
            layoutParams = fragment.binding.inlineBillboardImage.billboardImageView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        return false
    }
}
