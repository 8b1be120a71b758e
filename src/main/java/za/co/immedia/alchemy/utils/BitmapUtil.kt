/*
 * Renders a Drawable into a fixed-size ARGB_8888 bitmap. The drawable is scaled to fit inside
 * while keeping its aspect ratio, centered, and the remaining area is left transparent.
 */
package za.co.immedia.alchemy.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable

object BitmapUtil {

    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        width: Int = 1280,
        height: Int = 720
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val drawableRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
        val screenRatio = width / height.toFloat()
        // A drawable wider than the target fills the width and is centered vertically. A 1000x250
        // drawable in 1280x720 gets height 320 and top 200.
        if (drawableRatio > screenRatio) {
            val newHeight = (width / drawableRatio).toInt()
            val top = (height - newHeight) / 2
            drawable.bounds = Rect(
                0,
                top,
                width,
                top + newHeight
            )
        } else {
            val newWidth = (height * drawableRatio).toInt()
            val left = (width - newWidth) / 2
            drawable.bounds = Rect(left, 0, left + newWidth, height)
        }
        drawable.draw(canvas)
        return bitmap
    }
}
