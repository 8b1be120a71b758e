package za.co.immedia.helperkit.model

import java.io.Serializable

/**
 * One question of a survey or poll billboard. chips and multiSelectionText hold the user's
 * choices for a multi-select question.
 */
class FormOptions : Serializable {

    var id: String? = null
    var text: String? = null
    var isRequired: Boolean = false
    var type: String? = null
    var metaData: MetaData? = null
    var chips: ArrayList<Chip>? = null
    var multiSelectionText: String? = null

    /**
     * The choices of a question and how many of them may be picked.
     */
    class MetaData : Serializable {
        var maxSelections: Int? = null
        var options: List<String>? = null
    }
}
