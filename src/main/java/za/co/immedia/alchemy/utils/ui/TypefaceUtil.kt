/*
 * Loads a FontType's font resource through the application context. The result may be null, which
 * callers must handle.
 */
package za.co.immedia.alchemy.utils.ui

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import za.co.immedia.alchemy.App

/**
 * The app's fonts by FontType.
 */
object TypefaceUtil {
    @JvmStatic
    fun getTypeface(fontType: FontType): Typeface? =
        ResourcesCompat.getFont(App.getAppContext(), fontType.resourceId)
}
