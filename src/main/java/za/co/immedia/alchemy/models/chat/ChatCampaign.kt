package za.co.immedia.alchemy.models.chat

import java.io.Serializable

/**
 * A chat campaign: the prompt shown above the input box and the message text it suggests.
 */
data class ChatCampaign(
    var description: String? = null,
    var messageTemplate: String? = null
) : Serializable
