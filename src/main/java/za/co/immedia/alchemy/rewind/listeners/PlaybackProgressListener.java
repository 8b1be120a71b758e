/*
 * Declares a callback for reading the current playback position as a Long.
 */
package za.co.immedia.alchemy.rewind.listeners;

public interface PlaybackProgressListener {
    Long getPlaybackProgress();
}
