package za.co.immedia.alchemy.remote.model.notices

/**
 * FromDate is the only required field; status defaults to "Removed" for this query.
 */
data class GetNoticesRemovedRequest(
    var FromDate: String,
    var TenantEventStatus: String = "Removed",//  "Active" or "Removed"
    var LiveOnly: Boolean = false, //  Default false
)
