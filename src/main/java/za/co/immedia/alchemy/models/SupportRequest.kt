package za.co.immedia.alchemy.models

/**
 * The support ticket body. SupportActivity fills it from the signed-in user and the form.
 */
data class SupportRequest(
    var name: String? = null,
    var email: String? = null,
    var contactNumber: String? = null,
    var description: String? = null,
    var type: String? = null,
    var tenantSupportCategoryId: String? = null,
    var subject: String? = null
)
