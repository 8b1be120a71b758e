/*
 * Every touch feeds a scale detector and a gesture detector, which update the shared zoom matrix
 * and scale and then call apply. At 1x the view shows the image fit-centred. Above 1x it uses a
 * matrix that fits the image first and then applies the zoom.
 */
package za.co.immedia.alchemy.utils.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user can pinch to zoom (1x to 4x) and drag while zoomed; a double tap resets.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Holds the accumulated pinch and pan relative to the fitted image, while scale tracks its
     * zoom factor.
     */
    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the total and applies only the ratio. At scale 3, a factor of 2 gives 6,
            // which is clamped to 4, so the matrix is scaled by 4/3.
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            // Back at 1x, any pan is dropped so the image re-centres.
            if (scale <= MIN_SCALE) zoom.reset() else zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Returning false leaves drags at 1x unhandled.
            if (scale <= MIN_SCALE) return false
            zoom.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            scale = MIN_SCALE
            zoom.reset()
            apply()
            return true
        }
    })

    private fun apply() {
        scaleType = if (scale <= MIN_SCALE) ScaleType.FIT_CENTER else ScaleType.MATRIX
        if (scaleType == ScaleType.MATRIX) {
            val base = Matrix()
            drawable?.let {
                // Reproduces FIT_CENTER, so the switch to MATRIX at the start of a pinch causes no
                // jump.
                val fit = minOf(width.toFloat() / it.intrinsicWidth, height.toFloat() / it.intrinsicHeight)
                base.setScale(fit, fit)
                base.postTranslate((width - it.intrinsicWidth * fit) / 2, (height - it.intrinsicHeight * fit) / 2)
            }
            base.postConcat(zoom)
            imageMatrix = base
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Only while zoomed may the parent not intercept, so it can still scroll at 1x.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        return true
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
    }
}
