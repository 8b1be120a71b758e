package za.co.immedia.alchemy.utils

import java.text.ParseException
import java.util.Date

import org.apache.commons.lang3.time.FastDateFormat

object DateUtils {
    @JvmStatic
    fun format(timeMillis: Long, pattern: String?): String {
        return FastDateFormat.getInstance(pattern)
            .format(Date(timeMillis))
    }

    /**
     * Formats the given date string with a source date pattern and then converts
     * it to another date pattern. Returns null if the date string can't be parsed.
     */
    @JvmStatic
    fun format(dateTime: String?, sourcePattern: String?, targetPattern: String?): String? {
        var date: Date? = null
        // Only ParseException is caught. It is logged and gives null, while other exceptions
        // propagate.
        date = try {
            FastDateFormat.getInstance(sourcePattern)
                .parse(dateTime)
        } catch (e: ParseException) {
            FileLog.e(e)
            return null
        }
        // Parsing uses sourcePattern and output uses targetPattern, each from its own formatter
        // instance.
        return FastDateFormat.getInstance(targetPattern).format(date)
    }
}
