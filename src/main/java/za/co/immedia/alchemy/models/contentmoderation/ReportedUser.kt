package za.co.immedia.alchemy.models.contentmoderation

/**
 * The server's record of a member report.
 */
data class ReportedUser(
    val userId: String? = null,
    val reportedAt: String = "",
    val reportCategories: List<ReportCategory>? = null
) {
    data class ReportCategory(val name: String)
}
