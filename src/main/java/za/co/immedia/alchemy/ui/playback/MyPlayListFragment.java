/*
 * Shows the user's saved playlists in a spinner and the chosen playlist's audio items in a
 * draggable list, and plays, pauses and resumes those items through the activity's
 * PlaybackFragment. Which item is playing is kept as playingAudioItemId, and row positions are
 * worked out from it on demand by scanning feedContentList. Broadcast intents and
 * RewindPlayerStateListener callbacks both update an item's playing flag and refresh its adapter
 * row. Playlist changes are written to PlayListDbCache, and for signed-in users the full playlist
 * set is then serialized with Gson and saved through AppSettingsViewModel. The receiver is
 * registered in onCreate and unregistered in onDestroy, while the adapter and spinner exist only
 * after onViewCreated has run with a non-null mixTab.
 */
package za.co.immedia.alchemy.ui.playback;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.databinding.FragmentMyPlaylistBinding;
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache;
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache;
import za.co.immedia.alchemy.dlc.database.PlayListDbCache;
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback;
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter;
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder;
import za.co.immedia.alchemy.mix.utils.MixContentUtil;
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil;
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.models.user.AppSettingRequest;
import za.co.immedia.alchemy.models.user.AppSettings;
import za.co.immedia.alchemy.models.user.AppSettingsJson;
import za.co.immedia.alchemy.models.user.Playlists;
import za.co.immedia.alchemy.remote.model.mix.Content;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.rewind.model.StreamMetadata;
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper;
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel;
import za.co.immedia.alchemy.ui.playback.adapters.ChoosePlaylistAdapter;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.playlist_utils.MyItemTouchHelper;
import za.co.immedia.alchemy.utils.playlist_utils.PlayListUtilsKt;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.AdvertModel;
import za.co.immedia.helperkit.utils.NetworkUtils;
import za.co.immedia.helperkit.utils.Settings;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

public class MyPlayListFragment extends BaseFragment
        implements MixContentItemActionListener, RewindPlayerStateListener {

    /**
     * Static, so one advert is shared by every instance of this fragment. onGetMixAdvert replaces
     * it, and buildStreamResponseList puts it ahead of the audio stream when the device is online
     * and the advert reports itself active.
     */
    public static AdvertModel mixAdvert = new AdvertModel();
    /**
     * Row positions used by every playback helper index into this list, and the same index is
     * passed to feedAdapter.notifyItemChanged. The two must therefore line up. The field is final,
     * so the list is only mutated and never replaced.
     */
    private final List<MixContentModel> feedContentList = new ArrayList<>();
    private ChoosePlaylistAdapter playlistAdapter;
    private FragmentMyPlaylistBinding binding;
    private MixContentViewModel mixContentViewModel;
    private MixFeedAdapter feedAdapter;
    /**
     * Set before getMyPlayListAudioList runs and reset inside it, so onViewCreated starts only one
     * load at a time.
     */
    private Boolean isLoading = false;
    private MixedTabSettings mixTab;
    /**
     * The fragment's own view of whether its item is playing. onStartPlayback and onStopPlayback
     * return early on it, so a repeated start or stop callback is ignored.
     */
    private boolean isPlayingAudio;
    /**
     * Holds the first meta content id of the loaded item, or null when none is loaded.
     * getPlayingAudioItemPosition turns it into a row index each time it is needed.
     */
    private String playingAudioItemId = null;
    /**
     * Row of the item that was last stopped or paused, or -1 when unset. openContent uses it to
     * clear that row's playing flag before a different item starts.
     */
    private int previousPlayingAudioItemPosition = -1;
    /**
     * Only numbers the log lines of the four playback callbacks, so their order can be read in the
     * log.
     */
    private int playbackSequence = 0;
    /**
     * Playlist id of the spinner's current choice, starting at 0. findCurrentlyPlayingPlaylist
     * maps it back to a spinner index when the spinner is rebuilt or refreshed.
     */
    private int activePlaylist = 0;
    private AppSettingsViewModel appSettingsViewModel;
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                // The playing extra defaults to false, and the id is recorded only when the item
                // is playing, so a stopped notice keeps the last id. The row is matched on the
                // model's own getId, not on its first meta content id.
                case "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED": {
                    final String itemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false);
                    if (isPlayingAudio) {
                        playingAudioItemId = itemId;
                    }
                    for (int i = 0; i < feedContentList.size(); i++) {
                        MixContentModel contentModel = feedContentList.get(i);
                        if (contentModel.getId().equals(itemId)) {
                            contentModel.setPlaying(isPlayingAudio);
                            feedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                }
                // Only the first row whose first meta content id matches is removed. The
                // previous-position marker is reset because removal shifts every later index.
                // Settings are synced even when no row matched.
                case "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED_FROM_PLAYLIST":
                    final String itemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    for (int i = 0; i < feedContentList.size(); i++) {
                        if (feedContentList.get(i).getMeta() != null) {
                            if (Objects.equals(Objects.requireNonNull(Objects.requireNonNull(feedContentList.get(i).getMeta()).getContent()).get(0).getId(), itemId)) {
                                previousPlayingAudioItemPosition = -1;
                                feedContentList.remove(i);
                                feedAdapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    }
                    syncAppSettings();
                    break;
                // Clears the playing flag of the current row. When nothing is playing, the
                // position is -1 and notifyAudioItemChange does nothing.
                case "za.co.immedia.fabrik.icorafm.action_pause":
                    notifyAudioItemChange(getPlayingAudioItemPosition(), false);
                    break;
                case "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_UPDATE_FROM_PLAYLIST":
                    updatePlaylist();
                    break;
                // The row is marked playing again only when the shared playback state is a podcast
                // or advert stream, so resuming any other stream type leaves the list unchanged.
                case "za.co.immedia.fabrik.icorafm.action_resume":
                    if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType()) {
                        notifyAudioItemChange(getPlayingAudioItemPosition(), true);
                    }
                    break;
                // Rescans the list so that a row whose id matches the PlaybackFragment's podcast
                // id is shown as playing.
                case "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started":
                    checkIfAudioIsPlayingOnReload();
                    break;
            }
        }
    };

    /**
     * mixTab is set directly on the field. An instance created any other way has a null mixTab,
     * and onViewCreated then sets up neither the list nor the spinner.
     */
    public static MyPlayListFragment newInstance(MixedTabSettings mixTab) {
        MyPlayListFragment fragment = new MyPlayListFragment();
        fragment.mixTab = mixTab;
        return fragment;
    }

    @Override
    protected void onBindLiveData() {
        super.onBindLiveData();
        // Both ViewModels are scoped to this fragment. The advert is observed only when the tab
        // asks for pre-roll, and the observation follows the view lifecycle, so it stops when the
        // view is destroyed.
        mixContentViewModel = new ViewModelProvider(this).get(MixContentViewModel.class);
        appSettingsViewModel = new ViewModelProvider(this).get(AppSettingsViewModel.class);
        if (mixTab != null && mixTab.getPreRoll()) {
            mixContentViewModel.getMixAdvert().observe(getViewLifecycleOwner(), this::onGetMixAdvert);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stays active for the fragment's
        // whole life, including while its view is gone.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver is registered before any view exists, so its handlers can run while
        // feedAdapter is still null.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action_resume");
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action_pause");
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED_FROM_PLAYLIST");
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_UPDATE_FROM_PLAYLIST");
        registerReceiver(broadcastReceiver, intentFilter);
        DbHelper.getInstance().playListRepo();

        //Checks if there is an existing playlist and creates one if not
        if (PlayListDbCache.getInstance().getAll().isEmpty()) {
            PlayListUtilsKt.createDefaultPlaylist();
        }
    }

    /**
     * Keeps the binding in a field, because the empty-state helpers, the spinner code and
     * playAudio's Snackbar all reach views through it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMyPlaylistBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no tab settings, no adapter, touch helper or spinner is created. Callbacks that
        // check feedAdapter for null then do nothing.
        if (mixTab == null) {
            return;
        }

        binding.createNewPlaylist.setOnClickListener(v -> createNewPlaylist());
        // Create and configure the feed adapter.
        feedAdapter = new MixFeedAdapter((ArrayList<MixContentModel>) feedContentList,
                MixUI.REWIND_WITH_IMAGES,
                mixTab.getFeed(), true, true, this);
        // The RecyclerView swaps to emptyView when it has no rows. setNoResultsFound and
        // setNetworkDisconnected then choose the text shown there.
        binding.feedRecyclerView.setEmptyView(binding.emptyView);
        binding.feedRecyclerView.setHideIfEmpty(true);
        binding.feedRecyclerView.setAnimateEmptyView(true, 1);
        // Drag support: the same ItemTouchHelper is handed to the adapter and attached to the
        // RecyclerView. onItemMove saves the resulting order through createSortedPlayList.
        MyItemTouchHelper myItemTouchHelper = new MyItemTouchHelper(feedAdapter);

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(myItemTouchHelper);
        feedAdapter.setTouchHelper(mItemTouchHelper);
        mItemTouchHelper.attachToRecyclerView(binding.feedRecyclerView);

        binding.feedRecyclerView.setAdapter(feedAdapter);
        binding.feedRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) Objects.requireNonNull(binding.feedRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);

        // The list is loaded before initSpinner. The spinner's selection callback later replaces
        // the adapter's list with the chosen playlist's items.
        if (!isLoading) {
            isLoading = true;
            getMyPlayListAudioList();
        }
        initSpinner();
    }

    /**
     * The adapter lists every playlist from PlayListDbCache. Its callbacks keep the shown list and
     * the server settings in step after a playlist is renamed, cleared or deleted.
     */
    public void initSpinner() {
        playlistAdapter = new ChoosePlaylistAdapter(requireContext(), PlayListDbCache.getInstance().getAll(), new ChoosePlaylistAdapter.OnPlaylistDeleteListener() {
            @Override
            public void onPlaylistRenamed(int pos) {
                syncAppSettings();
            }

            @Override
            public void onPlaylistCleared(int playListId) {
                // Shows an empty list and the empty-playlist message, then pushes the changed
                // playlist set to the server.
                feedAdapter.updateFeedList(new ArrayList<>());
                setNoResultsFound();
                syncAppSettings();
            }

            @Override
            public void onPlaylistDelete(int deletedPos) {
                // Only an index outside 0..count-1 is adjusted. An index past the end clamps to
                // the last item: with count 3, deletedPos 3 becomes 2. With count 1, deletedPos 0
                // is kept. An index inside that range is kept, so the selection moves
                // to whichever playlist now sits at the deleted one's place.
                if (deletedPos < 0 || deletedPos > playlistAdapter.getCount() - 1) {
                    if (deletedPos >= playlistAdapter.getCount() - 1) {
                        deletedPos = playlistAdapter.getCount();
                    }
                    deletedPos--;
                }
                // Selects the playlist now at the adjusted index and shows its items. feedAdapter
                // can be null here if view setup returned early.
                binding.spinner.setSelection(deletedPos);
                final List<MixContentModel> updatedPlaylist = ((PlayListEntity) binding.spinner.getAdapter().getItem(deletedPos)).getMixContentModelList();
                if (feedAdapter != null) {
                    feedAdapter.updateFeedList(updatedPlaylist);
                }
                syncAppSettings();
            }
        });
        binding.spinner.setAdapter(playlistAdapter);
        // Restores the playlist whose id is in activePlaylist, or the first entry when none
        // matches.
        binding.spinner.setSelection(findCurrentlyPlayingPlaylist());
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the chosen playlist id and clears the playing flag on every item of that
                // playlist. checkIfAudioIsPlayingOnReload then scans feedContentList and marks the
                // row matching the PlaybackFragment's podcast id.
                activePlaylist = ((PlayListEntity) binding.spinner.getAdapter().getItem(i)).getPlayListId();
                final List<MixContentModel> updatedPlaylist = ((PlayListEntity) binding.spinner.getAdapter().getItem(i)).getMixContentModelList();
                for (int index = 0; index < updatedPlaylist.size(); index++) {
                    updatedPlaylist.get(index).setPlaying(false);
                }
                if (feedAdapter != null) {
                    feedAdapter.updateFeedList(updatedPlaylist != null ? updatedPlaylist : new ArrayList<>());
                    checkIfAudioIsPlayingOnReload();
                }
                if (updatedPlaylist.isEmpty()) {
                    setNoResultsFound();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Linear search by playlist id, returning the first matching index, or 0 when no id matches.
     * At first start activePlaylist is 0, so the first playlist is picked unless one has id 0.
     */
    private int findCurrentlyPlayingPlaylist() {
        int currentlyPlayingIndex = 0;

        for (int index = 0; index < playlistAdapter.getItems().size(); index++) {
            if (playlistAdapter.getItems().get(index).getPlayListId() == activePlaylist) {
                currentlyPlayingIndex = index;
                break;
            }
        }

        return currentlyPlayingIndex;
    }

    /**
     * The OK button gets a null listener in the builder and is rewired in the show listener. A
     * rejected name then leaves the dialog open, and it is dismissed only after a successful add.
     */
    private void createNewPlaylist() {
        PlayListEntity playListEntity = new PlayListEntity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Create new playlist");
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, (ViewGroup) getView(), false);
        final TextInputEditText input = viewInflated.findViewById(R.id.playlist_edit_name);
        TextInputLayout mInputLayout = viewInflated.findViewById(R.id.outlinedTextField);
        mInputLayout.setHint("Enter Playlist Name");
        builder.setView(viewInflated);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            Button button = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(view -> {
                // An empty name is rejected. The text is not trimmed, so a name of only spaces is
                // accepted.
                if (input.getText() == null || input.getText().toString().equals("")) {
                    input.setError("Please enter playlist name");
                } else {
                    boolean isDuplicate = false;
                    // Names are compared exactly and case-sensitively, so "Rock" is refused when
                    // "Rock" exists, but "rock" is accepted.
                    for (PlayListEntity entity : PlayListDbCache.getInstance().getAll()) {
                        if (input.getText().toString().equals(entity.getTitle())) {
                            isDuplicate = true;
                            break;
                        }
                    }

                    if (!isDuplicate) {
                        // The new entity is stored in the cache and appended to the adapter, then
                        // selected as the last entry. After the dialog closes, the soft keyboard
                        // is hidden if it is still taking text, and the new playlist set is
                        // synced.
                        playListEntity.setTitle(Objects.requireNonNull(input.getText()).toString());
                        PlayListDbCache.getInstance().add(playListEntity);
                        playlistAdapter.addItem(playListEntity);
                        binding.spinner.setSelection(playlistAdapter.getCount() - 1);
                        dialogInterface.dismiss();
                        if (isAdded() && getActivity() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isAcceptingText() && getActivity().getCurrentFocus() != null) {
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                        syncAppSettings();
                    } else {
                        input.setError("Playlist already exists with entered name");
                    }
                }
            });
        });

        dialog.show();
    }

    /**
     * Keeps only the first advert returned. An empty or null result resets the field to a fresh
     * AdvertModel instead of leaving the previous advert in place.
     */
    private void onGetMixAdvert(List<AdvertModel> response) {
        if (response != null && !response.isEmpty()) {
            mixAdvert = response.get(0);
        } else {
            mixAdvert = new AdvertModel();
        }
    }

    /**
     * Hides the whole empty-state container. The two setters below show it again with their own
     * message.
     */
    private void setNoErrorMessage() {
        binding.emptyContainer.setVisibility(View.GONE);
    }

    private void setNetworkDisconnected() {
        // The isAdded and activity checks keep these helpers from touching views after the
        // fragment has been detached.
        if (isAdded() && getActivity() != null) {
            binding.emptyView.setNetworkDisconnected();
            binding.emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setNoResultsFound() {
        if (isAdded() && getActivity() != null) {
            binding.emptyContainer.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setNoResultsFound();
            // Title and message are read from resources on each call, because the same emptyView
            // also shows the network-disconnected state.
            binding.emptyView.setTitle(getString(R.string.empty_playlist_title));
            binding.emptyView.setMessage(getString(R.string.empty_playlist_message));
        }
    }

    /**
     * Acts only when playingAudioItemId maps to a row in the current list. Otherwise
     * isPlayingAudio is left unchanged.
     */
    private void onStartOrResumePlayback() {
        FileLog.d("Mix content audio playback started/resumed");

        final int itemPosition = getPlayingAudioItemPosition();
        if (itemPosition != -1) {
            isPlayingAudio = true;
            notifyAudioItemChange(itemPosition, true);
        }
    }

    /**
     * The flag is cleared even when no row matches. When a row does match, it is saved as the
     * previous position so openContent can reset it later.
     */
    private void onStopOrPausePlayback() {
        FileLog.d("Mix content audio playback stopped/paused");

        final int itemPosition = getPlayingAudioItemPosition();
        isPlayingAudio = false;
        if (itemPosition != -1 && !feedContentList.isEmpty()) {
            setPreviouslyPlayingAudioItemPosition(itemPosition);
            notifyAudioItemChange(itemPosition, false);
        }
    }

    @Override
    public void onStartPlayback() {
        // A start while already playing is ignored, so a duplicate start callback does not repeat
        // the row update.
        if (isPlayingAudio) {
            return;
        }
        FileLog.d("{}. mix onStartPlayback", ++playbackSequence);
        onStartOrResumePlayback();
    }

    @Override
    public void onStopPlayback() {
        // The id is cleared only after onStopOrPausePlayback, because that method needs the id to
        // find the row. The PlaybackFragment is then told to stop as well.
        if (!isPlayingAudio) {
            return;
        }
        FileLog.d("{}. mix onStopPlayback", ++playbackSequence);
        onStopOrPausePlayback();
        playingAudioItemId = null;

        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment != null) {
            playbackFragment.stopPlayback();
        }
    }

    @Override
    public void onResumePlayback() {
        // Unlike onStartPlayback, resume and pause carry no guard and always update the row.
        FileLog.d("{}. mix onResumePlayback", ++playbackSequence);
        onStartOrResumePlayback();
    }

    @Override
    public void onPausePlayback() {
        FileLog.d("{}. mix onPausePlayback", ++playbackSequence);
        onStopOrPausePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (RewindPlaybackState.getInstance().getStreamType() == null) {
            RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this);
        }
    }

    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType streamType) {
        return false;
    }

    @Override
    public void playbackProgress(Long playbackProgress, Long playbackDuration) {
        if (feedAdapter != null) {
            notifyPlaybackProgress(getPlayingAudioItemPosition(), playbackProgress, playbackDuration, playingAudioItemId);
        }
    }

    /**
     * Returns when no row matches or the progress is 0. Progress is capped at the duration: 130000
     * against a duration of 120000 is stored as 120000. The value is saved to MediaPlaybackDbCache
     * under the item id and copied to the model. The row is then refreshed with a payload, so the
     * adapter can rebind only the progress.
     */
    private void notifyPlaybackProgress(final int itemPosition, final Long playbackProgress, final Long playbackDuration, final String itemId) {
        if (itemPosition == -1 || playbackProgress == 0) {
            return;
        }

        MediaPlayback mediaPlayback = new MediaPlayback();
        mediaPlayback.setItemId(itemId);
        mediaPlayback.setPlaybackProgress(playbackProgress >= playbackDuration ? playbackDuration : playbackProgress);
        mediaPlayback.setPlaybackDuration(playbackDuration);
        MediaPlaybackDbCache.getInstance().addOrUpdate(mediaPlayback);
        final MixContentModel contentModel = feedContentList.get(itemPosition);
        contentModel.setPlaybackProgress(playbackProgress >= playbackDuration ? playbackDuration : playbackProgress);
        contentModel.setPlaybackDuration(playbackDuration);
        feedAdapter.notifyItemChanged(itemPosition, "playback_progress_update");
    }

    /**
     * Premium content with no sign-in opens the login dialog, and free content opens at once.
     * Premium content with a signed-in user needs Play services and an active subscription. If the
     * user is not subscribed, the purchase sheet is shown and the content opens after it closes
     * only if a subscription now exists. Without Play services, a premium tap does nothing.
     */
    @Override
    public void onClick(int position, MixContentModel contentModel) {
        boolean premium = MixContentUtil.isPremiumContent(contentModel);
        if (premium && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, getBaseActivity());
        } else if (!premium) {
            openContent(contentModel, position);
        } else if (App.isGooglePlayServicesAvailable()) {
            SubscriptionHelper.checkSubscription(getBaseActivity(), subscribed -> {
                if (subscribed) {
                    openContent(contentModel, position);
                } else {
                    SubscriptionPurchaseBottomSheet.newBuilder(getBaseActivity())
                            .setOnDismissDialogListener(() -> {
                                if (SubscriptionHelper.getInstance(getBaseActivity()).isSubscribed()) {
                                    openContent(contentModel, position);
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * The shared mixTab is changed to the item's feed with downloads on, and these changes remain
     * after the sheet closes. The sheet's callback reloads the playlists from the cache and syncs
     * settings.
     */
    @Override
    public void onClickOptionsButton(MixContentModel item, MixViewHolder viewHolder) {
        if (!item.getFeedId().isEmpty()) {
            // Create and configure the options sheet using the current feed ID and download
            // flag as specified in the mixed tab settings.
            mixTab.setFeed(item.getFeedId());
            mixTab.setDownloads(true);
            MixContentUtil.createOptionsSheet(mixTab, item, feedAdapter, feedContentList, viewHolder, getBaseActivity(), () -> {
                updatePlaylist();
                syncAppSettings();
            });
        } else {
            // Otherwise, the feed ID is missing so display an error toast.
            showToast(R.string.sentence_something_wrong);
        }
    }

    /**
     * Reloads the adapter from the cache and reselects the active playlist. The listener is then
     * called by hand in a posted runnable, because setSelection on the position already selected
     * does not fire onItemSelected. Posting lets layout finish, so getSelectedView is available.
     * The position is read before posting.
     */
    private void updatePlaylist() {
        playlistAdapter.updateData(PlayListDbCache.getInstance().getAll());

        binding.spinner.setSelection(findCurrentlyPlayingPlaylist());
        int position = binding.spinner.getSelectedItemPosition();
        binding.spinner.post(() -> {
            View selectedView = binding.spinner.getSelectedView();
            if (selectedView != null) {
                binding.spinner.getOnItemSelectedListener().onItemSelected(
                        binding.spinner, selectedView, position, binding.spinner.getItemIdAtPosition(position));
            }
        });
    }

    @Override
    public boolean onReact(MixContentModel contentModel, boolean reacted) {
        if (MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_react_mix_content, getBaseActivity());
            return false;
        }

        if (reacted) {
            // Create reaction which is liked
            MixContentReaction contentReaction = new MixContentReaction();
            contentReaction.setReactionText("\uD83D\uDC4D");
            contentReaction.setMixedFeedReactionId(contentModel.getId());
            mixContentViewModel.react(contentModel.getId(), contentReaction);
        } else {
            mixContentViewModel.deleteReaction(contentModel.getId());
        }
        return true;
    }

    /**
     * Items with no content type are ignored, and only "Audio" items lead to playback. A different
     * row that is still flagged as playing is cleared first.
     */
    private void openContent(MixContentModel mixContentModel, final int position) {
        String contentType = mixContentModel.getContentType();
        if (contentType == null) {
            return;
        }

        final int playingItemPosition = getPlayingAudioItemPosition();
        if (playingItemPosition != -1 && position != playingItemPosition) {
            notifyAudioItemChange(playingItemPosition, false);
        }

        if ("Audio".equals(contentType)) {
            // A tap on the row already loaded toggles playback: it pauses when playing and
            // otherwise asks the PlaybackFragment to resume.
            if (position == playingItemPosition) {
                // pause audio
                if (isPlayingAudio) {
                    pauseAudio();
                } else {
                    // if audio is paused resume audio
                    PlaybackFragment streamingFragment = getPlaybackFragment();
                    if (streamingFragment != null) {
                        streamingFragment.resumePodcastPlayback();
                    }
                }
            } else {
                // Reset previously playing audio item if not reset already.
                if (previousPlayingAudioItemPosition != -1) {
                    // The size check protects against a stored index left stale by a removal. The
                    // row is reset only if it still holds the playing item's id.
                    if (feedContentList.size() > previousPlayingAudioItemPosition &&
                            feedContentList.get(previousPlayingAudioItemPosition).getMeta().getContent().get(0).getId()
                                    .equals(playingAudioItemId)) {
                        notifyAudioItemChange(previousPlayingAudioItemPosition, false);
                        previousPlayingAudioItemPosition = -1;
                    }
                }
                // Play audio
                playAudio(mixContentModel);
            }
        }
    }

    /**
     * Order matters here: current playback is stopped, the offline case is handled, broadcasts
     * announce the item, and playingAudioItemId is set before getPlayingAudioItemPosition is
     * called below, so the row's feed settings can be copied into mixTab. After that, playback
     * starts and the list order is saved.
     */
    private void playAudio(MixContentModel mixContentModel) {
        PlaybackFragment playbackFragment = null;
        playbackFragment = getPlaybackFragment();

        if (playbackFragment == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stops whatever is playing, whether this fragment or the PlaybackFragment reports it, so
        // a new item never starts on top of another one.
        if (isPlayingAudio || playbackFragment.isPlaying()) {
            playbackFragment.stopPlayback();
        }

        boolean isLocal = MixDownloadUtil.isDownloaded(mixContentModel);
        // A non-downloaded item offline is left unplayed. Its row is cleared, and a Snackbar
        // offers a retry that runs playAudio again with the same model. indexOf returns -1 when
        // the model is not in the list, and notifyAudioItemChange ignores that.
        if (!isLocal && !NetworkUtils.isOnline(getApplicationContext())) {
            final int position = feedContentList.indexOf(mixContentModel);
            notifyAudioItemChange(position, false);
            Snackbar.make(binding.getRoot(), R.string.network_connectivity_error, Snackbar.LENGTH_SHORT)
                    .setAction("RETRY", v -> playAudio(mixContentModel)).show();
            return;
        }

        // Broadcast audio item ID
        final Intent bcIntent = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID");
        bcIntent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", Objects.requireNonNull(Objects.requireNonNull(mixContentModel.getMeta()).getContent()).get(0).getId());
        sendBroadcast(bcIntent);

        // The NOTIFY_ITEM_CHANGED broadcast also reaches this fragment's own receiver, which
        // updates the row's playing flag.
        final Intent notifyBCIntent = new Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        notifyBCIntent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", Objects.requireNonNull(Objects.requireNonNull(mixContentModel.getMeta()).getContent()).get(0).getId());
        notifyBCIntent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", true);
        sendBroadcast(notifyBCIntent);

        playingAudioItemId = Objects.requireNonNull(mixContentModel.getMeta().getContent()).get(0).getId();

        // Show playback controls
        final Intent showIntent = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY");
        showIntent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true);
        sendBroadcast(showIntent);

        playbackFragment.setPodcastId(mixContentModel.getMeta().getContent().get(0).getId());
        playbackFragment.setPlayingItemFragment(TelemetryOrigin.MyPlayList.toString());

        // Copies the row's feed, telemetry and UI into mixTab, using MixUI.REWIND when the row has
        // no UI, and hands mixTab to the PlaybackFragment.
        if (getPlayingAudioItemPosition() != -1) {
            final MixContentModel mixContentModelData = feedContentList.get(getPlayingAudioItemPosition());
            mixTab.setFeed(mixContentModelData.getFeedId());
            mixTab.setTelemetry(mixContentModelData.getRewindTelemetry());
            mixTab.setUI(mixContentModelData.getUI() != null ? mixContentModelData.getUI() : MixUI.REWIND);
            playbackFragment.setMixTab(mixTab);
        }

        // The same list is set on the PlaybackFragment and then started. If the content is
        // missing, that list is empty.
        List<Stream> streams = buildStreamResponseList(mixContentModel);
        playbackFragment.setAudioStreamResponseList(streams);
        ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", "playlist");
        playbackFragment.startPlayback(streams, false, isLocal, 0);

        SharedPreferenceManager prefs = new SharedPreferenceManager(requireContext());
        // Saves the current row order as the sorted playlist. When the shuffle preference is on, a
        // shuffled list is also built after each play.
        PlayListUtilsKt.createSortedPlayList(requireContext(), feedContentList);

        if (prefs.getBoolean("PLAYLIST_SHUFFLE")) {
            PlayListUtilsKt.createShuffleAudioList(requireContext());
        }
    }

    private void pauseAudio() {
        // Does nothing unless playing. The flag is cleared and the row refreshed before the
        // PlaybackFragment is asked to pause.
        if (!isPlayingAudio) {
            return;
        }

        isPlayingAudio = false;
        int itemPosition = getPlayingAudioItemPosition();
        if (itemPosition != -1) {
            feedContentList.get(itemPosition).setPlaying(false);
            feedAdapter.notifyItemChanged(itemPosition);
        }

        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment != null) {
            playbackFragment.pausePlayback();
        }
    }

    /**
     * The advert stream comes first when the device is online and the advert is active, followed
     * by the content stream. A downloaded item uses the decrypted local path with type "Local",
     * and any other item uses its HLS URL. Example: online, active advert, downloaded item gives
     * [advert, Local stream]. If the model has no Content, an empty list is returned and the
     * advert is dropped too.
     */
    private List<Stream> buildStreamResponseList(MixContentModel mixContentModel) {
        boolean isAvailableOffline = false;
        OfflineContent offlineContent = OfflineContentDbCache.getInstance().getSingle(mixContentModel.getId());
        if (offlineContent != null) {
            isAvailableOffline = true;
        }

        final List<Stream> streams = new ArrayList<>();
        if (NetworkUtils.isOnline(getApplicationContext()) && mixAdvert != null && mixAdvert.getActive()) {
            streams.add(MixContentUtil.getAdvertStream(mixAdvert));
        }

        final PodcastStreamItem stream = new PodcastStreamItem();
        Content mixContent = MixContentUtil.getContent(mixContentModel);
        if (mixContent == null) {
            return Collections.emptyList();
        }

        stream.setTitle(mixContent.getTitle());
        stream.setAuthor(mixContent.getAuthor());
        stream.setLength(String.valueOf(mixContent.getLength()));
        stream.setHlsUrl(isAvailableOffline ? offlineContent.getDecryptedPath() : mixContent.getHlsUrl());
        stream.setType(isAvailableOffline ? "Local" : "HLS");
        streams.add(stream);

        final StreamMetadata metadata = new StreamMetadata();
        metadata.setDescription(mixContent.getDescription());
        metadata.setImage(mixContent.getImage().getThumbnail());
        stream.setMetadata(metadata);
        return streams;
    }

    /**
     * Finds the fragment by the tag "PlaybackFragment" in the activity's fragment manager. Returns
     * null when the fragment is detached or nothing has that tag.
     */
    private PlaybackFragment getPlaybackFragment() {
        if (getActivity() == null) {
            return null;
        }

        return ((PlaybackFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PlaybackFragment"));
    }

    /**
     * Acts only when the PlaybackFragment is playing and has a podcast id. The first row with that
     * id is marked playing, and the state listener is registered again. A row that is already
     * flagged is left as it is.
     */
    private void checkIfAudioIsPlayingOnReload() {
        if (feedAdapter == null) return;
        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment != null && playbackFragment.isPlaying() && playbackFragment.getPodcastId() != null) {
            final String podcastId = playbackFragment.getPodcastId();
            for (int i = 0; i < feedContentList.size(); i++) {
                if (feedContentList.get(i).getMeta().getContent().get(0).getId().equals(podcastId)) {
                    if (!feedContentList.get(i).getPlaying()) {
                        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "playlist", false);
                        isPlayingAudio = true;
                        playingAudioItemId = podcastId;
                        notifyAudioItemChange(i, true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Linear scan comparing each row's first meta content id with playingAudioItemId. Returns -1
     * when the id is null or not in the list, and the callers treat -1 as no row.
     */
    public int getPlayingAudioItemPosition() {
        if (playingAudioItemId == null) {
            return -1;
        }

        for (int i = 0; i < feedContentList.size(); i++) {
            if (playingAudioItemId.equals(Objects.requireNonNull(Objects.requireNonNull(feedContentList.get(i).getMeta()).getContent()).get(0).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Skips -1. Any other position must be valid both in feedContentList and in the adapter.
     */
    private void notifyAudioItemChange(final int position, final boolean isPlaying) {
        if (position == -1) {
            return;
        }
        feedContentList.get(position).setPlaying(isPlaying);
        feedAdapter.notifyItemChanged(position);
    }

    private void setPreviouslyPlayingAudioItemPosition(final int position) {
        previousPlayingAudioItemPosition = position;
    }

    @Override
    public void onPlaybackError() {
        showToast(R.string.toast_audio_not_available);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers with the "playlist" tag each time the fragment resumes, matching the
        // conditional removal in onPause.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "playlist", false);
    }

    /**
     * Appends the stored sorted playlist to feedContentList and ends the loading state. When the
     * tab uses pre-roll, it requests an advert whose category depends on the tab's feed value.
     */
    void getMyPlayListAudioList() {
        List<MixContentModel> mixPlaylist = PlayListUtilsKt.getPlayListSorted(requireContext());

        if (mixPlaylist != null) {
            feedContentList.addAll(mixPlaylist);
        }
        isLoading = false;

        if (mixTab.getPreRoll()) {
            if (mixTab.getFeed().equals("4")) {
                mixContentViewModel.getAdvert("Mixed");
            } else {
                mixContentViewModel.getAdvert("Podcast");
            }
        }


        // An empty result shows the empty-playlist message when online and the disconnected
        // message when offline.
        if (mixPlaylist == null || mixPlaylist.isEmpty()) {
            if (NetworkUtils.isOnline(requireContext())) {
                setNoResultsFound();
            } else {
                setNetworkDisconnected();
            }

        } else {
            // With items present, the list is refreshed and the playing row's flag is restored
            // from isPlayingAudio. That row is also saved as the previous position. The
            // PlaybackFragment is then checked in case playback started elsewhere.
            binding.emptyView.setMessage(getString(R.string.we_came_up_empty));
            if (!feedContentList.isEmpty()) {
                feedAdapter.notifyDataSetChanged();
                if (playingAudioItemId != null) {
                    final int itemPosition = getPlayingAudioItemPosition();
                    if (itemPosition >= 0) {
                        setPreviouslyPlayingAudioItemPosition(itemPosition);
                        feedContentList.get(itemPosition).setPlaying(isPlayingAudio);
                        feedAdapter.notifyItemChanged(itemPosition);
                    }
                }
                checkIfAudioIsPlayingOnReload();
            }
            setNoErrorMessage();
            if (feedAdapter.getItemCount() <= 0) {
                setNoResultsFound();
            }
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition, boolean isDrag) {
        if (feedAdapter != null) {
            if (feedAdapter.getItemCount() > 0) {
                PlayListUtilsKt.createSortedPlayList(requireContext(), feedContentList);
            }
        }
    }

    /**
     * Does nothing for signed-out users. Otherwise it sends the mobile-data download setting, the
     * login provider, the device brand and model (for example "BRAND MODEL") and every playlist,
     * serialized with Gson, as one request.
     */
    private void syncAppSettings() {
        if (!AppHelper.getInstance().getUserSignedIn()) {
            return;
        }
        Settings settingsPref = new Settings(requireContext());
        List<PlayListEntity> playlists = PlayListDbCache.getInstance().getAll();
        boolean hasAllowCellularData = settingsPref.getBoolean("settings_download_using_mobile_data");
        String deviceModel = Build.BRAND + " " + Build.MODEL;
        String loginType = AppHelper.getInstance().getApplicationUser(requireContext()).loginProvider;

        AppSettings appSettings = new AppSettings();
        appSettings.setDownloadDataMobileData(hasAllowCellularData);
        appSettings.setLoginType(loginType);

        List<Playlists> userPlaylists = new ArrayList<>();
        for (int i = 0; i < playlists.size(); i++) {
            Playlists playlistItem = new Playlists();
            playlistItem.setId(String.valueOf(playlists.get(i).getPlayListId()));
            playlistItem.setName(playlists.get(i).getTitle());
            // A playlist counts as the default only when its id is 1. With ids 1 and 5, only the
            // first is sent as the default.
            playlistItem.setDefaultPlaylist(playlists.get(i).getPlayListId() == 1);
            playlistItem.setItems(playlists.get(i).getMixContentModelList());
            userPlaylists.add(playlistItem);
        }


        AppSettingsJson appSettingsJson = new AppSettingsJson(appSettings, userPlaylists);
        String settingsJson = new Gson().toJson(appSettingsJson);
        AppSettingRequest appSettingRequest = new AppSettingRequest(deviceModel, settingsJson);
        appSettingsViewModel.saveAppSettings(appSettingRequest);
    }

}
