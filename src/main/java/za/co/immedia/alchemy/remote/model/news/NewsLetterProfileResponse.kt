package za.co.immedia.alchemy.remote.model.news

/**
 * The ids of the newsletters the user gets.
 */
data class NewsLetterProfileResponse(
    val newsletters: List<Int>? = null
)
