package za.co.immedia.helperkit.utils

import android.widget.TextView

object TextViewUtils {

    /** True when the laid-out text is cut short by its line limit or ellipsis. */
    @JvmStatic
    fun isEllipsized(textView: TextView): Boolean {
        val layout = textView.layout ?: return false
        val lines = layout.lineCount
        if (lines == 0) return false
        return layout.getEllipsisCount(lines - 1) > 0 || lines > textView.maxLines
    }
}
