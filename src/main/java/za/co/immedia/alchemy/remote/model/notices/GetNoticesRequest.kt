/*
 * Holds filter options for listing notices; the defaults select Active notices with LiveOnly and
 * IncludeScheduled both off.
 */
package za.co.immedia.alchemy.remote.model.notices

data class GetNoticesRequest(
    var TenantEventStatus: String = "Active",  // "Active" or "Removed"
    var LiveOnly: Boolean = false,
    var IncludeScheduled: Boolean = false,
)
