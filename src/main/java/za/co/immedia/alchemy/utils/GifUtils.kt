package za.co.immedia.alchemy.utils

import android.graphics.Bitmap

object GifUtils {

    /**
     * Delivers one thumbnail Bitmap once it has been produced, or null when none could be made.
     */
    interface ThumbnailCallback {
        fun onThumbnailReady(thumbnail: Bitmap?)
    }

}
