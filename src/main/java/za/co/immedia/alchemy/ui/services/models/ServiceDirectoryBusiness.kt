package za.co.immedia.alchemy.ui.services.models

import java.io.Serializable

/**
 * A business listed under a services directory category, with the signed-in user's like.
 */
class ServiceDirectoryBusiness : Serializable {
    var id: String = ""
    var name: String? = null
    var description: String? = null
    var address: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var businessUrl: String? = null
    var iconUrl: String? = null
    var likeCount: Int = 0
    var isLiked: Boolean = false
    var businessLocation: BusinessLocation? = null
}
