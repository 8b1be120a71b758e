package za.co.immedia.alchemy.remote.model.news

/**
 * error is set when the account could not be made; code 11 means the email is taken.
 */
data class CosmosUserCreateResponse(
    val error: String? = null,
    val code: Int? = null
)
