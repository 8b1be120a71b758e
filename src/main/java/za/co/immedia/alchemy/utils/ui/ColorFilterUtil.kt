package za.co.immedia.alchemy.utils.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object ColorFilterUtil {

    /** Tints the drawable with the colour; a null drawable is left alone. */
    @JvmStatic
    fun setColorFilter(drawable: Drawable?, colorFilter: Int) {
        drawable?.colorFilter = PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN)
    }
}
