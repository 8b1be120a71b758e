/*
 * The account userMe returns for an access token; it is Serializable, so it can be passed whole.
 */
package za.co.immedia.alchemy.remote.model.news

import java.io.Serializable

data class CosmosUserMeResponse(
    val email: String? = null,
    val display_name: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    val cellphone: String? = null
) : Serializable
