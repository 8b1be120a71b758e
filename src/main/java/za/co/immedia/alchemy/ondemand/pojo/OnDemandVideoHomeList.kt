package za.co.immedia.alchemy.ondemand.pojo

/**
 * A mixed feed as the feed endpoint describes it.
 */
class OnDemandVideoHomeList {
    var id: String? = null
    var name: String? = null
}
