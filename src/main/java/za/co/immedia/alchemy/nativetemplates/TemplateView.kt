/*
 * A FrameLayout that creates one TextView for the ad headline in its initializer. setStyles
 * applies the primary size, in sp, only when that size is set, and setNativeAd copies the ad's
 * headline into the view.
 */
package za.co.immedia.alchemy.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows a native ad's headline in the text size its style gives.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val headline = TextView(context).also { addView(it) }

    fun setStyles(style: NativeTemplateStyle) {
        style.primaryTextSize?.let { headline.textSize = it }
    }

    fun setNativeAd(nativeAd: NativeAd) {
        headline.text = nativeAd.headline
    }
}
