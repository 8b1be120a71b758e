package za.co.immedia.alchemy.models.push

/**
 * The data fields of a push message, as PushHelperK reads them.
 */
open class PushMessage {
    var unreadCount: Int = 0
    var title: String = ""
    var body: String = ""
    var sound: String = ""
    var payload: String = ""
    var silent: Boolean = false
}
