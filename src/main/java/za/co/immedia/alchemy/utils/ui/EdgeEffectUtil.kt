package za.co.immedia.alchemy.utils.ui

import android.widget.EdgeEffect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.alchemy.R

object EdgeEffectUtil {

    /** Gives the pager's overscroll glow the app's primary colour (the glow of its inner RecyclerView). */
    @JvmStatic
    fun setViewPagerEdgeEffectColor(viewPager: ViewPager2) {
        val color = ContextCompat.getColor(viewPager.context, R.color.colorPrimary)
        (viewPager.getChildAt(0) as? RecyclerView)?.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int) = EdgeEffect(view.context).apply { this.color = color }
        }
    }
}
