package za.co.immedia.smartbillboards.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import za.co.immedia.smartbillboards.R

/**
 * The round call-to-action button at the foot of a billboard. It slides in from below the screen
 * and out again, and shows the icon of its call-to-action type (CallToAction ordinal).
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var screenHeight = 0f

    fun setScreenHeight(height: Float) {
        screenHeight = height
        translationY = height
    }

    fun slideUp() {
        animate().translationY(0f).setDuration(SLIDE_MILLIS).start()
    }

    fun slideDown() {
        animate().translationY(screenHeight).setDuration(SLIDE_MILLIS).start()
    }

    fun setActionButtonType(type: Int) {
        setImageResource(ICONS.getOrElse(type) { R.drawable.ic_action_survey })
    }

    companion object {
        private const val SLIDE_MILLIS = 300L
        private val ICONS = intArrayOf(
            R.drawable.ic_action_call, R.drawable.ic_action_chat, R.drawable.ic_action_email,
            R.drawable.ic_action_link, R.drawable.ic_action_survey, R.drawable.ic_action_survey
        )
    }
}
