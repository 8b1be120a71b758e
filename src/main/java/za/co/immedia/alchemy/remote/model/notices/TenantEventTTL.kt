package za.co.immedia.alchemy.remote.model.notices

/**
 * How long a notice stays up after its start; one entry per row of R.array.notice_duration_array,
 * in the same order.
 */
enum class TenantEventTTL {
    OneHour,
    SixHours,
    TwelveHours,
    OneDay,
    OneWeek
}
