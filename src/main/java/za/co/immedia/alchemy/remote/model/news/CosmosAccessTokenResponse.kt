/*
 * What issueAccessToken returns: token, expiry and secret, or an error.
 */
package za.co.immedia.alchemy.remote.model.news

data class CosmosAccessTokenResponse(
    val token: String? = null,
    val expires: String? = null,
    val secret: String? = null,
    val error: String? = null
)
