package za.co.immedia.alchemy.utils.ui

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView

object ColorFilterUtil {

    /**
     * Tints the drawable with the colour; a null drawable is left alone. The drawable is mutated
     * first, so others loaded from the same resource keep their colour.
     */
    @JvmStatic
    fun setColorFilter(drawable: Drawable?, colorFilter: Int) {
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN)
    }

    @JvmStatic
    fun setColorFilter(imageView: ImageView, colorFilter: Int) {
        imageView.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN)
    }
}
