/*
 * Runs audio playback as an Android service that drives a shared player singleton, shows its state
 * in a notification with a single play or pause button, and broadcasts playback changes to the
 * rest of the app. Notification buttons come back as start commands whose action string selects
 * play, resume, pause or stop, and bound clients reach the same methods through the binder. The
 * player calls back through the state-listener interface, so the notification follows changes made
 * elsewhere. A connectivity receiver pauses non-local playback when the network drops and starts a
 * five-minute timer that stops everything when it expires. If the network returns first, the
 * receiver restarts or resumes playback.
 */
package za.co.immedia.alchemy.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import timber.log.Timber;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.helperkit.utils.FabrikConnectivityManager;
import za.co.immedia.helperkit.utils.NetworkUtils;

public class RewindMediaPlayerService extends Service implements RewindPlayerStateListener {

    //5 Minutes.
    private static final int NETWORK_STATE_COUNT_DOWN_TIMER = 1000 * 60 * 5;

    /**
     * Local binder returned by onBind; it only exposes this service instance.
     */
    private final MediaPlayerServiceBinder mediaPlayerServiceBinder = new MediaPlayerServiceBinder();
    /**
     * Last state given to startPlayback or setRewindPlaybackState, and null until then; the
     * methods that read it check for null first.
     */
    private RewindPlaybackState playbackState;
    private NetworkStateChangeBroadcastReceiver networkStateChangeReceiver;
    /**
     * Disconnect timer, replaced on each disconnect and cancelled on reconnect and in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when the five-minute timer finishes. Nothing in this class clears it, so after that the
     * receiver no longer restarts playback on reconnect.
     */
    private boolean isCountDownOver = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering as the listener lets the player callbacks below rebuild the notification
        // when playback changes outside this service.
        RewindMediaPlayerJ.getInstance().setPlayerStateListenerService(this);

        networkStateChangeReceiver = new NetworkStateChangeBroadcastReceiver();

        // The registerReceiver overload with an export flag exists from API 33; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkStateChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(networkStateChangeReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands are ignored while offline unless the media is local. START_NOT_STICKY means the
        // system will not recreate the service with a null intent after killing it.
        if (RewindPlaybackState.getInstance().isLocalMedia() || NetworkUtils.isOnline(getApplicationContext()))
            processOnStartCommandIntent(intent);
        return START_NOT_STICKY;
    }

    /**
     * Dispatches on the action string set by createAction. For play, a stored position above zero
     * leads to resume, and a position of zero starts from scratch. For example, a live stream
     * paused from the notification goes through stopPlayback, which sets the position to 0, so the
     * next play starts it again instead of resuming.
     */
    private void processOnStartCommandIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            //No action given: show the notification with a play action
            buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
            return;
        }

        String action = intent.getAction();

        //Checks action that were passed from notification actions
        if ("za.co.immedia.fabrik.icorafm.action_play".equals(action)) {
            if (playbackState != null && playbackState.getPlaybackPosition() > 0) {
                resumePlayback();
            } else if (playbackState != null) {
                // This sets the shared singleton's state, not the stored field; the network
                // receiver later reads the singleton to choose between start and resume.
                RewindPlaybackState.getInstance().setStreamState(RewindPlaybackState.State.PLAYING);
                startPlayback(playbackState);
            }
        } else if ("za.co.immedia.fabrik.icorafm.action_pause".equals(action) && playbackState != null) {
            // Live streams are stopped rather than paused, which resets the stored position so a
            // later play restarts the stream.
            if (playbackState.getStreamType() == RewindPlaybackState.StreamType.LIVESTREAM) {
                stopPlayback();
            } else {
                pausePlayback();
            }
        }
    }

    /**
     * Only stores the state; it neither starts playback nor refreshes the notification.
     */
    public void setRewindPlaybackState(RewindPlaybackState model) {
        this.playbackState = model;
    }

    public void broadcastPlaybackEnded(String streamUrl, boolean shouldBroadcastPlaybackStopped) {
        // The flag picks the stopped or the ended action, and both carry the stream URL under the
        // same extra key.
        Intent intent = new Intent(shouldBroadcastPlaybackStopped
                ? "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.stopped"
                : "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.ended");
        intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.ended.url", streamUrl);
        sendBroadcast(intent);
    }

    /**
     * Sends nothing when no state is stored; otherwise it carries stream type, playback id and a
     * true flag under the audio-focus extra.
     */
    private void broadcastPlaybackStarted() {
        Intent intent = new Intent("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        if (playbackState == null) return;

        intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.streamtype", playbackState.getStreamType());
        intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.id", playbackState.getPlaybackID());
        intent.putExtra("REQUEST_AUDIO_FOCUS", true);
        sendBroadcast(intent);
    }

    private void broadcastPlaybackPaused() {
        Intent intent = new Intent("za.co.immedia.fabrik.icorafm.action_pause");
        // Unlike the start and resume broadcasts, this one is sent even without stored state, with
        // a fallback value under the stream-type extra.
        if (playbackState != null)
            intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.streamtype", playbackState.getStreamType());
        else {
            intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.streamtype", RewindPlaybackState.State.PAUSED);
        }
        sendBroadcast(intent);
    }

    private void broadcastPlaybackResumed() {
        Intent intent = new Intent("za.co.immedia.fabrik.icorafm.action_resume");
        // Sends nothing when no state is stored.
        if (playbackState == null) return;
        intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.streamtype", playbackState.getStreamType());
        intent.putExtra("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.podcast.id", playbackState.getPlaybackID());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mediaPlayerServiceBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver and timer are released before playback is torn down, and the fields are
        // nulled so a repeat call skips them.
        if (networkStateChangeReceiver != null) {
            unregisterReceiver(networkStateChangeReceiver);
            networkStateChangeReceiver = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // This also stops the player and cancels every notification this app has posted.
        removeNotification();
    }

    public void stopPlayback() {
        // Resetting the position to 0 makes the next play action take the start branch instead of
        // resume. The play notification is only posted, so the service leaves no foreground
        // notification of its own.
        if (playbackState != null) {
            playbackState.setPlaybackPosition(0L);
        }
        RewindMediaPlayerJ.getInstance().stop();
        buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
        broadcastPlaybackPaused();
    }

    public void pausePlayback() {
        // Unlike stopPlayback, this leaves the stored position untouched.
        RewindMediaPlayerJ.getInstance().pause();
        buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
        broadcastPlaybackPaused();
    }

    public void startPlayback(RewindPlaybackState playbackState) {
        // The stored state is replaced first, so the notification and broadcast built after it
        // describe the new stream. The player is initialised with the application context on every
        // start, before play receives the state.
        this.playbackState = playbackState;
        RewindMediaPlayerJ.getInstance().initExoPlayer(getApplicationContext());
        RewindMediaPlayerJ.getInstance().play(playbackState);
        buildNotification(createAction(android.R.drawable.ic_media_pause, "Pause", "za.co.immedia.fabrik.icorafm.action_pause"), true);
        broadcastPlaybackStarted();
        Timber.d("Service Start Playback");
    }

    public void resumePlayback() {
        // Resumes the player and goes back to the foreground with a pause button.
        RewindMediaPlayerJ.getInstance().resume();
        buildNotification(createAction(android.R.drawable.ic_media_pause, "Pause", "za.co.immedia.fabrik.icorafm.action_pause"), true);
        broadcastPlaybackResumed();
    }

    /**
     * This method builds the notification that is displayed on the notification panel.
     */
    private void buildNotification(NotificationCompat.Action action, boolean isOngoing) {
        // Podcasts show the rewind string over the podcast title, live streams show the artist
        // over the title, and adverts show the advert string over the advert title; empty values
        // become empty strings. Without a state or stream type the app-name fallback is set but
        // validData stays false, so nothing is shown or changed.
        String contentTitle = null, contentSubtitle = null;
        boolean validData = false;
        if (playbackState != null && playbackState.getStreamType() != null) {
            validData = true;
            switch (playbackState.getStreamType()) {
                case PODCAST:
                    if (playbackState != null) {
                        contentTitle = getString(R.string.rewind);
                        contentSubtitle = TextUtils.isEmpty(playbackState.getPodcastTitle()) ? "" : playbackState.getPodcastTitle();
                    }
                    break;

                case LIVESTREAM:
                    if (playbackState != null) {
                        contentSubtitle = TextUtils.isEmpty(playbackState.getPodcastTitle()) ? "" : playbackState.getPodcastTitle();
                        contentTitle = TextUtils.isEmpty(playbackState.getPodcastArtist()) ? "" : playbackState.getPodcastArtist();
                    }
                    break;

                case ADVERT:
                    if (playbackState != null) {
                        contentTitle = getString(R.string.advert);
                        contentSubtitle = TextUtils.isEmpty(playbackState.getAdvertTitle()) ? "" : playbackState.getAdvertTitle();
                    }
                    break;
            }
        } else {
            contentTitle = getString(R.string.app_name);
            contentSubtitle = getString(R.string.playing);
        }

        if (validData) {

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "DEFAULT_CHANNEL")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(contentTitle)
                            .setContentText(contentSubtitle)
                            .setOnlyAlertOnce(true)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setChannelId("DEFAULT_CHANNEL")
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            // Tapping the notification opens the home activity. From API 31 a PendingIntent must
            // declare its mutability, so the immutable flag is used there.
            Intent resultIntent = new Intent(getApplicationContext(), HomeActivity.class);
            PendingIntent resultPendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.getActivity(
                            getApplicationContext(),
                            0, resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                    ) :
                    PendingIntent.getActivity(
                            getApplicationContext(),
                            0, resultIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            builder.addAction(action);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification needs a channel. Creating it on every build with the same
            // id reuses that one channel and updates its description to the current subtitle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("DEFAULT_CHANNEL", "Fabrik-Push-Notifications", importance);
                notificationChannel.setDescription(contentSubtitle);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            } else {
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            }

            //With a play action the notification is only posted; otherwise the service goes to the foreground
            if ("Play".equalsIgnoreCase(String.valueOf(action.getTitle()))) {
                if (notificationManager != null) {
                    notificationManager.notify(233, builder.build());
                }
            } else {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // This three-argument form declares the media-playback foreground service
                        // type.
                        startForeground(233, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    } else {
                        startForeground(233, builder.build());
                    }
                } catch (Exception ex) {
                    // The exception class exists only from API 31, so the version check comes
                    // before the instanceof. The failure is logged and not rethrown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ex instanceof ForegroundServiceStartNotAllowedException) {
                        FileLog.e("Cannot start RewindMediaPlayerService. App is in background.");
                    } else {
                        Timber.e(ex, "Cannot start RewindMediaPlayerService in the foreground.");
                    }
                }
            }



        }


    }

    private NotificationCompat.Action createAction(int icon, String title, String action) {
        // Builds a notification button that sends the given action string back to this service's
        // onStartCommand. The play and pause intents share request code 0 but differ in action, so
        // they remain distinct PendingIntents.
        Intent intent = new Intent(getApplicationContext(), RewindMediaPlayerService.class);
        intent.setAction(action);

        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.getService(
                        getApplicationContext(),
                        0, intent,
                        PendingIntent.FLAG_IMMUTABLE
                )
                : PendingIntent.getService(
                getApplicationContext(),
                0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    public void removeNotification() {
        // Stops the player and cancels all of this app's notifications. It then leaves the
        // foreground on API 26 and up, or stops the service on older versions; onDestroy,
        // onTaskRemoved and the timer all end here.
        RewindMediaPlayerJ.getInstance().stop();

        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task from recents stops playback and clears the notification.
        removeNotification();
    }

    /**
     * These player callbacks mirror the service's own methods: start and resume go to the
     * foreground with a pause button, while stop and pause post a notification with a play button.
     */
    @Override
    public void onStartPlayback() {
        buildNotification(createAction(android.R.drawable.ic_media_pause, "Pause", "za.co.immedia.fabrik.icorafm.action_pause"), true);
    }

    @Override
    public void onStopPlayback() {
        buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
    }

    @Override
    public void onResumePlayback() {
        buildNotification(createAction(android.R.drawable.ic_media_pause, "Pause", "za.co.immedia.fabrik.icorafm.action_pause"), true);
    }

    @Override
    public void onPausePlayback() {
        buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
    }

    @Override
    public void playbackProgress(Long currentPosition, Long totalDuration) {

    }

    @Override
    public void onPlaybackError() {

    }

    private void countDownNetworkState() {
        // Any running timer is cancelled first, so repeated disconnect broadcasts restart the
        // window instead of stacking timers. NETWORK_STATE_COUNT_DOWN_TIMER is 1000 * 60 * 5 =
        // 300000 ms, ticking every 60000 ms with no tick work, so only onFinish acts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(NETWORK_STATE_COUNT_DOWN_TIMER, 60 * 1000) {
            @Override
            public void onTick(long millisUntilCurrentFinished) {

            }

            @Override
            public void onFinish() {
                // The flag is set before stopping, so any later reconnect broadcast leaves
                // playback stopped.
                isCountDownOver = true;
                stopPlayback();
                removeNotification();
            }
        }.start();
    }

    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType streamType) {
        return false;
    }

    public class MediaPlayerServiceBinder extends Binder {
        /**
         * getService hands bound clients in the same process this service instance for direct
         * calls.
         */
        public RewindMediaPlayerService getService() {
            return RewindMediaPlayerService.this;
        }
    }

    public class NetworkStateChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every connectivity broadcast. When offline with non-local media, it shows a
            // toast, shows the play notification, pauses and starts the timer.
            if (!RewindPlaybackState.getInstance().isLocalMedia() && !FabrikConnectivityManager.isNetworkAvailable(context)) {
                Toast.makeText(getApplicationContext(), R.string.network_connectivity_error, Toast.LENGTH_SHORT).show();
                // A notification is built here and again inside pausePlayback; both post the same
                // play notification under id 233.
                buildNotification(createAction(android.R.drawable.ic_media_play, "Play", "za.co.immedia.fabrik.icorafm.action_play"), false);
                pausePlayback();
                countDownNetworkState();
            } else {
                // Online or local media: nothing happens when the shared state was never set or
                // the timer already expired.
                if (RewindPlaybackState.getInstance().getStreamState() == null) {
                    return;
                }

                if (isCountDownOver) {
                    return;
                }

                // A stopped stream stays stopped and a paused one resumes; any other state
                // restarts playback from the shared singleton's state.
                if (RewindPlaybackState.getInstance().getStreamState() != RewindPlaybackState.State.STOPPED) {
                    if (RewindPlaybackState.getInstance().getStreamState() == RewindPlaybackState.State.PAUSED) {
                        resumePlayback();
                    } else {
                        startPlayback(RewindPlaybackState.getInstance());
                    }
                }
                // The pending timer is cancelled on every broadcast that gets this far, even when
                // nothing was restarted.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }
}
