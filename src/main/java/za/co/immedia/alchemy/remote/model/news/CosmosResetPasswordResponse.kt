/*
 * Result of resetPassword; success is false unless the response sets it.
 */
package za.co.immedia.alchemy.remote.model.news

data class CosmosResetPasswordResponse(
    val success: Boolean = false,
    val error: String? = null
)
