package za.co.immedia.alchemy.models

/**
 * A support ticket category. Categories from the server are the tenant's own; SupportActivity adds
 * the fixed Freshdesk ones and marks them FRESH_DESK.
 */
data class SupportCategories(
    var id: String? = null,
    var name: String? = null
) {
    var categoryType: CategoryType = CategoryType.TENANT
}
