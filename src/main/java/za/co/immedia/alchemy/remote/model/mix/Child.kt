package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * A sub-category of a mixed-feed category.
 */
class Child : Serializable {
    var id: String = ""
    var name: String? = null
}
