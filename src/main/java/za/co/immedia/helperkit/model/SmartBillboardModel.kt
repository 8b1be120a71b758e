package za.co.immedia.helperkit.model

import java.io.Serializable

/**
 * A smart billboard (campaign, poll, survey, video) as the billboards API sends it.
 * callToAction is 1 call, 2 chat, 3 email, 4 link or 5 poll. lastPlayedDate (yyyy-MM-dd) is kept
 * on the device, so media autoplays at most once a day.
 */
class SmartBillboardModel : Serializable {

    var id: String = ""
    var callToAction: Int? = null
    var hasVideo: Boolean = false
    var hasAudio: Boolean = false
    var hasThirdPartyText: Boolean? = null
    var blockviaThirdPartyText: Boolean? = null
    var outputToChat: Boolean = false

    var primaryColorHex: String? = null
    var secondaryColorHex: String? = null
    var tertiaryColorHex: String? = null

    var url: String? = null
    var secondaryUrl: String? = null
    var apiUrl: String? = null
    var learnMoreTitle: String? = null
    var formTitle: String? = null
    var submitBtnText: String? = null
    var cancelBtnText: String? = null
    var completionText: String? = null
    var submitErrorString: String? = null

    var lastPlayedDate: String? = null
    var smartInventoryMeta: List<SmartInventoryMeta>? = null
    var formOptions: List<FormOptions>? = null

    /**
     * One media entry of a billboard: its type and its URL (image, video, audio or chat JSON).
     */
    class SmartInventoryMeta : Serializable {
        var metaType: Int? = null
        var url: String? = null
    }
}
