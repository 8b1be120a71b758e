/*
 * Wraps one shared ExoPlayer in a process-wide singleton that plays the advert, live stream,
 * podcast, video, ICE or billboard item described by RewindPlaybackState, and passes playback
 * events to several listener slots. play() picks a URL by stream type, builds an HLS, progressive,
 * DASH or encrypted local-file media source, prepares and starts the player, then notifies
 * listeners. pause(), resume() and stop() copy player positions into or out of RewindPlaybackState
 * and notify the same listeners. initExoPlayer(Context) must run before play() or
 * buildMediaSource(), because both read the stored context. stop() and player errors release the
 * player and set it to null, so the next play() rebuilds it. The class is the player's own
 * Player.Listener: reaching READY starts a main-thread progress tick, and reaching ENDED reports
 * the final position and asks listeners to check for more stream data.
 */
package za.co.immedia.alchemy.rewind;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.rewind.listeners.PlaybackProgressListener;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.commonresourcekit.utils.security.EncryptedFileDataSourceFactory;
import za.co.immedia.commonresourcekit.utils.security.FileEncryptionProvider;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

public class RewindMediaPlayerJ implements Player.Listener {

    /**
     * Created on the first getInstance() call; nothing shown resets it.
     */
    private static RewindMediaPlayerJ instance = null;
    /**
     * Null until initExoPlayer() runs, and set back to null by releasePlayer(), which stop()
     * calls.
     */
    private ExoPlayer exoPlayer;
    /**
     * Replaced on every initExoPlayer() call; play(), buildMediaSource() and
     * getEncryptedFileMediaSource() all read it.
     */
    private Context context;
    /**
     * Listener for the playback screen. It gets start and resume events only for non-video
     * streams, pause, stop and error events for every stream type, and the end-of-stream data
     * check only for live adverts.
     */
    private RewindPlayerStateListener playerStateListener;
    //the added state listener could be multiple hence the set
    private final CopyOnWriteArraySet<RewindPlayerStateListener> podcastPlayerStateListeners = new CopyOnWriteArraySet<>();
    /**
     * Maps a key of feed id plus the isPodcast text to the listener registered for that feed.
     * Registering the same feed again then replaces the old listener in the set instead of adding
     * a second one.
     */
    private final HashMap<String, RewindPlayerStateListener> feedIdHashMap = new HashMap<>();
    /**
     * Supplies the saved position that play() seeks to for podcasts.
     * removePlayerStateListenerPlayback() clears it together with playerStateListener.
     */
    private PlaybackProgressListener playbackProgressStateListener;
    /**
     * The only single-slot listener that also gets the periodic progress ticks and the final ENDED
     * progress.
     */
    private RewindPlayerStateListener playerStateListenerService;
    /**
     * Keeps the runnable last posted by startPlaybackProgressUpdates(), so
     * stopPlaybackProgressUpdates() can remove its pending posts.
     */
    private Runnable updateProgressRunnable;
    /**
     * Bound to the main looper, so every progress callback runs on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between progress ticks.
     */
    long updateInterval = 1000;
    /**
     * Notified next to the other slots on start, resume, pause, stop and error whenever it is
     * non-null.
     */
    private RewindPlayerStateListener mPlayerStateListenerMixContent;

    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private RewindMediaPlayerJ() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RewindMediaPlayerJ getInstance() {
        if(instance == null) {
            instance = new RewindMediaPlayerJ();
        }
        return instance;
    }

    public void initExoPlayer(Context context) {
        this.context = context;
        if (exoPlayer == null) {
            // Buffers at least 2500 ms and at most 30000 ms, and needs 2500 ms before first
            // playback and after a rebuffer. Buffer time takes priority over byte size, and a zero
            // back buffer keeps no media that has already played.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setBufferDurationsMs(2500, 30000, 2500, 2500)
                    .setTargetBufferBytes(C.LENGTH_UNSET)
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .setBackBuffer(0, true)
                    .build();

            exoPlayer = new ExoPlayer.Builder(context)
                    .setLoadControl(loadControl)
                    .setUseLazyPreparation(true)
                    .build();
            // Added only when the player is built, so onPlaybackStateChanged and onPlayerError get
            // events once per player.
            exoPlayer.addListener(this);
        }
    }

    /**
     * Replaces any earlier listener without telling it.
     */
    public void setPlayerStateListenerPlayback(RewindPlayerStateListener playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /** Clears the playback and progress listeners, both set by one PlaybackFragment, while they are still the given one's. */
    public void removePlayerStateListenerPlayback(RewindPlayerStateListener playerStateListener) {
        // Compares identity, so a stale screen removing its own listener after a newer one has
        // registered leaves the newer listener in place.
        if (this.playerStateListener == playerStateListener) {
            this.playerStateListener = null;
            this.playbackProgressStateListener = null;
        }
    }

    /**
     * The set ignores a listener that is already present, and this overload records no feed key.
     */
    public void addPodcastPlayerStateListener(RewindPlayerStateListener podcastPlayerStateListener) {
        this.podcastPlayerStateListeners.add(podcastPlayerStateListener);
    }

    public void addPodcastPlayerStateListener(RewindPlayerStateListener podcastPlayerStateListener, String feedId, Boolean isPodcast) {
        // isPodcast must be non-null, because toString() is called on it; feed "42" with isPodcast
        // true gives the key "42true".
        String tappedFeed = feedId+isPodcast.toString();
        // Takes out the listener previously registered for this feed before adding the new one, so
        // one feed keeps one listener.
        if (isListenerAlreadyAddedOnThisScreen(tappedFeed)){
            RewindPlayerStateListener oldListener = feedIdHashMap.get(tappedFeed);
            this.podcastPlayerStateListeners.remove(oldListener);
        }
        this.podcastPlayerStateListeners.add(podcastPlayerStateListener);
        feedIdHashMap.put(tappedFeed,podcastPlayerStateListener);
    }

    public boolean isListenerAlreadyAddedOnThisScreen(String tappedFeed){
        // Evaluates to true whenever the key is present in the map, including a key mapped to
        // null.
        if (feedIdHashMap.get(tappedFeed) != null || (feedIdHashMap.get(tappedFeed) == null && feedIdHashMap.containsKey(tappedFeed))){
            return true;
        }else{
            return false;
        }
    }

    public void removePodcastPlayerStateListener(RewindPlayerStateListener podcastPlayerStateListener) {
        this.podcastPlayerStateListeners.remove(podcastPlayerStateListener);
        // Also deletes every feed entry whose value is this listener, so a later registration for
        // those feeds starts fresh.
        feedIdHashMap.values().removeAll(Collections.singleton(podcastPlayerStateListener));
    }


    public void setPlayerStateListenerService(RewindPlayerStateListener playerStateListenerService) {
        this.playerStateListenerService = playerStateListenerService;
    }

    public void setPlaybackProgressStateListener(PlaybackProgressListener playbackProgressListener) {
        this.playbackProgressStateListener = playbackProgressListener;
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void play(RewindPlaybackState rewindPlaybackState) {
        try {
            boolean isPodcastStream = rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.PODCAST;

            // When the state reports neither a podcast or advert type nor a live stream, only a
            // connectivity error toast is shown and nothing plays.
            if (!rewindPlaybackState.isPodcastOrAdvertStreamType() && !rewindPlaybackState.isLiveStream()) {
                Toast.makeText(context, R.string.network_connectivity_error, Toast.LENGTH_LONG).show();
            } else {
                String playbackUrl = getPlaybackUrl(rewindPlaybackState);
                // A null or empty URL makes play() return silently, without any listener callback.
                if (!TextUtils.isEmpty(playbackUrl)) {
                    // Rebuilds the player after stop() or an error has released it, using the last
                    // stored context.
                    if (exoPlayer == null) {
                        initExoPlayer(context);
                    }

                    // Only local podcast files go through decryption; every other item is built
                    // from its URL by buildMediaSource().
                    MediaSource mediaSource = (rewindPlaybackState.isLocalMedia() && isPodcastStream)
                            ? getEncryptedFileMediaSource(playbackUrl)
                            : buildMediaSource(Uri.parse(playbackUrl), rewindPlaybackState.getStreamType());

                    exoPlayer.setMediaSource(mediaSource);
                    exoPlayer.prepare();
                    // The seek comes after prepare() and only for podcasts, so playback resumes at
                    // the listener's saved position.
                    if (playbackProgressStateListener != null && isPodcastStream) {
                        long playbackProgress = playbackProgressStateListener.getPlaybackProgress();
                        exoPlayer.seekTo(playbackProgress);
                    }
                    exoPlayer.setPlayWhenReady(true);
                    rewindPlaybackState.setStreamState(RewindPlaybackState.State.PLAYING);
                    // The VIDEO checks from here on read the stream type from
                    // RewindPlaybackState.getInstance(), not from the argument.
                    if (playerStateListener != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                        // Each of these calls is caught on its own, so one failing listener does
                        // not stop the others. The service and mix listeners below are not
                        // wrapped, so an exception there goes to the outer catch and skips any
                        // later calls.
                        try {
                            playerStateListener.onStartPlayback();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO) {
                        // The copy-on-write set iterates over a snapshot, so a listener may add or
                        // remove listeners during its callback without a
                        // ConcurrentModificationException.
                        Iterator<RewindPlayerStateListener> iterator = podcastPlayerStateListeners.iterator();
                        while (iterator.hasNext()) {
                            try {
                                iterator.next().onStartPlayback();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    if (playerStateListenerService != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                        playerStateListenerService.onStartPlayback();
                    }

                    if (mPlayerStateListenerMixContent != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                        mPlayerStateListenerMixContent.onStartPlayback();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing context, is only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null state or an unmatched type; ICE uses the live stream URL, just as
     * LIVESTREAM does.
     */
    private String getPlaybackUrl(RewindPlaybackState rewindPlaybackState) {
        String playbackUrl = null;
        if(rewindPlaybackState != null) {
            if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.ADVERT) {
                playbackUrl = rewindPlaybackState.getAdvertUrl();
            } else if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.LIVESTREAM) {
                playbackUrl = rewindPlaybackState.getLiveStreamURL();
            } else if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.PODCAST) {
                playbackUrl = rewindPlaybackState.getPodcastUrl();
            } else if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.VIDEO) {
                playbackUrl = rewindPlaybackState.getVideoUrl();
            } else if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.ICE) {
                playbackUrl = rewindPlaybackState.getLiveStreamURL();
            }else if(rewindPlaybackState.getStreamType() == RewindPlaybackState.StreamType.BILLBOARD) {
                playbackUrl = rewindPlaybackState.getBillboardUrl();
            }
        }

        return playbackUrl;

    }

    public void resume() {
        // A positive content position means pause() saved one, so the existing player seeks there.
        // A zero position or a missing player falls through to a full replay through play().
        if (exoPlayer != null && RewindPlaybackState.getInstance().getContentPosition() > 0) {
            long contentPosition = RewindPlaybackState.getInstance().getContentPosition();
            exoPlayer.seekTo(contentPosition);
            exoPlayer.setPlayWhenReady(true);
            RewindPlaybackState.getInstance().setStreamState(RewindPlaybackState.State.PLAYING);
            if (playerStateListener != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                playerStateListener.onResumePlayback();
            }
            if (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO) {
                for (RewindPlayerStateListener podcastPlayerStateListener : podcastPlayerStateListeners) {
                    podcastPlayerStateListener.onResumePlayback();
                }
            }

            if (playerStateListenerService != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                playerStateListenerService.onResumePlayback();
            }

            if (mPlayerStateListenerMixContent != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                mPlayerStateListenerMixContent.onResumePlayback();
            }
        } else {
            String playbackUrl = getPlaybackUrl(RewindPlaybackState.getInstance());
            if (!TextUtils.isEmpty(playbackUrl)) {
                // play() already calls onStartPlayback, so on this path listeners get a start
                // event followed by a resume event.
                play(RewindPlaybackState.getInstance());
                // If play() showed the toast, found no player or failed, isPlaying() is false and
                // no resume callback fires.
                if (!isPlaying()) {
                    return;
                }
                RewindPlaybackState.getInstance().setStreamState(RewindPlaybackState.State.PLAYING);
                if (playerStateListener != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                    playerStateListener.onResumePlayback();
                }
                if (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO) {
                    for (RewindPlayerStateListener podcastPlayerStateListener : podcastPlayerStateListeners) {
                        podcastPlayerStateListener.onResumePlayback();
                    }
                }
                if (playerStateListenerService != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                    playerStateListenerService.onResumePlayback();
                }

                if (mPlayerStateListenerMixContent != null && (RewindPlaybackState.getInstance().getStreamType() != RewindPlaybackState.StreamType.VIDEO)) {
                    mPlayerStateListenerMixContent.onResumePlayback();
                }
            }
        }
    }


    public void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
            // Saves the positions into the state so resume() can seek back to the content
            // position.
            if(RewindPlaybackState.getInstance() != null) {
                RewindPlaybackState.getInstance().setContentBufferedPosition(exoPlayer.getContentBufferedPosition());
                RewindPlaybackState.getInstance().setContentPosition(exoPlayer.getContentPosition());
                RewindPlaybackState.getInstance().setDuration(exoPlayer.getDuration());
                RewindPlaybackState.getInstance().setPlaybackPosition(exoPlayer.getCurrentPosition());
                RewindPlaybackState.getInstance().setStreamState(RewindPlaybackState.State.PAUSED);
            }
            // Unlike start and resume, pause notifies every listener for every stream type, video
            // included.
            for (RewindPlayerStateListener podcastPlayerStateListener : podcastPlayerStateListeners) {
                podcastPlayerStateListener.onPausePlayback();
            }
            if (playerStateListener != null) {
                playerStateListener.onPausePlayback();
            }
            if (playerStateListenerService != null) {
                playerStateListenerService.onPausePlayback();
            }

            if (mPlayerStateListenerMixContent != null) {
                mPlayerStateListenerMixContent.onPausePlayback();
            }
            // Stops the progress ticks while paused, so listeners do not get repeated unchanged
            // positions.
            stopPlaybackProgressUpdates();
        }
    }

    public void stop() {
        // STOPPED is set before any listener runs, so listeners reading the state already see it.
        RewindPlaybackState.getInstance().setStreamState(RewindPlaybackState.State.STOPPED);
        for (RewindPlayerStateListener podcastPlayerStateListener : podcastPlayerStateListeners) {
            podcastPlayerStateListener.onStopPlayback();
        }
        if (playerStateListener != null) {
            playerStateListener.onStopPlayback();
        }
        if (playerStateListenerService != null) {
            playerStateListenerService.onStopPlayback();
        }

        if (mPlayerStateListenerMixContent != null) {
            mPlayerStateListenerMixContent.onStopPlayback();
        }
        stopPlaybackProgressUpdates();
        // Runs last, so the player is still available through getExoPlayer() while the stop
        // callbacks run.
        releasePlayer();
    }

    private void releasePlayer() {
        // Does nothing unless both the player and the state exist. The play-when-ready flag and
        // window index are copied into the state before release, then setInstanceNull() is called
        // on it.
        if (exoPlayer != null && RewindPlaybackState.getInstance() != null) {
            RewindPlaybackState.getInstance().setPlayWhenReady(exoPlayer.getPlayWhenReady());
            RewindPlaybackState.getInstance().setCurrentWindow(exoPlayer.getCurrentWindowIndex());
            exoPlayer.release();
            exoPlayer = null;
            RewindPlaybackState.getInstance().setInstanceNull();
        }
    }

    /**
     * Buffering with play-when-ready set counts as playing. After pause() the flag is false, so
     * this returns false even though the player is still READY.
     */
    public boolean isPlaying() {
        return (exoPlayer != null
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED)
                && (exoPlayer.getPlaybackState() != Player.STATE_IDLE)
                && (exoPlayer.getPlayWhenReady());
    }

    public MediaSource buildMediaSource(Uri uri, RewindPlaybackState.StreamType streamType) {
        String versionName;
        try {
            String packageName = context.getPackageName();
            // If the package lookup fails, the version part of the user agent becomes "?".
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        String userAgent;
        String appName = context.getString(R.string.app_name);
        String tenantId = context.getResources().getString(R.string.tenant_id);
        // Builds the pattern "<app name>/<version>(Linux; Android<release>; <model>) <tenant id>",
        // with no space before the bracket or after "Android".
        userAgent = appName + "/" + versionName
                + "(Linux; Android" + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ") " + tenantId;

        DefaultHttpDataSource.Factory dataSourceFactory =
                new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        ApplicationUser user = AppHelper.getInstance().getApplicationUser(context);
        // The user's access token goes out as a default request header only when a user exists and
        // the item is neither an advert nor a billboard.
        if(user != null && streamType != RewindPlaybackState.StreamType.ADVERT
                && streamType != RewindPlaybackState.StreamType.BILLBOARD) {
            Map<String, String> dataParams = new HashMap<String, String>();
            dataParams.put("FabrikToken", user.accessToken);
            dataSourceFactory.setDefaultRequestProperties(dataParams);
        }


        // The last path segment picks the format: "playlist.m3u8" gives HLS, "episode.mp3" or
        // "clip.mp4" or any ICE stream gives progressive, and anything else gives DASH. A URI
        // without path segments throws here, and play() catches it.
        if (uri.getLastPathSegment().contains("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        } else if (Objects.requireNonNull(uri.getLastPathSegment()).contains("mp3") ||
                uri.getLastPathSegment().contains("mp4") || streamType == RewindPlaybackState.StreamType.ICE) {
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        }

        // DASH chunk requests use a separate factory that carries only the user agent, so the
        // token header goes only with manifest requests made through dataSourceFactory.
        DefaultDashChunkSource.Factory mDashChunkSourceFactory = new DefaultDashChunkSource.Factory(
                new DefaultHttpDataSource.Factory().setUserAgent(userAgent));
        return new DashMediaSource.Factory(mDashChunkSourceFactory, dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(uri));
    }

    private MediaSource getEncryptedFileMediaSource(String uri) {
        // The string is treated as a local file path, not as a URI.
        Uri podcastUri = Uri.fromFile(new File(uri));
        // Cipher, key and IV all come from the same provider instance for this context, and the
        // data source factory below decrypts the file with them.
        Cipher cipher = FileEncryptionProvider.getInstance(context).getDecryptionCipher();
        SecretKeySpec keySpec = FileEncryptionProvider.getInstance(context).getSecretKeySpec();
        IvParameterSpec ivParameterSpec = FileEncryptionProvider.getInstance(context).getIvParameterSpec();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        // Create a factory for reading decrypted data from the local file.
        DataSource.Factory dataSourceFactory = new EncryptedFileDataSourceFactory(cipher,
                keySpec, ivParameterSpec, bandwidthMeter);
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(podcastUri));
    }


    private void startPlaybackProgressUpdates() {
        // Each call makes a new runnable that posts itself again every updateInterval, even while
        // the player is null, until stopPlaybackProgressUpdates() removes it.
        updateProgressRunnable = new Runnable() {
            @Override
            public void run() {
                if (exoPlayer != null) {
                    long currentPosition = exoPlayer.getCurrentPosition();
                    long duration = exoPlayer.getDuration();
                    // An unknown duration is negative, so streams without a known length send no
                    // ticks. The position is capped at the duration, so 61000 against 60000 is
                    // reported as 60000.
                    if (duration > 0) {
                        if (currentPosition >= duration) {
                            currentPosition = duration;
                        }
                        if (playerStateListenerService != null) {
                            playerStateListenerService.playbackProgress(currentPosition, duration);
                        }
                        // Only the service listener and the podcast set get ticks;
                        // playerStateListener and the mix listener do not.
                        for(RewindPlayerStateListener podcastPlayerStateListener: podcastPlayerStateListeners) {
                            podcastPlayerStateListener.playbackProgress(currentPosition, duration);
                        }

                    }
                }
                handler.postDelayed(this, updateInterval);
            }
        };
        handler.post(updateProgressRunnable);
    }

    private void stopPlaybackProgressUpdates() {
        // Removes only pending posts of the runnable stored last; it does nothing before the first
        // start.
        if (updateProgressRunnable != null) {
            handler.removeCallbacks(updateProgressRunnable);
        }
    }

    // Event listeners...

    @Override
    public void onPlaybackStateChanged(int state) {
        try {
            switch (state) {
                case Player.STATE_IDLE:
                case Player.STATE_BUFFERING:
                    // Ticks pause while buffering or idle and start again when the player reaches
                    // READY.
                    stopPlaybackProgressUpdates();
                    break;

                case Player.STATE_READY:
                    // Live streams never start ticks.
                    if(!RewindPlaybackState.getInstance().isLiveStream()) {
                        startPlaybackProgressUpdates();
                    }
                    break;

                case Player.STATE_ENDED:
                    stopPlaybackProgressUpdates();
                    if (exoPlayer != null) {
                        long duration = exoPlayer.getDuration();
                        if (playerStateListenerService != null) {
                            // Reports the duration as both position and total, so listeners show
                            // the item as fully played.
                            playerStateListenerService.playbackProgress(duration, duration);
                        }
                        for(RewindPlayerStateListener podcastPlayerStateListener: podcastPlayerStateListeners) {
                            podcastPlayerStateListener.playbackProgress(duration, duration);
                        }
                    }

                    RewindPlaybackState.StreamType streamType = RewindPlaybackState.getInstance().getStreamType();
                    boolean isLiveStream = RewindPlaybackState.getInstance().isLiveStream();
                    // At the end, a live advert goes only to the playback screen listener, while a
                    // non-live advert or a podcast goes to every listener in the podcast set.
                    if(playerStateListener != null && streamType == RewindPlaybackState.StreamType.ADVERT && isLiveStream) {
                        playerStateListener.checkForStreamData(streamType);
                    }

                    else if(streamType == RewindPlaybackState.StreamType.ADVERT && isLiveStream == false) {
                        for(RewindPlayerStateListener podcastPlayerStateListener: podcastPlayerStateListeners) {
                            podcastPlayerStateListener.checkForStreamData(streamType);
                        }
                    } else if(streamType == RewindPlaybackState.StreamType.PODCAST) {
                        for(RewindPlayerStateListener podcastPlayerStateListener: podcastPlayerStateListeners) {
                            podcastPlayerStateListener.checkForStreamData(streamType);
                        }
                    } else if(streamType == RewindPlaybackState.StreamType.ADVERT) {
                        for(RewindPlayerStateListener podcastPlayerStateListener: podcastPlayerStateListeners) {
                            podcastPlayerStateListener.checkForStreamData(streamType);
                        }
                    }

                    break;

                default:
                    break;


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Errors reach the three single-slot listeners but not the podcast set. stop() then notifies
     * every listener of a stop and releases the player.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        error.printStackTrace();
        if(playerStateListener != null) {
            playerStateListener.onPlaybackError();
        }
        if(playerStateListenerService != null) {
            playerStateListenerService.onPlaybackError();
        }
        if(mPlayerStateListenerMixContent != null) {
            mPlayerStateListenerMixContent.onPlaybackError();
        }
        stop();

    }
}
