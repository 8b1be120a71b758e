/*
 * Holds paging, search query and filter options for listing videos; every field has a default, so
 * a no-argument instance is possible.
 */
package za.co.immedia.alchemy.remote.model.news

data class VideosGetAllRequest (
     var trim_featured_list: Boolean = false,
     var exclude_fields: List<String> = emptyList(),
     var publication: String = "",
    var doc_types: String = "",
     var page: Int = 0,
     var query: String = ""
)
