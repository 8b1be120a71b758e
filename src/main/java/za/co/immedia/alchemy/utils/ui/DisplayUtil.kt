/*
 * Converts sizes to pixels.
 */
package za.co.immedia.alchemy.utils.ui

import android.content.Context
import android.content.res.Resources

object DisplayUtil {

    /**
     * Uses the system density and truncates, so 1.5 dp at density 2.75 (4.125) gives 4 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The pixel size of a dimension resource. */
    @JvmStatic
    fun dpToPx(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
}
