package za.co.immedia.alchemy.ui.boxcast

import java.io.Serializable

/**
 * A BoxCast broadcast view (status and HLS playlist) as an intent extra for BoxCastVideoPlayer.
 */
data class FabrikBroadcastView(val status: String, val playlist: String) : Serializable
