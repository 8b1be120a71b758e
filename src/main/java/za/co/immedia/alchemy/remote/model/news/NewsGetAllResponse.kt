package za.co.immedia.alchemy.remote.model.news

import java.io.Serializable

/**
 * One page of news articles. Advert rows are local items (isAdvert) mixed into the list.
 */
class NewsGetAllResponse : ArrayList<NewsGetAllResponse.NewsGetAllResponseItem>() {

    data class NewsGetAllResponseItem(
        val key: Long = 0L,
        val title: String? = null,
        // "free", "premium" or "registration"
        val content_type: String? = null,
        val section: Section? = null,
        val subsection: Section? = null,
        val sections: List<Section>? = null,
        val images: List<Image>? = null,
        val featured_image: Image? = null,
        // Gson reads any JSON value (text or object), both Serializable
        val sponsor: Any? = null,
        val count_video: Int? = null,
        val publication: Publication? = null,
        val pub_url: String? = null,
        val isAdvert: Boolean = false,
        var adLoaded: Boolean = false,
        // 0 small, 1 medium, anything else custom
        val adLayout: Int? = null
    ) : Serializable {

        data class Image(
            val filepath: String? = null,
            val description: String? = null,
            val author: String? = null,
            val title: String? = null,
            val link: String? = null
        ) : Serializable

        data class Section(
            val id: String? = null,
            val name: String? = null
        ) : Serializable

        data class Publication(val name: String? = null) : Serializable
    }
}
