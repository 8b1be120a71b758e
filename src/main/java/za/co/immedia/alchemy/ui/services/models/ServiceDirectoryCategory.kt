package za.co.immedia.alchemy.ui.services.models

/**
 * A category of the tenant's services directory.
 */
class ServiceDirectoryCategory {
    var id: String? = null
    var name: String? = null
    var iconUrl: String? = null
}
