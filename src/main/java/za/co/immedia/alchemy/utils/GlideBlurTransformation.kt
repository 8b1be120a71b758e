/*
 * The result depends on no parameter, so equals, hashCode and the disk cache key all come from one
 * constant id, and Glide treats every instance as the same transformation in its caches.
 */
package za.co.immedia.alchemy.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs an image (used over content hidden by moderation): it is shrunk to a tenth and drawn back
 * up with filtering, twice.
 */
class GlideBlurTransformation(context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        var bitmap = toTransform
        repeat(2) {
            // Each pass scales down to a tenth and back up to the source size, so 400x300 becomes
            // 40x30 and then 400x300 again; maxOf(1, …) keeps an image under 10 pixels at least
            // one pixel wide.
            val small = Bitmap.createScaledBitmap(bitmap, maxOf(1, bitmap.width / 10), maxOf(1, bitmap.height / 10), true)
            bitmap = Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?): Boolean = other is GlideBlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "za.co.immedia.alchemy.utils.GlideBlurTransformation"
    }
}
