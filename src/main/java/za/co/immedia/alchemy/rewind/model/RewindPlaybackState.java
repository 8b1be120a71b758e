/*
 * Holds one shared record of what the rewind player plays and where it stopped: the kind of
 * stream, a URL for each kind, podcast titles and artwork, and the saved position, buffer,
 * duration and window. Callers reach it through getInstance(). Only getInstance() and
 * setInstanceNull() lock the class; every field is set and read without locking. Each field keeps
 * its default (null, 0 or false) until its setter runs, and a dropped record passes no values to
 * the next one.
 */
package za.co.immedia.alchemy.rewind.model;

/**
 * Process-wide state of what the rewind player plays: the kind of stream, its URLs and titles,
 * and the positions saved when playback pauses or stops. setInstanceNull() drops it, and the next
 * getInstance() starts a fresh one.
 */
public class RewindPlaybackState {

    /**
     * The kinds of source the player handles; isPodcastOrAdvertStreamType() treats PODCAST and
     * ADVERT as one group.
     */
    public enum StreamType {
        LIVESTREAM,
        ICE,
        ADVERT,
        PODCAST,
        VIDEO,
        BILLBOARD
    }

    /**
     * Playback status. streamState is null, not STOPPED, until setStreamState runs.
     */
    public enum State {
        PLAYING,
        PAUSED,
        STOPPED
    }

    /**
     * The one shared record. It is null before the first getInstance() and again after
     * setInstanceNull().
     */
    private static RewindPlaybackState instance;

    private StreamType streamType;
    private State streamState;
    /**
     * True while a live stream is the main programme, also while an advert plays inside it.
     */
    private boolean liveStream;
    /**
     * True when the podcast is an offline file on this device.
     */
    private boolean localMedia;

    /**
     * Each stream kind has its own URL and title fields. Changing streamType clears none of them,
     * so values from an earlier stream stay until they are overwritten.
     */
    private String advertUrl;
    private String advertTitle;
    private String liveStreamURL;
    private String podcastUrl;
    private String videoUrl;
    private String billboardUrl;
    private String podcastTitle;
    private String podcastArtist;
    private String podcastDescription;
    private String podcastImage;
    private String playbackID;

    /**
     * Saved player progress, stored exactly as the caller passes it; nothing here checks units or
     * ranges.
     */
    private long contentPosition;
    private long contentBufferedPosition;
    private long playbackPosition;
    private long duration;
    private boolean playWhenReady;
    private int currentWindow;

    private RewindPlaybackState() {
    }

    /**
     * Locks on the class, so two threads calling at the same time still get one record. A call
     * after setInstanceNull() returns a fresh record with every field at its default.
     */
    public static synchronized RewindPlaybackState getInstance() {
        if (instance == null) {
            instance = new RewindPlaybackState();
        }
        return instance;
    }

    public void setInstanceNull() {
        synchronized (RewindPlaybackState.class) {
            // Clears the slot only while it still holds this object. For example, if record A was
            // dropped and record B created later, calling A.setInstanceNull() leaves B in place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * Returns false while streamType is null, as it is before any setStreamType call.
     */
    public boolean isPodcastOrAdvertStreamType() {
        return streamType == StreamType.PODCAST || streamType == StreamType.ADVERT;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public State getStreamState() {
        return streamState;
    }

    public void setStreamState(State streamState) {
        this.streamState = streamState;
    }

    public boolean isLiveStream() {
        return liveStream;
    }

    /**
     * Set separately from streamType, so an ADVERT type can sit alongside liveStream being true.
     */
    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    public boolean isLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(boolean localMedia) {
        this.localMedia = localMedia;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        this.advertTitle = advertTitle;
    }

    public String getLiveStreamURL() {
        return liveStreamURL;
    }

    public void setLiveStreamURL(String liveStreamURL) {
        this.liveStreamURL = liveStreamURL;
    }

    public String getPodcastUrl() {
        return podcastUrl;
    }

    public void setPodcastUrl(String podcastUrl) {
        this.podcastUrl = podcastUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getBillboardUrl() {
        return billboardUrl;
    }

    public void setBillboardUrl(String billboardUrl) {
        this.billboardUrl = billboardUrl;
    }

    public String getPodcastTitle() {
        return podcastTitle;
    }

    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle;
    }

    public String getPodcastArtist() {
        return podcastArtist;
    }

    public void setPodcastArtist(String podcastArtist) {
        this.podcastArtist = podcastArtist;
    }

    public String getPodcastDescription() {
        return podcastDescription;
    }

    public void setPodcastDescription(String podcastDescription) {
        this.podcastDescription = podcastDescription;
    }

    public String getPodcastImage() {
        return podcastImage;
    }

    public void setPodcastImage(String podcastImage) {
        this.podcastImage = podcastImage;
    }

    public String getPlaybackID() {
        return playbackID;
    }

    public void setPlaybackID(String playbackID) {
        this.playbackID = playbackID;
    }

    public long getContentPosition() {
        return contentPosition;
    }

    public void setContentPosition(long contentPosition) {
        this.contentPosition = contentPosition;
    }

    public long getContentBufferedPosition() {
        return contentBufferedPosition;
    }

    public void setContentBufferedPosition(long contentBufferedPosition) {
        this.contentBufferedPosition = contentBufferedPosition;
    }

    public long getPlaybackPosition() {
        return playbackPosition;
    }

    public void setPlaybackPosition(long playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Named get rather than is, unlike the other boolean getters here.
     */
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public int getCurrentWindow() {
        return currentWindow;
    }

    public void setCurrentWindow(int currentWindow) {
        this.currentWindow = currentWindow;
    }
}
