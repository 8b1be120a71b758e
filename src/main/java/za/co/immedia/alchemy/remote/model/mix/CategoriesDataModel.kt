package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * A mixed-feed category, with the sub-categories the category sheet lists under it.
 */
class CategoriesDataModel : Serializable {
    var id: String = ""
    var name: String? = null
    var children: List<Child>? = null
}
