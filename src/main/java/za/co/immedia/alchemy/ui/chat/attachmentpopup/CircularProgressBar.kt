/*
 * Custom view that draws a clockwise arc growing from the top to a full circle over the time span
 * given to start. A ValueAnimator writes the current sweep angle into a field and invalidates the
 * view on each frame, and onDraw reads that field.
 */
package za.co.immedia.alchemy.ui.chat.attachmentpopup

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R

/**
 * A ring that fills once over the given duration: the playback progress of an audio attachment.
 */
class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Four density-independent pixels converted to pixels: at density 2.0 the stroke is 8 px
        // wide.
        strokeWidth = 4 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }
    private val bounds = RectF()
    private var sweep = 0f
    private var animator: ValueAnimator? = null

    fun start(duration: Int) {
        // Calling start again cancels the running animation, so only one animator updates sweep
        // and the new arc grows again from 0.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            // The duration is in milliseconds, as ValueAnimator expects.
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { sweep = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the arc's path, so half its width is inset on each side;
        // without this the outer half would be clipped at the view's edges.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // -90 degrees starts the arc at twelve o'clock; a sweep of 180 fills the right half.
        canvas.drawArc(bounds, -90f, sweep, false, paint)
    }
}
