/*
 * Result of updateProfile, carrying only an error message when there is one.
 */
package za.co.immedia.alchemy.remote.model.news

data class CosmosUpdateProfileResponse(
    val error: String? = null
)
