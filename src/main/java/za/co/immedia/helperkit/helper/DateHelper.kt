package za.co.immedia.helperkit.helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the chat server writes them: ISO-8601 in UTC with seven fraction digits
 * (yyyy-MM-dd'T'HH:mm:ss.SSSSSSS). Other ISO-8601 forms are read too.
 */
class DateHelper {
    companion object {
        private const val SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS"

        /** How old a report must be to count as made before the current request. */
        private const val REPORTED_BEFORE_MILLIS = 60_000L

        private fun utcFormat(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * Parses an ISO-8601 time with or without a fraction of a second and a zone (Z or +hh:mm);
         * a time without a zone is taken as UTC. Null when it cannot be read.
         */
        @JvmStatic
        fun getDateFromString(date: String?): Date? {
            if (date.isNullOrEmpty()) return null
            var text = date.replace(Regex("(\\.\\d{1,3})\\d*"), "$1")
            text = text.replace(Regex("Z$"), "+00:00")
            if (!Regex("[+-]\\d{2}:?\\d{2}$").containsMatchIn(text)) text += "+00:00"
            for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
                try {
                    return SimpleDateFormat(pattern, Locale.US).parse(text)
                } catch (ignored: ParseException) {
                }
            }
            return null
        }

        /** Now, in the server's date form. */
        @JvmStatic
        fun getCurrentDate(): String = toServerDate(Date())

        /**
         * The date to page from, in the server's date form; an unreadable date is passed on as given.
         */
        @JvmStatic
        fun getPaginationRequestDateTime(date: String): String =
            getDateFromString(date)?.let { toServerDate(it) } ?: date

        /** A server date shown in the device's time zone with the given pattern; "" when unreadable. */
        @JvmStatic
        fun format(date: String?, pattern: String): String =
            getDateFromString(date)?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: ""

        /** The time of day (HH:mm) a mixed-content item was made or published. */
        @JvmStatic
        fun getMixContentItemCreationTime(date: String): String = format(date, "HH:mm")

        /** Now in UTC, ISO-8601 with milliseconds, for telemetry and notices. */
        @JvmStatic
        fun getGMTTImeStamp(): String = utcFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(Date())

        /**
         * True when the report was made earlier, not by the request just answered.
         */
        @JvmStatic
        fun checkIfReported(reportedAt: String?): Boolean {
            val date = getDateFromString(reportedAt) ?: return false
            return System.currentTimeMillis() - date.time > REPORTED_BEFORE_MILLIS
        }

        private fun toServerDate(date: Date): String = utcFormat(SERVER_PATTERN).format(date) + "0000"
    }
}
