/*
 * Body of getAllNews; page starts at 1, and access_token goes in the body rather than the query.
 */
package za.co.immedia.alchemy.remote.model.news

data class NewsGetAllRequest(
    var trim_featured_list: Boolean = false,
    var exclude_fields: List<String> = emptyList(),
    var publication: String = "",
    var page: Int = 1,
    var query: String = "",
    var section: String = "",
    var subsection: String = "",
    var access_token: String = ""
)
