package za.co.immedia.alchemy.utils.date

import android.content.Context
import android.text.format.DateUtils
import za.co.immedia.helperkit.helper.DateHelper

/**
 * Formats server dates for display.
 */
class DateFormatHelper {
    companion object {
        /** "5 minutes ago", "Yesterday", ...; "" when the date can't be read. */
        @JvmStatic
        fun getTimeAgoString(context: Context, date: String?): String {
            val time = DateHelper.getDateFromString(date)?.time ?: return ""
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        }
    }
}
