package za.co.immedia.helperkit.model

import java.io.Serializable
import za.co.immedia.alchemy.remote.model.news.CosmosUserMeResponse

/**
 * A user signed in to the news service: its access token and, once fetched, its profile.
 */
data class CosmosUser(
    val expires: String?,
    val secret: String?,
    val token: String
) : Serializable {
    var userResponse: CosmosUserMeResponse? = null
}
