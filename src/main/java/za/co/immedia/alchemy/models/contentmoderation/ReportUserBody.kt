package za.co.immedia.alchemy.models.contentmoderation

/**
 * Report of a member: the chosen categories and an optional comment.
 */
data class ReportUserBody(val userId: String?, val categories: List<String>, val comment: String?)
