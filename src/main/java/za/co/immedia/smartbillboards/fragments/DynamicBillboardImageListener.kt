/*
 * Glide listener for the main billboard image. Each failure posts a retry to the main thread one
 * second later, counting attempts in an IntRef shared with its creator, and goes home once three
 * retries are spent. Success makes the image view fill its parent.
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

class DynamicBillboardImageListener(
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
            // Counts 0, 1 and 2 each post one retry; at 3 the fragment navigates home instead.
            Handler(Looper.getMainLooper()).postDelayed({
                // An empty URL retries through the fallback loader.
                if (url.isEmpty()) fragment.loadFallBack() else fragment.loadImage(url)
            }, 1000)
            loadAttempts.element++
        } else {
            fragment.navigateHome()
        }
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.binding.billboard.billboardImageView.apply {
            // Assigning layoutParams back, rather than only changing the existing object, makes
            // the view lay itself out again.
            layoutParams = fragment.binding.billboard.billboardImageView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        return false
    }
}
