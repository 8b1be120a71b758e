package za.co.immedia.alchemy.ui.chat.information

import android.graphics.Color
import androidx.annotation.StyleRes
import com.tomergoldst.tooltips.ToolTip
import za.co.immedia.alchemy.App

/**
 * The served tooltips 1.0.6 Builder has no setTextAppearance: this applies the text colour of the
 * given text appearance style through the setter it has.
 */
internal fun ToolTip.Builder.setTextAppearance(@StyleRes resId: Int): ToolTip.Builder {
    val attributes = App.getInstance().obtainStyledAttributes(resId, intArrayOf(android.R.attr.textColor))
    setTextColor(attributes.getColor(0, Color.WHITE))
    attributes.recycle()
    return this
}
