/*
 * Callback that receives playback progress together with the total playback duration.
 */
package za.co.immedia.commonresourcekit.interfaces

interface VideoPlaybackStateListener {
    fun videoPlaybackProgress(progress: Long, playbackDuration: Long)
}
