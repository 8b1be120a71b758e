/*
 * Callbacks a player uses to report playback transitions, progress and errors, plus a query asking
 * whether data exists for a stream type.
 */
package za.co.immedia.alchemy.rewind.listeners;

import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;

public interface RewindPlayerStateListener {
    boolean checkForStreamData(RewindPlaybackState.StreamType type);

    void onStartPlayback();

    void onStopPlayback();

    void onResumePlayback();

    void onPausePlayback();

    void playbackProgress(Long currentPosition, Long totalDuration);

    void onPlaybackError();
}
