/*
 * Holds one publication value, empty text until set, for a section request.
 */
package za.co.immedia.alchemy.remote.model.news

data class NewsSectionRequest(
    var publication: String = ""
)
