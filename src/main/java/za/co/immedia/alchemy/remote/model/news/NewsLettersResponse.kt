package za.co.immedia.alchemy.remote.model.news

/**
 * The newsletters on offer, as one group.
 */
data class NewsLettersResponse(
    val class_2: NewsLetterGroup? = null
)
