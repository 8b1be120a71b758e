package za.co.immedia.alchemy.remote.model.news

import java.io.Serializable

/**
 * The publication's sections, as lists of top-level sections, each with its sub-sections.
 */
class NewsSectionResponse : ArrayList<NewsSectionResponse.NewsSectionResponseSubList>() {

    class NewsSectionResponseSubList : ArrayList<NewsSectionResponseSubList.NewsSectionResponseSubListItem>() {

        /**
         * type 0 is a section row, 1 a sub-section row that the category list adds under it.
         */
        class NewsSectionResponseSubListItem : Serializable {
            var id: String = ""
            var name: String? = null
            // set when the section opens in the browser instead of filtering the list
            var link: String? = null
            var hideInApp: Boolean? = false
            var select: Boolean = false
            var type: Int = 0
            var isExpanded = false
            var sections: List<Section>? = null

            data class Section(
                val id: String = "",
                val name: String? = null,
                val link: String? = null,
                val hideInApp: Boolean = false
            ) : Serializable
        }
    }
}
