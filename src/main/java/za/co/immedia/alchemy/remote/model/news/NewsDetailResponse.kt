/*
 * Mirrors one article from getNewsDetail and reuses the listing response's Image and Section
 * types. The body is a list of Widget entries. Each widget has a type and a Data that holds every
 * field any widget type may use, so a given widget fills only some of them. All the classes are
 * Serializable, so a whole article can be serialized.
 */
package za.co.immedia.alchemy.remote.model.news

import java.io.Serializable
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Image
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem.Section

/**
 * A full article: its header fields and the widgets that make up its body. An article the reader
 * may not read comes back with a "no-access" widget in place of the body.
 */
data class NewsDetailResponse(
    val key: Long = 0L,
    val title: String? = null,
    val title2: String? = null,
    val title3: String? = null,
    val section: Section? = null,
    val subsection: Section? = null,
    val sections: List<Section>? = null,
    val images: List<Image>? = null,
    val author: Author? = null,
    val authors: List<String>? = null,
    // seconds since the epoch
    val modified: Long? = null,
    val widgets: List<Widget>? = null
) : Serializable {

    data class Author(
        val name: String? = null,
        val image: Image? = null
    ) : Serializable

    /**
     * type says which Data fields apply. id defaults to empty and data to an empty Data, so a
     * widget missing them still reads without null checks.
     */
    data class Widget(
        val type: String? = null,
        val id: String = "",
        val data: Data = Data()
    ) : Serializable {

        /**
         * links, articles and image default to empty values, but images may be null, so a caller
         * must check images and need not check the others.
         */
        data class Data(
            val html: String? = null,
            val url: String? = null,
            val quote: String? = null,
            val cite: String? = null,
            val description: String? = null,
            val title: String? = null,
            // "right", "center", else start
            val float: String? = null,
            val meta: Meta? = null,
            val links: List<Link> = ArrayList(),
            val articles: List<Article> = ArrayList(),
            val images: List<Image>? = null,
            val image: Image = Image()
        ) : Serializable {

            data class Meta(
                val html: String? = null,
                val thumbnail: String? = null
            ) : Serializable

            data class Link(
                val text: String? = null,
                val link: String = ""
            ) : Serializable

            /**
             * A linked article inside a widget, with the key that NewsDetailRequest takes to open
             * it.
             */
            data class Article(
                val key: Long = 0L,
                val title: String? = null,
                val section: Section? = null,
                val subsection: Section? = null,
                val image: Image = Image()
            ) : Serializable
        }
    }
}
