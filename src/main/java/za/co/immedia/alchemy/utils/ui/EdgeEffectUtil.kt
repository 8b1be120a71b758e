package za.co.immedia.alchemy.utils.ui

import android.widget.EdgeEffect
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import za.co.immedia.alchemy.R

object EdgeEffectUtil {

    /** Gives the pager's overscroll glow the app's primary colour. */
    @JvmStatic
    fun setViewPagerEdgeEffectColor(viewPager: ViewPager) {
        val color = ContextCompat.getColor(viewPager.context, R.color.colorPrimary)
        for (name in listOf("mLeftEdge", "mRightEdge")) {
            try {
                val field = ViewPager::class.java.getDeclaredField(name)
                field.isAccessible = true
                (field.get(viewPager) as? EdgeEffect)?.color = color
            } catch (e: ReflectiveOperationException) {
                // Another ViewPager version: the default glow stays.
            }
        }
    }
}
