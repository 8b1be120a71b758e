package za.co.immedia.alchemy.models.contentmoderation

/**
 * Report of one message: the chosen categories and an optional comment.
 */
data class ReportContentBody(val messageId: String?, val categories: List<String>, val comment: String?)
