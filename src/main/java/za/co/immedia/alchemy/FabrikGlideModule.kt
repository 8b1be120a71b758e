package za.co.immedia.alchemy

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

/**
 * The glideName sets the name of the generated Glide entry class, so app code calls
 * GlideApp.with(...) instead of Glide.with(...).
 */
@GlideModule(glideName = "GlideApp")
class FabrikGlideModule : AppGlideModule() {

    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        // 20 * 1024 * 1024 = 20,971,520 bytes (20 MiB), used as the limit for both the memory and
        // the disk cache.
        val diskSize: Long = ( 20  * 1024 * 1024).toLong()
        builder.setMemoryCache( LruResourceCache(diskSize.toLong()))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskSize.toLong()))
        builder.setDefaultRequestOptions(requestOptions())
    }

    companion object {

        private fun requestOptions(): RequestOptions {

            // The signature changes once a day, so cached images are refreshed daily
            val msInDay = 86400000
            // Whole days since the epoch, so the key changes at UTC midnight. applyOptions runs
            // once when Glide starts, so the day number stays fixed for the life of the process.
            val glideSignature: Key = ObjectKey(System.currentTimeMillis() / msInDay)
            return RequestOptions()
                .signature(glideSignature)
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
        }

    }
}
