/*
 * Clips the image to a rounded rectangle the size of the view, using an outline provider that
 * reads the current radius each time the outline is computed.
 */
package za.co.immedia.alchemy.ui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view clipped to rounded corners (8dp unless set).
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The default of 8dp in pixels, for example 24px at density 3.0.
     */
    private var cornerRadius = 8 * resources.displayMetrics.density

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
        clipToOutline = true
    }

    /** The corner radius in pixels; 0 gives square corners. */
    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        // Recomputes the outline, so the new radius appears without waiting for a resize.
        invalidateOutline()
    }
}
