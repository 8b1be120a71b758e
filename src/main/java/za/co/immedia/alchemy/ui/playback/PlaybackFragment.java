/*
 * Runs the playback bar. onCreate injects the presenter, registers this fragment with the shared
 * RewindMediaPlayerJ for state callbacks, and starts and binds RewindMediaPlayerService. The view
 * then asks the presenter for live stations, which arrive through setMultiStreamResponses. Every
 * play request goes through startPlayback, which records the list and index, fills the
 * RewindPlaybackState singleton and hands it to the service, or parks it in pendingPlayback until
 * the binding arrives. When an advert or queued item ends, checkForStreamData moves on to the next
 * one. updateBar redraws the title and play/stop icon from streamInfo and the player state.
 */
package za.co.immedia.alchemy.ui.playback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.MultiStreamAdapter;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.PlaybackModule;
import za.co.immedia.alchemy.di.interfaces.DaggerPlaybackComponent;
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache;
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.remote.model.mix.Content;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.rewind.model.StreamMetadata;
import za.co.immedia.alchemy.service.RewindMediaPlayerService;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The playback bar in HomeActivity's playback container (tag "PlaybackFragment"). It holds the
 * tenant's live streams, the list now playing (an advert first, then the item) and the play queue,
 * and plays them through the bound RewindMediaPlayerService.
 */
public class PlaybackFragment extends BaseFragment implements PlaybackView, RewindPlayerStateListener {

    /**
     * Broadcast actions. The title change is sent after each start and when the idle station name
     * changes, and the visibility action is always sent with EXTRA_SHOW_PLAYBACK_BAR true.
     */
    private static final String ACTION_TITLE_CHANGE = "za.co.immedia.fabrik.icorafm.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE";
    private static final String ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY = "za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY";
    private static final String EXTRA_SHOW_PLAYBACK_BAR = "za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR";

    @Inject
    PlaybackPresenter playbackPresenter;
    @Inject
    Provider<CompositeSubscription> compositeSubscriptionProvider;

    private CompositeSubscription compositeSubscription;
    private RewindMediaPlayerService rewindMediaPlayerService;
    /**
     * Holds the state built by startPlayback while no service is bound. onServiceConnected starts
     * it and clears it, stopPlayback discards it, and while it is set the bar shows the stop icon.
     */
    private RewindPlaybackState pendingPlayback;

    /**
     * The live stations as loaded by the presenter. setMultiStreamResponses replaces the whole
     * list, and it is used for station names, the default station and next/previous.
     */
    private List<LiveResponse> multiStreamResponses = new ArrayList<>();
    private List<Stream> liveStreamResponses = new ArrayList<>();
    private List<Stream> audioStreamResponseList = new ArrayList<>();
    /**
     * These hold the last arguments of startPlayback, so the play button can replay the same item
     * and checkForStreamData can step past an advert.
     */
    private List<Stream> playingStreams = new ArrayList<>();
    private int playingIndex;
    private boolean playingLive;
    private boolean playingLocal;
    private boolean liveStreamInfoSetup;

    /**
     * The play queue. playbackQueueIndex points at the item last started from it, and clearQueue
     * resets both.
     */
    private final List<MixContentModel> playbackQueue = new ArrayList<>();
    private int playbackQueueIndex;

    /**
     * The id of the on-demand item. startPlayback writes it into the state's playback ID, and the
     * progress listener uses it to look up the saved position.
     */
    private String podcastId;
    private String playingItemFragment;
    /**
     * The bar's title text: the item title for on-demand, the station name for live, and empty
     * when the live URL matches no station.
     */
    private String streamInfo = "";
    private MixedTabSettings mixTab;

    private TextView titleTextView;
    private ImageButton playStopButton;
    private RecyclerView streamList;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service must return a MediaPlayerServiceBinder, or this cast fails.
            rewindMediaPlayerService = ((RewindMediaPlayerService.MediaPlayerServiceBinder) service).getService();
            // A request made before binding finished is started now, then dropped so it cannot
            // start twice.
            if (pendingPlayback != null) {
                rewindMediaPlayerService.startPlayback(pendingPlayback);
                pendingPlayback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, startPlayback parks requests again and stopPlayback stops the
            // shared player directly.
            rewindMediaPlayerService = null;
        }
    };

    public static PlaybackFragment newInstance() {
        return new PlaybackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen first, because the provider read just below is one of the injected
        // fields.
        DaggerPlaybackComponent.builder()
                .playbackModule(new PlaybackModule(this))
                .alchemyModule(new AlchemyModule(getApplicationContext()))
                .alchemyComponent(App.getInstance().getComponent())
                .build()
                .inject(this);
        compositeSubscription = compositeSubscriptionProvider.get();

        // This fragment is registered both as the playback listener and as a podcast listener, and
        // onDestroy removes both.
        RewindMediaPlayerJ.getInstance().setPlayerStateListenerPlayback(this);
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this);
        // A podcast starts where it was left: its saved position, unless it was played to the end.
        RewindMediaPlayerJ.getInstance().setPlaybackProgressStateListener(() -> {
            MediaPlayback saved = podcastId == null ? null : MediaPlaybackDbCache.getInstance().getMediaPlaybackById(podcastId);
            // For example, a saved 90000 of 300000 resumes at 90000, while 300000 of 300000 gives
            // 0. No podcastId or no stored record also gives 0.
            return saved == null || saved.getPlaybackProgress() >= saved.getPlaybackDuration() ? 0L : saved.getPlaybackProgress();
        });

        Intent intent = new Intent(getApplicationContext(), RewindMediaPlayerService.class);
        // The service is started as well as bound, so it keeps running after onDestroy unbinds it.
        // The binding supplies the direct reference used for play, pause and stop.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTextView = view.findViewById(R.id.playback_title);
        playStopButton = view.findViewById(R.id.playback_play_stop);
        streamList = view.findViewById(R.id.stream_list);
        streamList.setLayoutManager(new LinearLayoutManager(getContext()));

        // If something is playing, Play stops it. If it is paused, Play resumes it. An on-demand
        // list restarts at the item it was on. Otherwise Play asks for the stations with
        // startPlayback true, so the default station plays once they load.
        playStopButton.setOnClickListener(v -> {
            if (isPlaying()) {
                stopPlayback();
            } else if (RewindPlaybackState.getInstance().getStreamState() == RewindPlaybackState.State.PAUSED) {
                resumePodcastPlayback();
            } else if (!playingStreams.isEmpty() && !playingLive) {
                startPlayback(playingStreams, false, playingLocal, playingIndex);
            } else {
                playbackPresenter.fetchLiveStream(true);
            }
        });
        // Tapping the title opens the expanded player on its Now Playing tab, with the Download
        // library tab selected.
        titleTextView.setOnClickListener(v -> openExpandedPlayer(PlaybackTab.NOW, LibraryTab.DOWNLOAD));
        updateBar();
        // Here false means the stations are only loaded and listed, and nothing starts.
        playbackPresenter.fetchLiveStream(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors onCreate, so the shared player stops calling back into a destroyed
        // fragment.
        RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this);
        RewindMediaPlayerJ.getInstance().removePlayerStateListenerPlayback(this);
        unbindService(serviceConnection);
        // This ends the requests the presenter added to the subscription set.
        compositeSubscription.unsubscribe();
    }

    // Playback

    public void startPlayback(List<Stream> streams, boolean isLive, int index) {
        // Callers without a local flag always stream rather than play a downloaded file.
        startPlayback(streams, isLive, false, index);
    }

    /**
     * Plays streams[index]: a live stream, an advert, or an on-demand item ("Local" items from
     * their downloaded file). When an advert ends the next stream of the list plays.
     */
    public void startPlayback(List<Stream> streams, boolean isLive, boolean isLocal, int index) {
        // A null list or an index past the end changes nothing, not even the stored playing list.
        if (streams == null || index >= streams.size()) {
            return;
        }
        // The request is recorded before the state is built, so the play button and
        // checkForStreamData act on this list and index.
        playingStreams = streams;
        playingIndex = index;
        playingLive = isLive;
        playingLocal = isLocal;

        Stream stream = streams.get(index);
        RewindPlaybackState state = RewindPlaybackState.getInstance();
        state.setLiveStream(isLive);
        // The playback ID is set for every type, live included, from whatever podcastId holds at
        // the time.
        state.setPlaybackID(podcastId);
        if (stream instanceof PodcastStreamItem) {
            PodcastStreamItem item = (PodcastStreamItem) stream;
            // The "Advert" type is matched ignoring case. Adverts are always streamed, so local
            // media is forced off.
            if ("Advert".equalsIgnoreCase(item.getType())) {
                state.setStreamType(RewindPlaybackState.StreamType.ADVERT);
                state.setAdvertUrl(item.getHlsUrl());
                state.setAdvertTitle(item.getTitle());
                state.setLocalMedia(false);
            } else {
                state.setStreamType(RewindPlaybackState.StreamType.PODCAST);
                state.setPodcastUrl(item.getHlsUrl());
                state.setPodcastTitle(item.getTitle());
                state.setPodcastArtist(item.getAuthor());
                StreamMetadata metadata = item.getMetadata();
                // Missing metadata leaves the description and image null.
                state.setPodcastDescription(metadata == null ? null : metadata.getDescription());
                state.setPodcastImage(metadata == null ? null : metadata.getImage());
                state.setLocalMedia(isLocal);
            }
            // The bar shows the title for adverts and items alike.
            streamInfo = item.getTitle();
        } else {
            // Any stream that is not a PodcastStreamItem is live: the type "ICE" (any case) picks
            // ICE, and anything else picks LIVESTREAM.
            state.setStreamType("ICE".equalsIgnoreCase(stream.getType())
                    ? RewindPlaybackState.StreamType.ICE : RewindPlaybackState.StreamType.LIVESTREAM);
            state.setLiveStreamURL(stream.getUrl());
            state.setLocalMedia(false);
            // The station name comes from the station whose streams contain this URL.
            LiveResponse live = findLiveResponse(stream.getUrl());
            streamInfo = live == null ? "" : live.getName();
            // The notification shows a live stream's artist as its title and its title as its text.
            state.setPodcastArtist(streamInfo);
            state.setPodcastTitle(getString(R.string.Live));
        }

        // If the service is bound it plays now. Otherwise the request waits, and a later request
        // overwrites an earlier one still waiting.
        if (rewindMediaPlayerService != null) {
            rewindMediaPlayerService.startPlayback(state);
        } else {
            pendingPlayback = state;
        }
        // These steps hide the station list, ask for the bar to be shown, redraw it and announce
        // the title change.
        hideExpandedBottomSheet();
        showPlaybackBar();
        updateBar();
        sendBroadcast(new Intent(ACTION_TITLE_CHANGE));
    }

    public void stopPlayback() {
        // Clearing the pending request means a binding that arrives later will not start a
        // cancelled request.
        pendingPlayback = null;
        if (rewindMediaPlayerService != null) {
            rewindMediaPlayerService.stopPlayback();
        } else {
            // Without a bound service, the shared player is stopped directly.
            RewindMediaPlayerJ.getInstance().stop();
        }
        updateBar();
    }

    public void pausePlayback() {
        // Pause and resume do nothing until the service is bound, but the bar is redrawn either
        // way.
        if (rewindMediaPlayerService != null) {
            rewindMediaPlayerService.pausePlayback();
        }
        updateBar();
    }

    public void resumePodcastPlayback() {
        if (rewindMediaPlayerService != null) {
            rewindMediaPlayerService.resumePlayback();
        }
        updateBar();
    }

    public void startPlayingAnimation() {
        // Only the icon changes; the null check covers calls made before the view exists.
        if (playStopButton != null) {
            playStopButton.setImageResource(R.drawable.ic_expand_stop);
        }
    }

    public boolean isPlaying() {
        // This is read from the shared player, not from this fragment's fields, so it reflects
        // playback started anywhere.
        return RewindMediaPlayerJ.getInstance().isPlaying();
    }

    public boolean isLocalMedia() {
        return RewindPlaybackState.getInstance().isLocalMedia();
    }

    public RewindMediaPlayerService getRewindMediaPlayerService() {
        return rewindMediaPlayerService;
    }

    // Live streams

    public void onLiveAudioItemClick(List<Stream> streams, String id) {
        setLiveStreamResponses(streams);
        // A chosen station always plays its first stream as live.
        startPlayback(streams, true, 0);
    }

    public void onNextLiveAudioItemClick() {
        playLiveStreamAt(1);
    }

    public void onPrevLiveAudioItemClick() {
        playLiveStreamAt(-1);
    }

    /**
     * Plays the live stream that many places from the playing one, wrapping round the list.
     */
    private void playLiveStreamAt(int offset) {
        // With no stations loaded, next and previous do nothing.
        if (multiStreamResponses.isEmpty()) {
            return;
        }
        // The current station is found through the live URL in the shared state. If no station
        // matches, the index is -1 for a list without null entries, so offset 1 lands on station
        // 0.
        int index = multiStreamResponses.indexOf(findLiveResponse(RewindPlaybackState.getInstance().getLiveStreamURL()));
        int size = multiStreamResponses.size();
        // The double modulo keeps negative results in range. For example, index 0, offset -1 and
        // size 3 give (-1 % 3 + 3) % 3 = 2, which is the last station.
        LiveResponse next = multiStreamResponses.get(((index + offset) % size + size) % size);
        onLiveAudioItemClick(next.getStreams(), next.getId());
    }

    /**
     * Returns the first station holding a stream with this URL. TextUtils.equals counts two nulls
     * as equal.
     */
    private LiveResponse findLiveResponse(String url) {
        for (LiveResponse response : multiStreamResponses) {
            for (Stream stream : response.getStreams()) {
                if (TextUtils.equals(stream.getUrl(), url)) {
                    return response;
                }
            }
        }
        return null;
    }

    /**
     * The saved (favourite) stream, else the first one.
     */
    private LiveResponse defaultLiveResponse() {
        // The saved id is compared with each station's id. The fallback reads element 0, so
        // callers check that the list is not empty first.
        String savedStreamId = new SettingsHelper(getApplicationContext(), gson).getSavedStreamId();
        for (LiveResponse response : multiStreamResponses) {
            if (response.getId().equals(savedStreamId)) {
                return response;
            }
        }
        return multiStreamResponses.get(0);
    }

    // Queue

    public void clearQueue() {
        playbackQueue.clear();
        playbackQueueIndex = 0;
    }

    public void addToQueue(MixContentModel model) {
        playbackQueue.add(model);
    }

    public void startQueue() {
        // On an empty queue this does nothing, because playQueueItem rejects index 0.
        playQueueItem(0);
    }

    public void playNextSongFromQueue() {
        if (!playbackQueue.isEmpty()) {
            // Next wraps around: after the last of 3 items, index 0 plays.
            playQueueItem((playbackQueueIndex + 1) % playbackQueue.size());
        }
    }

    public void playPreviousSongFromQueue() {
        // Previous does not wrap. On the first item it replays that item, and on an empty queue it
        // does nothing.
        playQueueItem(Math.max(playbackQueueIndex - 1, 0));
    }

    public int getPlaybackQueueIndex() {
        return playbackQueueIndex;
    }

    public List<MixContentModel> getPlaybackQueueList() {
        // This returns the queue list itself, so callers that change it change the queue.
        return playbackQueue;
    }

    private void playQueueItem(int index) {
        // An index past the end leaves the queue position and the playback untouched.
        if (index >= playbackQueue.size()) {
            return;
        }
        playbackQueueIndex = index;
        // Only the first Content of the model's meta is played.
        Content content = playbackQueue.get(index).getMeta().getContent().get(0);
        PodcastStreamItem item = new PodcastStreamItem();
        item.setTitle(content.getTitle());
        item.setAuthor(content.getAuthor());
        item.setLength(String.valueOf(content.getLength()));
        item.setHlsUrl(content.getHlsUrl());
        // The type "HLS" makes startPlayback take the on-demand branch rather than the advert
        // branch.
        item.setType("HLS");
        StreamMetadata metadata = new StreamMetadata();
        metadata.setDescription(content.getDescription());
        // The image is the thumbnail when one exists, otherwise null.
        metadata.setImage(content.getImage() == null ? null : content.getImage().getThumbnail());
        item.setMetadata(metadata);
        List<Stream> streams = new ArrayList<>();
        streams.add(item);
        // podcastId is set before startPlayback, so the state's ID and the saved-position lookup
        // refer to this item.
        podcastId = content.getId();
        setAudioStreamResponseList(streams);
        startPlayback(streams, false, false, 0);
    }

    // Expanded player

    /**
     * Shows the expanded player (Now Playing, Live and Library tabs) over Home, on the given tab.
     */
    public void openExpandedPlayer(PlaybackTab playbackTab, LibraryTab libraryTab) {
        // An existing expanded player, found by its tag, is reused rather than added again.
        PlayBackExpandedFragment expanded = expandedPlayer();
        if (expanded == null) {
            expanded = PlayBackExpandedFragment.Companion.newInstance(multiStreamResponses, playbackTab, false);
            // commitNow attaches the fragment before the setters below run and before the next
            // lookup by tag.
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.playback_expanded_container, expanded, "PlayBackExpandedFragment").commitNow();
        }
        // These setters run on a reused fragment too, so it always gets the current stations and
        // the requested tabs.
        expanded.setPlaybackFragment(this);
        expanded.setMultiStreamResponses(multiStreamResponses);
        expanded.setViewingTab(playbackTab, libraryTab);
        requireActivity().findViewById(R.id.playback_expanded_container).setVisibility(View.VISIBLE);
    }

    private PlayBackExpandedFragment expandedPlayer() {
        return (PlayBackExpandedFragment) getParentFragmentManager().findFragmentByTag("PlayBackExpandedFragment");
    }

    // PlaybackView

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    /**
     * Several live streams: the bar lists them to choose from.
     */
    @Override
    public void initialiseBottomSheet() {
        // streamList is assigned in onViewCreated, so this needs the view to exist.
        streamList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExpandedBottomSheet() {
        // This can run from startPlayback before the view exists, hence the null check.
        if (streamList != null) {
            streamList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMultiStreamResponses(List<LiveResponse> multiStreamResponses, boolean startPlayback) {
        // The list and its adapter are replaced whole on every load.
        this.multiStreamResponses = multiStreamResponses;
        MultiStreamAdapter adapter = new MultiStreamAdapter(multiStreamResponses);
        // A tapped station records "live_stream" as the screen playing audio, then plays.
        adapter.setStreamClickedListener((streams, id) -> {
            ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", "live_stream");
            onLiveAudioItemClick(streams, id);
        });
        streamList.setAdapter(adapter);
        // Keeps the expanded player's copy of the stations in step, if that player exists.
        if (expandedPlayer() != null) {
            expandedPlayer().setMultiStreamResponses(multiStreamResponses);
        }
        // The default station starts only when asked to and only when the list is not empty,
        // because defaultLiveResponse reads element 0.
        if (startPlayback && !multiStreamResponses.isEmpty()) {
            ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", "live_stream");
            LiveResponse live = defaultLiveResponse();
            onLiveAudioItemClick(live.getStreams(), live.getId());
        }
    }

    /**
     * While nothing plays, the bar names the live stream that Play would start.
     */
    @Override
    public void setPlaybackLiveStreamInformation(RewindPlaybackState rewindPlaybackState) {
        if (multiStreamResponses.isEmpty()) {
            return;
        }
        // While something is playing, its title is left alone.
        if (!isPlaying()) {
            streamInfo = defaultLiveResponse().getName();
            sendBroadcast(new Intent(ACTION_TITLE_CHANGE));
        }
        // The flag is set on every call that has stations; getLiveStreamInfoSetup reads it.
        liveStreamInfoSetup = true;
        showPlaybackBar();
        updateBar();
    }

    private void showPlaybackBar() {
        Intent intent = new Intent(ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY);
        intent.putExtra(EXTRA_SHOW_PLAYBACK_BAR, true);
        sendBroadcast(intent);
    }

    private void updateBar() {
        // The views are null before onViewCreated, yet startPlayback and the player callbacks can
        // call this earlier.
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(streamInfo);
        // The stop icon also shows while a request waits for the binding.
        playStopButton.setImageResource(isPlaying() || pendingPlayback != null ? R.drawable.ic_expand_stop : R.drawable.ic_expand_play);
    }

    // RewindPlayerStateListener

    /**
     * An advert has ended: the stream after it plays. A queued item has ended: the next one plays.
     */
    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType type) {
        // Returns true when it started the next thing and false otherwise. For example, with
        // [advert, episode] and index 0, the end of the advert starts index 1 with the same live
        // and local flags.
        if (type == RewindPlaybackState.StreamType.ADVERT && playingIndex + 1 < playingStreams.size()) {
            startPlayback(playingStreams, playingLive, playingLocal, playingIndex + 1);
            return true;
        }
        // The queue advances only when isAudioNotPlayingFromThisScreen gives false for "queue" and
        // a next item exists, so this path never wraps to the start.
        if (type == RewindPlaybackState.StreamType.PODCAST && !ApplicationUtilsKt.isAudioNotPlayingFromThisScreen(requireContext(), "queue")
                && playbackQueueIndex + 1 < playbackQueue.size()) {
            playNextSongFromQueue();
            return true;
        }
        return false;
    }

    @Override
    public void onStartPlayback() {
        // The state callbacks only redraw the bar; playback itself is driven elsewhere.
        updateBar();
    }

    @Override
    public void onStopPlayback() {
        updateBar();
    }

    @Override
    public void onResumePlayback() {
        updateBar();
    }

    @Override
    public void onPausePlayback() {
        updateBar();
    }

    @Override
    public void playbackProgress(Long currentPosition, Long totalDuration) {
    }

    @Override
    public void onPlaybackError() {
        updateBar();
    }

    // Accessors the feature screens use

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        // The new id takes effect at the next startPlayback and the next saved-position lookup.
        this.podcastId = podcastId;
    }

    public MixedTabSettings getMixTab() {
        return mixTab;
    }

    public void setMixTab(MixedTabSettings mixTab) {
        this.mixTab = mixTab;
    }

    public String getPlayingItemFragment() {
        return playingItemFragment;
    }

    public void setPlayingItemFragment(String playingItemFragment) {
        this.playingItemFragment = playingItemFragment;
    }

    public List<Stream> getAudioStreamResponseList() {
        return audioStreamResponseList;
    }

    public void setAudioStreamResponseList(List<Stream> audioStreamResponseList) {
        this.audioStreamResponseList = audioStreamResponseList;
    }

    public void setLiveStreamResponses(List<Stream> liveStreamResponses) {
        this.liveStreamResponses = liveStreamResponses;
    }

    public List<LiveResponse> getMultiStreamResponses() {
        return multiStreamResponses;
    }

    public boolean getLiveStreamInfoSetup() {
        return liveStreamInfoSetup;
    }

    public String getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(String streamInfo) {
        // The bar shows the new text only at the next updateBar.
        this.streamInfo = streamInfo;
    }
}
