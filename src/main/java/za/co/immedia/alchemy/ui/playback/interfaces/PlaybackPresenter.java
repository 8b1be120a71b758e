package za.co.immedia.alchemy.ui.playback.interfaces;

public interface PlaybackPresenter {

    /**
     * Loads the tenant's live streams; the list goes to PlaybackView.setMultiStreamResponses.
     */
    void fetchLiveStream(boolean startPlayback);
}
