package za.co.immedia.helperkit.helper

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Server dates: ISO-8601 in UTC with seven fraction digits (an offset may follow). The app sends
 * its own dates in the same form, so they compare as text.
 */
class DateHelper {
    companion object {
        private val SERVER_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS")

        /** Null when the text is null or not an ISO date. */
        fun getDateFromString(date: String?): Date? = try {
            Date.from(parse(date!!))
        } catch (e: Exception) {
            null
        }

        private fun parse(date: String): Instant = try {
            OffsetDateTime.parse(date).toInstant()
        } catch (e: Exception) {
            LocalDateTime.parse(date).toInstant(ZoneOffset.UTC)
        }

        fun getCurrentDate(): String = SERVER_FORMAT.format(LocalDateTime.now(ZoneOffset.UTC))

        fun getGMTTImeStamp(): String = getCurrentDate()

        /** The date in the server's form, for the date query of a page request. */
        fun getPaginationRequestDateTime(date: String): String =
            getDateFromString(date)?.let { SERVER_FORMAT.format(LocalDateTime.ofInstant(it.toInstant(), ZoneOffset.UTC)) } ?: date

        /** The date in local time with the given pattern, "" when it does not parse. */
        fun format(date: String?, pattern: String): String =
            getDateFromString(date)?.let { DateTimeFormatter.ofPattern(pattern).format(it.toInstant().atZone(ZoneId.systemDefault())) } ?: ""

        fun getMixContentItemCreationTime(date: String): String = format(date, "HH:mm")

        /** True when the report is older than a minute, so it was made before this request. */
        fun checkIfReported(reportedAt: String?): Boolean =
            getDateFromString(reportedAt)?.let { it.time < System.currentTimeMillis() - 60_000 } ?: false
    }
}
