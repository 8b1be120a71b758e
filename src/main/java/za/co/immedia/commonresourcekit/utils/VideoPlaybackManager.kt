package za.co.immedia.commonresourcekit.utils

import za.co.immedia.commonresourcekit.interfaces.VideoPlaybackStateListener

/**
 * Hands the screen that opened a video to the video player, which reports its progress there.
 */
object VideoPlaybackManager {
    var videoPlaybackStateListener: VideoPlaybackStateListener? = null
}
