package za.co.immedia.helperkit.model

/**
 * The chat groups a poll or survey answer is posted to, and the keyword added to each message;
 * a billboard carries it as JSON in the url of its meta entry of type 3.
 */
class ChatChannels {
    var chatChannels: List<Channel>? = null
    var chatKeyword: String? = null

    class Channel {
        var id: String = ""
    }
}
