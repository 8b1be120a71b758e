package za.co.immedia.alchemy.remote.model.news

/**
 * One article by its key. full = 1 asks for the article with its widgets.
 */
data class NewsDetailRequest(
    var full: Int = 1,
    var key: Long = 0L,
    var access_token: String = ""
)
