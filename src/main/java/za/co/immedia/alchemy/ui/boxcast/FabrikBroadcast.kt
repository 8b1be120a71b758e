package za.co.immedia.alchemy.ui.boxcast

import java.io.Serializable

/**
 * A BoxCast broadcast as an intent extra for BoxCastVideoPlayer.
 */
data class FabrikBroadcast(
    val channelId: String,
    val id: String,
    val name: String,
    val description: String,
    val thumbnail: String
) : Serializable
