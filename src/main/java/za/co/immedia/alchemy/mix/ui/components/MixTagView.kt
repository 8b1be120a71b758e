package za.co.immedia.alchemy.mix.ui.components

import android.content.Context
import com.google.android.material.chip.Chip

/**
 * A checkable tag chip of the mixed feed, optionally with an end (close) icon.
 */
class MixTagView(context: Context) : Chip(context) {

    init {
        isCheckable = true
    }

    fun showEndIcon(show: Boolean) {
        isCloseIconVisible = show
    }
}
