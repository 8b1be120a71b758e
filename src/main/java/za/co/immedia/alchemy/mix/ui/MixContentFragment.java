/*
 * Shows one tab of a mixed content feed: it loads pages of feed and trending items through
 * MixContentViewModel, keeps them in lists shared with the tag, trend and feed adapters, and asks
 * for the next page when the outer scroll view reaches its bottom. Taps open items by content
 * type, with audio handed to the shared PlaybackFragment and video, image, GIF, web and file
 * content started in separate activities. Playback state comes back through broadcasts,
 * RewindPlayerStateListener callbacks and VideoPlaybackStateListener progress, and each path
 * updates the matching feedContentList entry and notifies feedAdapter. resetData clears the lists,
 * paging and tag state before each fresh load, and content results are observed from onResume
 * until onPause.
 */
package za.co.immedia.alchemy.mix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.saveTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentMixContentBinding;
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache;
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache;
import za.co.immedia.alchemy.dlc.database.PlayListDbCache;
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback;
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.mix.listeners.MixCategoryActionListener;
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener;
import za.co.immedia.alchemy.mix.listeners.MixContentTrendItemActionListener;
import za.co.immedia.alchemy.mix.model.MixType;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter;
import za.co.immedia.alchemy.mix.ui.adapters.MixTagAdapter;
import za.co.immedia.alchemy.mix.ui.adapters.MixTrendAdapter;
import za.co.immedia.alchemy.mix.ui.bottomsheets.MixCategoriesBottomSheet;
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder;
import za.co.immedia.alchemy.mix.utils.MixContentUtil;
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel;
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.models.TelemetryOriginAction;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.models.user.AppSettingRequest;
import za.co.immedia.alchemy.models.user.AppSettings;
import za.co.immedia.alchemy.models.user.AppSettingsJson;
import za.co.immedia.alchemy.models.user.Playlists;
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel;
import za.co.immedia.alchemy.remote.model.mix.Content;
import za.co.immedia.alchemy.remote.model.mix.FeedDataModel;
import za.co.immedia.alchemy.remote.model.mix.Meta;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult;
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction;
import za.co.immedia.alchemy.remote.model.mix.MixReactionResponse;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.rewind.model.StreamMetadata;
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper;
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet;
import za.co.immedia.alchemy.ui.ImagePagerActivity;
import za.co.immedia.alchemy.ui.VideoPlayerActivityV2;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.chat.ApplicationErrorScreen;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.playback.LibraryTab;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.ui.playback.PlaybackTab;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.DocumentFileType;
import za.co.immedia.alchemy.utils.PlayerActivity;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.ui.DisplayUtil;
import za.co.immedia.commonresourcekit.interfaces.VideoPlaybackStateListener;
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity;
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity;
import za.co.immedia.commonresourcekit.utils.VideoPlaybackManager;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.AdvertModel;
import za.co.immedia.helperkit.utils.NetworkUtils;
import za.co.immedia.helperkit.utils.Settings;
import za.co.immedia.helperkit.utils.YouTubeHelper;

/**
 * Implements the listener interfaces so the adapters, the category bottom sheet, the podcast
 * player and VideoPlaybackManager can all call back into this one instance, which owns every list
 * they show.
 */
public class MixContentFragment extends BaseFragment
        implements MixContentItemActionListener,
        MixCategoryActionListener, MixContentTrendItemActionListener,
        RewindPlayerStateListener,
        NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener, VideoPlaybackStateListener {

    VideoPlaybackStateListener videoPlaybackStateListener;

    /**
     * Bundle keys written by newInstance; onCreate reads the settings and category ID, and
     * initErrorScreen reads the tab title.
     */
    private static final String ARG_CATEGORY_ID = "CATEGORY_ID";
    private static final String TAB_SCREEN_TITLE = "TAB_SCREEN_TITLE";
    private static final String ARG_MIX_TAB_SETTING = "MIX_TAB_SETTING";
    /**
     * Category used for paging and tag requests; it starts as the tab's feed ID, is replaced by
     * the category ID a feed response reports, and is set by onCategorySelected and
     * onDefaultCategorySelected.
     */
    private String categoryId;
    /**
     * Tab settings from the arguments; when null, onViewCreated returns before any adapter or
     * request is set up.
     */
    private MixedTabSettings mixTab;
    /**
     * Tags shown by trendingTagAdapter; replaced from a response only while refreshTags is true.
     */
    private final ArrayList<String> feedTagList = new ArrayList<>();
    /**
     * Chips shown by categoryTagAdapter; resetData empties it and the selected category name is
     * then added back as its only entry.
     */
    private final ArrayList<String> categoryTagList = new ArrayList<>();

    /**
     * Categories offered by the filter bottom sheet; responses add one per new ID and
     * onCategoriesRetrieved replaces the whole list.
     */
    private final ArrayList<CategoriesDataModel> categories = new ArrayList<>();

    /**
     * Backing lists passed by reference to trendAdapter and feedAdapter, so an index here is an
     * adapter position and every change must be followed by a matching notify call;
     * feedContentList also holds advert placeholder rows.
     */
    private final ArrayList<MixContentModel> trendingContentList = new ArrayList<>();
    private final ArrayList<MixContentModel> feedContentList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this fragment; holds the first advert of the
     * latest response, or an empty AdvertModel, and is read when building audio streams and video
     * intents.
     */
    public static AdvertModel mixAdvert = new AdvertModel();
    /**
     * Full advert list from the latest non-empty advert response, passed to the video player.
     */
    private final ArrayList<AdvertModel> mixAdvertList = new ArrayList<>();

    private MixTagAdapter trendingTagAdapter;
    private MixTagAdapter categoryTagAdapter;
    private MixTrendAdapter trendAdapter;
    private MixFeedAdapter feedAdapter;
    private FragmentMixContentBinding binding;
    private MixContentViewModel mixContentViewModel;
    /**
     * Trending tag filter for category requests; null means no tag filter.
     */
    private String selectedTag = null;
    /**
     * Name of the category picked from the filter sheet; null while the tab's default feed is
     * shown.
     */
    private String categoryName = null;
    private SharedViewModel sharedViewModel;

    //Podcast playback
    private String playingAudioItemId = null;
    /**
     * First content ID of the non-live YouTube video last started, used to map video progress to a
     * feed row; audio and non-video openings clear it.
     */
    private String playingVideoItemId = null;
    /**
     * Whether audio for playingAudioItemId is playing; the row's playing flag is set from this in
     * the receiver and in onGetContentResponse.
     */
    private boolean isPlayingAudio;
    /**
     * Mirrors playback and live-feed broadcasts into feed row state; onCreate registers it for six
     * actions, onResume again for four, and onDestroyView unregisters it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action matches no case below, so it is ignored.
            if (action == null) {
                return;
            }

            switch (action) {

                case "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED":
                    // This action is matched against the feed item ID, while the other playback
                    // paths match the first content ID.
                    String id = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false);

                    // Only a playing state records the ID; a stop keeps the last ID so the row can
                    // still be found.
                    if (isPlayingAudio) {
                        playingAudioItemId = id;
                    }

                    // Linear search that updates only the first row with this ID; with no match
                    // nothing is notified.
                    for (int i = 0; i < feedContentList.size(); i++) {
                        MixContentModel item = feedContentList.get(i);
                        if (item.getId().equals(id)) {
                            item.setPlaying(isPlayingAudio);
                            feedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;

                // playAudio sends this action itself with the first content ID, so the row is
                // marked playing before the player reports anything.
                case "za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID":
                    playingAudioItemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    isPlayingAudio = true;

                    notifyAudioItemChange(getPlayingAudioItemPosition(), true);
                    break;

                // Resume and start mark the row only when the current stream is a podcast or
                // advert, so other stream types leave the feed unchanged.
                case "za.co.immedia.fabrik.icorafm.action_resume":
                case "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started":

                    if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType()) {
                        notifyAudioItemChange(getPlayingAudioItemPosition(), true);
                    }
                    break;

                // Pause unmarks the row whatever the stream type; a position of -1 is ignored by
                // notifyAudioItemChange.
                case "za.co.immedia.fabrik.icorafm.action_pause":
                    notifyAudioItemChange(getPlayingAudioItemPosition(), false);
                    break;

                // A live-feed update carries a JSON MixContentModel; an empty or missing extra is
                // ignored, and an ID not in the feed triggers a full refresh in
                // notifyLiveItemChange.
                case "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.LIVE_FEED_RECEIVED":
                    String jsonResponse = intent.getStringExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.LIVE_FEED_RESPONSE");
                    if (TextUtils.isEmpty(jsonResponse)) {
                        return;
                    }

                    // The TypeToken hands Gson the target type; since MixContentModel is not
                    // generic this parses the same as passing the class.
                    TypeToken<MixContentModel> liveFeedResponseModel = new TypeToken<MixContentModel>() {
                    };
                    liveFeed = new Gson().fromJson(jsonResponse, liveFeedResponseModel.getType());
                    notifyLiveItemChange(getLiveItemPosition(liveFeed.getId()), liveFeed);
                    break;
            }
        }
    };


    //Helpers
    private int previousPlayingAudioItemPosition = -1;
    /**
     * Last stream list built by playAudio, with any advert stream ahead of the podcast item.
     */
    private List<Stream> streamResponseList;

    /**
     * Last live-feed update parsed by the receiver.
     */
    private MixContentModel liveFeed;
    /**
     * Zero-based page for the next request; it advances only when a response adds at least one new
     * row and resetData sets it back to 0.
     */
    private int nextPage = 0;

    private AppSettingsViewModel appSettingsViewModel;
    /**
     * Timer that requests adverts while the view exists; created in onViewCreated when pre-roll is
     * on and cancelled by stopAdvertTask.
     */
    private Timer prerollTimer;
    /**
     * True until the first content response is handled; while true, searchMixContent and the
     * empty-feed retry load by feed ID without a search query.
     */
    private boolean isFirstRun = true;
    /**
     * Whether the next response may replace feedTagList; tag taps and paging set it false so the
     * tag strip and its selection stay as they are.
     */
    private boolean refreshTags = true;

    /**
     * The feed ID is stored twice, inside the settings and as the starting category ID; MixTab
     * must not be null since getFeed is called on it.
     */
    public static MixContentFragment newInstance(MixedTabSettings MixTab, String tabName) {
        MixContentFragment fragment = new MixContentFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MIX_TAB_SETTING, MixTab);
        args.putString(ARG_CATEGORY_ID, MixTab.getFeed());
        args.putString(TAB_SCREEN_TITLE, tabName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observes the reaction, advert, member-approval and error streams with the view lifecycle
     * owner, so it must run once the view exists; the content result stream is observed separately
     * in setUpFilter.
     */
    @Override
    protected void onBindLiveData() {
        super.onBindLiveData();
        mixContentViewModel = new ViewModelProvider(this).get(MixContentViewModel.class);
        mixContentViewModel.getReactionData().observe(getViewLifecycleOwner(), this::onDeleteReactionResponse);
        mixContentViewModel.getReactionResponseData().observe(getViewLifecycleOwner(), this::onLikeResponse);
        mixContentViewModel.getMixAdvert().observe(getViewLifecycleOwner(), this::onGetMixAdvert);
        mixContentViewModel.getMMemberApproval().observe(getViewLifecycleOwner(), this::showMemberApproval);
        mixContentViewModel.getErrorResponse().observe(getViewLifecycleOwner(), this::errorResponse);
        appSettingsViewModel = new ViewModelProvider(this).get(AppSettingsViewModel.class);
    }

    /**
     * Only status 403 has an effect, a force sign-out broadcast; any other status is ignored here.
     */
    private void errorResponse(ChatsViewModel.ErrorModel errorModel) {
        if (errorModel.getStatus() == 403) {
            sendBroadcast(new Intent("force_sign_out"));
        }
    }

    /**
     * A false value is ignored; signed-out users get the sign-in panel with a login button,
     * signed-in users the awaiting-approval panel with an email button.
     */
    private void showMemberApproval(boolean showMemberApproval) {
        if (showMemberApproval) {
            if (MixContentUtil.isNotLoggedIn(requireContext())) {
                initErrorScreen(true, false);
            } else {
                initErrorScreen(false, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAdvertTask();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mixTab = (MixedTabSettings) bundle.getSerializable(ARG_MIX_TAB_SETTING);
            categoryId = bundle.getString(ARG_CATEGORY_ID);
        }

        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action_resume");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action_pause");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.LIVE_FEED_RECEIVED");
        registerReceiver(broadcastReceiver, broadcastFilter);


        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentMixContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mixTab == null) return;

        binding.refreshView.setEnabled(false);
        binding.refreshView.setOnRefreshListener(this);

        // Any chip tap in the category strip returns to the tab's default feed, whichever chip it
        // was.
        categoryTagAdapter = new MixTagAdapter(categoryTagList, true, (tag, isSelected) -> onDefaultCategorySelected());
        // A trending tag tap clears lists and paging, keeps the tag strip (refreshTags false) and
        // requests the category with the tag, or with no tag when it was deselected; resetData
        // nulls selectedTag before it is set again.
        trendingTagAdapter = new MixTagAdapter(feedTagList, false, (tag, isSelected) -> {
            resetData();
            if (!isSelected) trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
            refreshTags = false;
            selectedTag = isSelected ? tag : null;
            if (categoryId != null)
                mixContentViewModel.getByCategoryId(categoryId, selectedTag, ((HomeActivity) requireActivity()).getSearchQuery(), nextPage);
        });
        // The adapters get the fragment's own lists, so later changes only need notify calls, not
        // new adapters.
        trendAdapter = new MixTrendAdapter(trendingContentList, this);
        feedAdapter = new MixFeedAdapter(feedContentList, mixTab.getUI(), mixTab.getFeed(), true, true, this);


        binding.feedTagRecyclerView.setAdapter(categoryTagAdapter);
        binding.trendTagRecyclerView.setAdapter(trendingTagAdapter);
        binding.trendingRecyclerView.setAdapter(trendAdapter);
        // The recycler shows emptyView and hides itself when it has no rows.
        binding.feedRecyclerView.setEmptyView(binding.emptyView);
        binding.feedRecyclerView.setHideIfEmpty(true);
        binding.feedRecyclerView.setAnimateEmptyView(true, 1);
        binding.feedRecyclerView.setAdapter(feedAdapter);
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, so paging
        // is driven by onScrollChange rather than the recycler.
        binding.feedRecyclerView.setNestedScrollingEnabled(false);
        binding.scrollView.setOnScrollChangeListener(this);

        // First load is by feed ID, page 0, with the activity's current search query.
        mixContentViewModel.getByFeedId(mixTab.getFeed(), nextPage, ((HomeActivity) requireActivity()).getSearchQuery());

        // Tabs without trending hide the trending header and both trending lists.
        if (!mixTab.getTrending()) {
            binding.trendingHeader.setVisibility(View.GONE);
            binding.trendingRecyclerView.setVisibility(View.GONE);
            binding.trendTagRecyclerView.setVisibility(View.GONE);
        }

        //Fetch advert if enabled
        if (mixTab != null && mixTab.getPreRoll()) {
            // The Handler binds to the main thread here, so each timer tick, which runs on the
            // timer's own thread, posts the advert request back to the main thread.
            final Handler handler = new Handler();
            prerollTimer = new Timer();
            TimerTask createAdvertTask = new TimerTask() {
                @Override
                public void run() {

                    handler.post(() -> {
                        try {
                            // Podcast-style UIs request "Podcast" adverts and all others "Mixed";
                            // a failing request is printed and the timer keeps running.
                            if (mixTab.getUI() == MixUI.REWIND || mixTab.getUI() == MixUI.REWIND_WITH_IMAGES)
                                mixContentViewModel.getAdvert("Podcast");
                            else mixContentViewModel.getAdvert("Mixed");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            };
            // First run with no delay, then every 1,200,000 ms, which is 20 minutes.
            prerollTimer.schedule(createAdvertTask, 0, 1200000);
        }

    }

    /**
     * cancel stops future runs, purge drops the cancelled task, and nulling the field lets
     * onViewCreated create a new timer.
     */
    private void stopAdvertTask() {
        if (prerollTimer != null) {
            prerollTimer.cancel();
            prerollTimer.purge();
            prerollTimer = null;
        }
    }


    /**
     * Pull-to-refresh and search path; selectedTag is copied before resetData clears it so a
     * refresh keeps the tag filter.
     */
    private void searchMixContent() {
        String previousTag = selectedTag;
        resetData();
        setFetchingContent();
        binding.refreshView.setEnabled(false);
        binding.emptyContainer.setVisibility(View.VISIBLE);
        // Before the first response it reloads the feed without a query; afterwards it reloads the
        // current category with the current query and adds the category chip back, since resetData
        // removed it.
        if (isFirstRun && mixTab != null)
            mixContentViewModel.getByFeedId(mixTab.getFeed(), nextPage, "");
        else {
            if (categoryName != null)
                categoryTagList.add(categoryName);
            if (categoryId != null)
                mixContentViewModel.getByCategoryId(categoryId, previousTag, ((HomeActivity) requireActivity()).getSearchQuery(), nextPage);
        }
        binding.refreshView.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        searchMixContent();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (binding.refreshView.isRefreshing())
            return;
        View view = v.getChildAt(v.getChildCount() - 1);
        // diff is the gap between the bottom of the last child and the bottom of the visible area;
        // child bottom 2400, height 800 and scrollY 1600 give 0, which requests the next page.
        int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

        // Every scroll event landing exactly at the bottom sends a request for nextPage; a
        // repeated page adds nothing since onGetContentResponse skips rows already listed.
        if (diff == 0 && categoryId != null) {
            refreshTags = false;
            mixContentViewModel.getByCategoryId(categoryId, selectedTag, ((HomeActivity) requireActivity()).getSearchQuery(), nextPage);

            // The loading indicator is lifted by the playback bar height when that bar is shown,
            // otherwise its bottom margin is 0.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.loadingIndicator.getLayoutParams();
            if (((HomeActivity) getBaseActivity()).isShowingPlaybackBar()) {
                layoutParams.bottomMargin = DisplayUtil.dpToPx(getBaseActivity(), R.dimen.playback_bar_height);
            } else {
                layoutParams.bottomMargin = 0;
            }
            binding.loadingIndicator.show();
        }
    }

    /**
     * Reaction results are only logged; the row's state is not changed from here.
     */
    private void onLikeResponse(MixReactionResponse response) {
        if (response == null) return;
        Timber.d("onLikeResponse - %s", GsonFactory.getInstance().toJson(response));
    }

    private void onDeleteReactionResponse(MixContentReaction response) {
        if (response == null) return;
        Timber.d("Reaction was deleted successfully!");
    }

    /**
     * The first advert becomes the shared mixAdvert and the list is replaced; a null or empty
     * response resets mixAdvert to an empty AdvertModel but leaves mixAdvertList as it was.
     */
    private void onGetMixAdvert(List<AdvertModel> response) {
        if (response != null && !response.isEmpty()) {
            mixAdvert = response.get(0);
            if (!mixAdvertList.isEmpty()) {
                mixAdvertList.clear();
            }
            mixAdvertList.addAll(response);

        } else {
            mixAdvert = new AdvertModel();
        }
    }

    /**
     * Applies one content response: sign-in gate, tags, trending, categories, new feed rows with
     * advert placeholders, paging, empty state and playing-row sync, in that order.
     */
    private void onGetContentResponse(MixContentModelResult response) {

        // Stays empty when the response has no feed, so the registered-feed check below only
        // applies to responses with a feed.
        String mixType = "";
        if (response != null) {
            if (response.getFeed() != null)
                mixType = response.getFeed().getMixedFeedType();
            // A registered-only feed for a signed-out user shows the sign-in panel and nothing
            // else from the response is applied.
            if (response.getFeed() != null && mixType.equalsIgnoreCase(FeedDataModel.MixedFeedType.Registered.toString()) && !AppHelper.getInstance().getUserSignedIn()) {
                initErrorScreen(true, false);
                return;
            }
        }


        binding.refreshView.setRefreshing(false);
        binding.refreshView.setEnabled(true);

        // A null response hides the trending header and shows either no results or no network, by
        // current connectivity.
        if (response == null) {
            binding.trendingHeader.setVisibility(View.GONE);
            if (NetworkUtils.isOnline(requireContext())) setNoResultsFound();
            else setNetworkDisconnected();
            return;
        }

        // Later paging and tag requests go by this category ID, even when the page was loaded by
        // feed ID.
        if (response.getFeed() != null)
            categoryId = response.getFeed().getMixedFeedCategoryId();

        // Tags are replaced only when refreshTags allows it, while the category chips are notified
        // on every response.
        if (refreshTags && response.getTags() != null) {
            feedTagList.clear();
            feedTagList.addAll(response.getTags());
            if (trendingTagAdapter != null) {
                trendingTagAdapter.notifyDataSetChanged();
            }
        }
        if (categoryTagAdapter != null) {
            categoryTagAdapter.notifyDataSetChanged();
        }

        // Trending items already listed, matched by equals, are skipped, as the feed's are below.
        if (response.getTrending() != null)
            for (MixContentModel trending : response.getTrending())
                if (!trendingContentList.contains(trending)) trendingContentList.add(trending);

        CategoriesDataModel category = response.getCategory();
        // A category is added unless one with the same ID is already stored, so repeated pages do
        // not duplicate it.
        if (category != null) {
            boolean doesCategoryExist = false;
            for (CategoriesDataModel storedCategory : categories) {
                if (storedCategory.getId().equals(category.getId())) {
                    doesCategoryExist = true;
                    break;
                }
            }

            if (!doesCategoryExist) categories.add(response.getCategory());
        }
        // Counts every row added, placeholders included, so the range insert below covers both.
        int newItemCount = 0;
        boolean isNewContent = false;
        if (response.getContentFeed() != null && !response.getContentFeed().isEmpty()) {

            for (int i = 0; i < response.getContentFeed().size(); i++) {
                if (!feedContentList.contains(response.getContentFeed().get(i))) {

                    // Insert an advert placeholder before the second item and every third item after that
                    if (TenantConfig.getAdmobRewindKey() != null && ((i != 0 && i % 3 == 0) || i == 1)) {
                        // Placeholder rows get the ID "advert_" plus the response index and the
                        // ADVERT type, so the adapter can tell them from content.
                        feedContentList.add(new MixContentModel("advert_" + i, MixType.ADVERT.name(), false, false,
                                false, false, false, null, null, null, null, false, null, null, null, null, null, "",
                                "", "", "", "", 0, "", "", "", "", "", null, null, 0, null, null, "", false, false,
                                false, false, 2, 0L, 0L, "", null, false));
                        newItemCount++;
                    }
                    feedContentList.add(response.getContentFeed().get(i));
                    newItemCount++;

                    setNoErrorMessage();
                    isNewContent = true;
                }
            }
            // nextPage advances once per response that added anything; a page of only known items
            // leaves it, so the same page is asked for again.
            if (isNewContent)
                nextPage++;
        }

        // With a category picked, the empty message names it only when the name matches the
        // "relevant" string as a regular expression; otherwise the message is left as it was.
        if (categoryName != null) {
            if (categoryName.matches(getString(R.string.relevant))) {
                binding.emptyView.setMessage(getString(R.string.we_came_up_empty_for, categoryName));
            }
        } else {
            binding.emptyView.setMessage(getString(R.string.we_came_up_empty));
        }

        // The trending header follows whether any trending item is listed.
        if (mixTab != null && mixTab.getTrending())
            binding.trendingHeader.setVisibility(trendingContentList.isEmpty() ? View.GONE : View.VISIBLE);

        // Inserted rows are the last newItemCount rows; with 10 rows after adding 10, the range
        // starts at 0 and has 10 items.
        if (isNewContent || feedContentList.isEmpty()) {
            if (trendAdapter != null)
                trendAdapter.notifyDataSetChanged();
            if (feedAdapter != null)
                feedAdapter.notifyItemRangeInserted(feedAdapter.getItemCount() - newItemCount, newItemCount);
            // After new rows arrive, the row of the playing audio item is found again and its
            // playing flag restored.
            if (playingAudioItemId != null) {
                int itemPosition = getPlayingAudioItemPosition();
                if (itemPosition >= 0) {
                    setPreviouslyPlayingAudioItemPosition(itemPosition);
                    feedContentList.get(itemPosition).setPlaying(isPlayingAudio);
                    feedAdapter.notifyItemChanged(itemPosition);
                }
            }
        }
        // Rechecks the player, since the playing item may only now be on the page.
        if (isNewContent)
            checkIfAudioIsPlayingOnReload();

        binding.loadingIndicator.hide();
        setNoErrorMessage();
        // An empty first response triggers one retry by feed ID, page 0, without a query;
        // isFirstRun is cleared just below, so the retry happens at most once and later empty
        // lists show no results.
        if (feedAdapter != null)
            if (feedAdapter.getItemCount() <= 0 && isFirstRun) {
                mixContentViewModel.getByFeedId(mixTab.getFeed(), 0, "");
            } else if (feedAdapter.getItemCount() <= 0)
                setNoResultsFound();

        if (isFirstRun)
            isFirstRun = false;
        binding.refreshView.setEnabled(true);

    }


    /**
     * Hides the feed and shows the sign-in panel; the button opens LoginActivity for a sign-in
     * request or an email chooser for a member request, and does nothing when both flags are
     * false.
     */
    private void initErrorScreen(boolean isPermissionRequest, boolean isMemberRequest) {
        ApplicationErrorScreen applicationErrorScreen;
        if (isMemberRequest)
            applicationErrorScreen = new ApplicationErrorScreen("awaitingapproval:Sign In");
        else {
            applicationErrorScreen = new ApplicationErrorScreen(":" + getString(R.string.error_message_sign_in));
            // The tab title from the arguments fills the sign-in message format, or an empty
            // string when there are no arguments.
            applicationErrorScreen.setErrorMessage(String.format(getString(R.string.error_message_sign_in), getArguments() != null ? getArguments().getString(TAB_SCREEN_TITLE) : ""));
        }
        binding.scrollView.setVisibility(View.GONE);
        binding.emptyContainer.setVisibility(View.GONE);
        binding.signInEmptyView.setVisibility(View.VISIBLE);

        binding.actionButton.setOnClickListener(v -> {
            if (isPermissionRequest)
                startActivity(new Intent(getActivity(), LoginActivity.class));
            else if (isMemberRequest) {
                String[] addresses = {getResources().getString(R.string.membership_contact_email)};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                        .setType("text/plain")
                        .setData(Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, addresses)
                        .putExtra(Intent.EXTRA_SUBJECT, "Member Application Query")
                        .putExtra(Intent.EXTRA_TEXT, applicationErrorScreen.getEmailBodyText());
                startActivity(Intent.createChooser(emailIntent, "Send feedback"));
            }
        });

        // Views are filled only while attached; the tenant logo is set only if the screen's icon
        // resource decodes to a bitmap, and the button is hidden when the screen has no button
        // text.
        if (isAdded()) {
            if (BitmapFactory.decodeResource(getResources(), applicationErrorScreen.getErrorIcon()) != null)
                binding.statusIconImageView.setImageResource(R.drawable.bg_about_tenant_logo);
            if (!TextUtils.isEmpty(applicationErrorScreen.getErrorMessage()))
                binding.errorTextView.setText(applicationErrorScreen.getErrorMessage());
            if (!TextUtils.isEmpty(applicationErrorScreen.getButtonText())) {
                binding.actionButton.setVisibility(View.VISIBLE);
                binding.actionButton.setText(applicationErrorScreen.getButtonText());
            } else
                binding.actionButton.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the empty or error container and allows pull to refresh.
     */
    private void setNoErrorMessage() {
        binding.refreshView.setEnabled(true);
        binding.emptyContainer.setVisibility(View.GONE);
    }

    private void setNetworkDisconnected() {
        binding.refreshView.setEnabled(true);
        binding.emptyView.setNetworkDisconnected();
        binding.emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the fetching state while a fresh load is in flight.
     */
    private void setFetchingContent() {
        binding.emptyView.setFetchingContent();
        binding.emptyContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Scrolls to the top and quotes the activity's search query in the message when one is set;
     * otherwise shows the generic no-content text.
     */
    private void setNoResultsFound() {
        scrollToTop();
        binding.refreshView.setEnabled(true);
        binding.emptyView.setNoResultsFound();
        binding.emptyContainer.setVisibility(View.VISIBLE);
        if (!((HomeActivity) requireActivity()).getSearchQuery().equals("")) {
            String message = getString(R.string.no_search_results_found_body) + " '" + ((HomeActivity) requireActivity()).getSearchQuery() + "'";
            binding.emptyView.setMessage(message);
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body));
        }
    }

    /**
     * Marks the row only when the playing item is in the current list.
     */
    private void onStartOrResumePlayback() {
        Timber.d("Mix content audio playback started/resumed");
        int itemPosition = getPlayingAudioItemPosition();
        if (itemPosition != -1) {
            isPlayingAudio = true;
            notifyAudioItemChange(itemPosition, true);
        }
    }

    /**
     * Also records the position so openContent can unmark that row when another audio item starts.
     */
    private void onStopOrPausePlayback() {
        Timber.d("Mix content audio playback stopped/paused");
        int itemPosition = getPlayingAudioItemPosition();
        if (itemPosition != -1 && !feedContentList.isEmpty()) {
            isPlayingAudio = false;

            setPreviouslyPlayingAudioItemPosition(itemPosition);
            notifyAudioItemChange(itemPosition, false);
        }
    }

    @Override
    public void onStartPlayback() {
        // Ignored while already playing, so repeated start callbacks cause no extra row updates.
        if (isPlayingAudio)
            return;
        onStartOrResumePlayback();
    }

    @Override
    public void onPausePlayback() {
        onStopOrPausePlayback();
    }

    @Override
    public void onStopPlayback() {
        // Ignored unless audio is playing; the row is unmarked before playingAudioItemId is
        // cleared, because the lookup needs that ID.
        if (!isPlayingAudio)
            return;
        onStopOrPausePlayback();
        playingAudioItemId = null;

        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment != null)
            playbackFragment.stopPlayback();
    }

    @Override
    public void onResumePlayback() {
        onStartOrResumePlayback();
    }

    /**
     * Progress is stored against the first content ID of the playing audio row.
     */
    @Override
    public void playbackProgress(Long playbackProgress, Long playbackDuration) {
        notifyPlaybackProgress(getPlayingAudioItemPosition(), playbackProgress, playbackDuration, playingAudioItemId);
    }

    @Override
    public void onClickTrendingItem(MixContentModel item) {

        if (MixContentUtil.isPremiumContent(item) && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, requireActivity());
            return;
        }

        String contentType = item.getContentType();
        if (contentType == null)
            return;

        int itemPosition = feedContentList.indexOf(item);
        if (itemPosition == -1 || itemPosition == getPlayingAudioItemPosition())
            return;

        //START AUDIO
        switch (contentType) {
            // The row is marked playing before playAudio, which unmarks it again if the device is
            // offline and the item is not downloaded.
            case "Audio":
                notifyAudioItemChange(itemPosition, true);
                playAudio(item);
                break;
            default:
                openNonAudioContent(item, contentType);
        }

    }

    @Override
    public void onClick(final int position, MixContentModel item) {

        boolean isPremiumContent = MixContentUtil.isPremiumContent(item);
        if (isPremiumContent && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, requireActivity());
            return;
        }

        if (!isPremiumContent) {
            openContent(item, position);
        } else {

            // When App reports Google Play services unavailable, a premium tap does nothing.
            if (App.isGooglePlayServicesAvailable()) {
                SubscriptionHelper.checkSubscription(getBaseActivity(), isSubscribed -> {
                    if (isSubscribed) {
                        openContent(item, position);
                    } else {

                        SubscriptionPurchaseBottomSheet.newBuilder(getBaseActivity())
                                .setOnDismissDialogListener(() -> {

                                    boolean isSubscribedAfterDialog = SubscriptionHelper.getInstance(getBaseActivity()).isSubscribed();
                                    if (isSubscribedAfterDialog) {
                                        openContent(item, position);
                                    }
                                }).show();
                    }
                });

            }

        }
    }

    @Override
    public void onClickOptionsButton(MixContentModel item, MixViewHolder holder) {

        MixContentUtil.createOptionsSheet(mixTab, item, feedAdapter, feedContentList, holder, getBaseActivity(), () -> {
            sendBroadcast(new Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_UPDATE_FROM_PLAYLIST"));
            syncAppSettings();
        });

    }

    /**
     * Signed-in only; sends a snapshot of every local playlist plus the mobile-data download
     * setting and login type, serialised to JSON, with "brand model" as the device name.
     */
    private void syncAppSettings() {

        if (!AppHelper.getInstance().getUserSignedIn())
            return;

        Settings settings = new Settings(requireContext());
        ArrayList<PlayListEntity> playLists = PlayListDbCache.getInstance().getAll();

        List<Playlists> playlistsList;
        playlistsList = new ArrayList<>();

        boolean useMobileData = settings.getBoolean("settings_download_using_mobile_data");
        String deviceName = Build.BRAND + " " + Build.MODEL;
        String loginType = AppHelper.getInstance().getApplicationUser(requireContext()).loginProvider;

        for (int i = 0; i < playLists.size(); i++) {
            Playlists playlists = new Playlists();
            playlists.setId(String.valueOf(playLists.get(i).getPlayListId()));
            playlists.setName(playLists.get(i).getTitle());
            // Playlist ID 1 is treated as the default playlist.
            playlists.setDefaultPlaylist(playLists.get(i).getPlayListId() == 1);
            playlists.setItems(playLists.get(i).getMixContentModelList());
            playlistsList.add(playlists);
        }

        AppSettings appSettings = new AppSettings();
        appSettings.setDownloadDataMobileData(useMobileData);
        appSettings.setLoginType(loginType);
        AppSettingsJson appSettingsJson = new AppSettingsJson(appSettings, playlistsList);

        AppSettingRequest appSettingRequest = new AppSettingRequest(deviceName, new Gson().toJson(appSettingsJson));

        appSettingsViewModel.saveAppSettings(appSettingRequest);
    }

    @Override
    public boolean onReact(MixContentModel mixContentModel, boolean like) {

        if (MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_react_mix_content, requireActivity());
            return false;
        }

        if (like) {
            MixContentReaction reaction = new MixContentReaction();
            reaction.setReactionText("\uD83D\uDC4D");
            reaction.setMixedFeedReactionId(mixContentModel.getId());

            mixContentViewModel.react(mixContentModel.getId(), reaction);
        } else {
            mixContentViewModel.deleteReaction(mixContentModel.getId());
        }

        return true;
    }

    @Override
    public void onCategoriesRetrieved(List<CategoriesDataModel> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    /**
     * Does nothing when the default feed is already shown (IDs compared ignoring case); otherwise
     * clears the data, resets the tag selection and reloads by feed ID with tags refreshed.
     */
    public void onDefaultCategorySelected() {

        if (mixTab.getFeed().equalsIgnoreCase(categoryId))
            return;

        setFetchingContent();
        scrollToTop();
        resetData();

        refreshTags = true;
        categoryId = mixTab.getFeed();
        trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
        categoryName = null;
        mixContentViewModel.getByFeedId(mixTab.getFeed(), nextPage, ((HomeActivity) requireActivity()).getSearchQuery());
    }

    @Override
    public void onCategorySelected(String category, String categoryId) {

        if (categoryId.equalsIgnoreCase(this.categoryId))
            return;

        setFetchingContent();
        scrollToTop();
        resetData();

        categoryTagList.add(category);
        categoryTagAdapter.setSelectedTagPosition(categoryTagList.size() - 1);
        refreshTags = true;
        this.categoryId = categoryId;
        categoryName = category;
        trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
        mixContentViewModel.getByCategoryId(categoryId, selectedTag, ((HomeActivity) requireActivity()).getSearchQuery(), nextPage);
    }

    /**
     * Unmarks the playing row when another row is tapped; for audio, tapping the playing row
     * toggles pause and resume, and any other row starts new playback.
     */
    private void openContent(MixContentModel item, final int itemPosition) {
        String contentType = item.getContentType();
        if (contentType == null)
            return;

        int playingAudioItemPosition = getPlayingAudioItemPosition();
        if (playingAudioItemPosition != -1 && itemPosition != playingAudioItemPosition)
            notifyAudioItemChange(playingAudioItemPosition, false);

        //START AUDIO
        if ("Audio".equals(contentType)) {

            if (itemPosition == playingAudioItemPosition) {
                //PLAY OR PAUSE CURRENTLY PLAYING OR PREVIOUSLY PLAYING ITEM
                if (isPlayingAudio) {
                    pauseAudio();
                } else {
                    PlaybackFragment fragment = getPlaybackFragment();
                    if (fragment != null) {
                        fragment.resumePodcastPlayback();
                    }
                }

            } else {
                //START NEW ITEM
                if (previousPlayingAudioItemPosition != -1 && feedContentList.get(previousPlayingAudioItemPosition).getMeta().getContent().get(0).getId().equals(playingAudioItemId)) {
                    notifyAudioItemChange(previousPlayingAudioItemPosition, false);
                    previousPlayingAudioItemPosition = -1;
                }

                playAudio(item);
            }

            // Audio clears the video ID so video progress no longer maps to a row.
            playingVideoItemId = null;
        } else {
            openNonAudioContent(item, contentType);
        }

    }

    /**
     * Unknown content types are ignored; video leaves playingVideoItemId for playVideo to set.
     */
    private void openNonAudioContent(MixContentModel item, String contentType) {
        switch (contentType) {
            case "Image":
                playingVideoItemId = null;
                viewImage(item);
                break;
            case "GIF":
                playingVideoItemId = null;
                viewGif(item);
                break;
            case "Web":
            case "File":
                playingVideoItemId = null;
                openWebContent(item);
                break;
            case "Video":
                playVideo(item);
                break;
        }
    }

    /**
     * Shows a toast when the item has no content; otherwise plays the single content URL in
     * PlayerActivity as a one-item list.
     */
    private void viewGif(MixContentModel item) {

        Content content = MixContentUtil.getContent(item);
        if (content == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT).show();
            return;
        }

        String[] uris = new String[]{(MixContentUtil.getContentUrl(content))};
        Intent gifViewer = new Intent(getContext(), PlayerActivity.class);
        gifViewer.putExtra("uri_list", uris);
        gifViewer.setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");
        startActivity(gifViewer);
    }


    /**
     * Opens a one-photo pager with save and share off, then posts a Viewed telemetry event.
     */
    private void viewImage(MixContentModel item) {
        Content content = MixContentUtil.getContent(item);
        if (content == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT).show();
            return;
        }
        Meta meta = item.getMeta();
        String[] photoUrls = new String[]{(MixContentUtil.getContentUrl(content))};
        Intent intent = new Intent(getBaseActivity(), ImagePagerActivity.class);
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", content.getTitle());
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", photoUrls);
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", meta != null ? meta.getDescription() : null);
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", false);
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", false);
        startActivity(intent);

        MixContentUtil.postTelemetry(mixTab, TelemetryOriginAction.Viewed, item.getId(), TelemetryOrigin.MixedContentItem, getBaseActivity());
    }

    /**
     * Needs a URL, content and a MIME type; PDF content opens in PdfViewerActivity, anything else
     * in a custom tab, followed by a Viewed telemetry event.
     */
    private void openWebContent(MixContentModel item) {
        Content content = MixContentUtil.getContent(item);
        String url = MixContentUtil.getContentUrl(content);

        if (url == null || content == null || content.getMimeType() == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_url, Toast.LENGTH_SHORT).show();
            return;
        }

        if (DocumentFileType.PDF == DocumentFileType.getType(content.getMimeType())) {
            Intent intent = PdfViewerActivity.Companion.launchPdfFromUrl(getBaseActivity(),
                    url,
                    content.getTitle(),
                    saveTo.DOWNLOADS,
                    false,
                    true,
                    Collections.emptyMap(),
                    null,
                    CacheStrategy.MAXIMIZE_PERFORMANCE);
            startActivity(intent);
        } else
            getBaseActivity().customTabsIntent.launchUrl(getBaseActivity(), Uri.parse(url));

        MixContentUtil.postTelemetry(mixTab, TelemetryOriginAction.Viewed, item.getId(), TelemetryOrigin.MixedContentItem, getBaseActivity());

    }

    /**
     * A downloaded copy plays first from its decrypted path; otherwise a content URL is required,
     * and audio is paused before the player starts.
     */
    private void playVideo(MixContentModel item) {

        OfflineContent offlineContent = OfflineContentDbCache.getInstance().getSingle(item.getId());
        if (offlineContent != null) {
            pauseAudio();
            Timber.d("Playing video offline");
            Intent intent = new Intent(getBaseActivity(), VideoPlayerActivityV2.class);
            intent.putExtra("za.co.immedia.alchemy.extra.FILE_PATH", offlineContent.getDecryptedPath());
            intent.putExtra("za.co.immedia.alchemy.extra.TITLE", MixContentUtil.getTitle(getBaseActivity(), item));
            startActivity(intent);
            return;
        }

        String videoUrl = MixContentUtil.getContentUrl(item);
        if (videoUrl == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_video, Toast.LENGTH_SHORT).show();
            return;
        }

        pauseAudio();
        String description = "";
        String title = "";

        // Title and description come from the first content entry, or stay empty when there is
        // none.
        if (item.getMeta() != null && item.getMeta().getContent() != null && !item.getMeta().getContent().isEmpty()) {
            description = item.getMeta().getContent().get(0).getDescription();
            title = item.getMeta().getContent().get(0).getTitle();
        }

        // A live broadcast status of 2 marks a video that is currently live
        boolean isLiveVideo = item.getLiveBroadcastStatus() == 2;
        // Sent before the player starts, so receivers of this action finish before the new
        // activity opens.
        sendBroadcast(new Intent("za.co.immedia.alchemy.action.FINISH_ACTIVITY"));

        Intent intent;

        // YouTube URLs go to the YouTube player, all others to VideoPlayerActivity.
        Class playbackActivityClass = YouTubeHelper.isYoutubeUrl(videoUrl) ? YouTubeVideoPlaybackActivity.class : VideoPlayerActivity.class;
        intent = new Intent(getBaseActivity(), playbackActivityClass);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("za.co.immedia.alchemy.extra.VIDEO_TITLE", title);
        intent.putExtra("za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION", description);
        intent.putExtra("is_live_video", isLiveVideo);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_id", item.getId());
        // The video advert is shown only when the tab exists, pre-roll is on and the UI is not
        // podcast-style; pre-roll on with REWIND gives false.
        intent.putExtra("show_video_advert", !((mixTab == null || !mixTab.getPreRoll()) || (mixTab.getUI() == MixUI.REWIND || mixTab.getUI() == MixUI.REWIND_WITH_IMAGES)));
        intent.putExtra("video_advert", mixAdvert.getHlsUrl());
        intent.putExtra("video_advert_list", mixAdvertList);

        if (YouTubeHelper.isYoutubeUrl(videoUrl)) {
            // CLEAR_TOP with SINGLE_TOP reuses a running player activity instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Non-live YouTube videos register this fragment for progress and resume from saved
            // progress; progress equal to a 300000 duration counts as finished and restarts at 0.
            if (!isLiveVideo) {
                playingVideoItemId = (item.getMeta().getContent().get(0).getId());
                VideoPlaybackManager.INSTANCE.setVideoPlaybackStateListener(this);

                MediaPlayback playback = MediaPlaybackDbCache.getInstance().getMediaPlaybackById(playingVideoItemId);
                if (playback != null) {
                    long playBackProgress = playback.getPlaybackProgress() < playback.getPlaybackDuration() ? playback.getPlaybackProgress() : 0;
                    intent.putExtra("playback_video_progress", playBackProgress);
                }
            }
        }

        startActivity(intent);

    }

    /**
     * Needs a PlaybackFragment; stops any current playback, and when offline with no download it
     * unmarks the row and shows a top snackbar whose retry calls playAudio again.
     */
    private void playAudio(MixContentModel item) {

        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show();
            return;
        }

        //stop current playing item
        if (isPlayingAudio || playbackFragment.isPlaying())
            playbackFragment.stopPlayback();

        boolean contentIsOffline = OfflineContentDbCache.getInstance().contains(item.getId());
        if (!contentIsOffline && !NetworkUtils.isOnline(getApplicationContext())) {
            notifyAudioItemChange(feedContentList.indexOf(item), false);
            Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.network_connectivity_error, Snackbar.LENGTH_SHORT)
                    .setAction("RETRY", v -> playAudio(item));
            View snackbarView = snackbar.getView();

            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            params.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(params);
            snackbar.show();
            return;
        }

        // The receiver here also handles this action, so the playing row is marked from the
        // broadcast.
        Intent updatePlayingItemIntent = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID");
        updatePlayingItemIntent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", item.getMeta().getContent().get(0).getId());
        sendBroadcast(updatePlayingItemIntent);

        playingAudioItemId = item.getMeta().getContent().get(0).getId();
        //Show playback screen
        Intent showPlaybackBar = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY");
        showPlaybackBar.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true);
        sendBroadcast(showPlaybackBar);

        playbackFragment.setPodcastId(item.getMeta().getContent().get(0).getId());

        if (mixTab != null)
            playbackFragment.setMixTab(mixTab);

        // Telemetry origin follows the tab UI: podcast-style, on-demand today, or a plain mixed
        // item.
        if (mixTab != null && (mixTab.getUI() == MixUI.REWIND || mixTab.getUI() == MixUI.REWIND_WITH_IMAGES)) {
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.Podcast.toString());
        } else if (mixTab != null && mixTab.getUI() == MixUI.ONDEMAND_TODAY) {
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.MixedTab.toString());
        } else {
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.MixedContentItem.toString());
        }

        streamResponseList = buildStreamResponseList(item);

        playbackFragment.setAudioStreamResponseList(streamResponseList);

        // Stores the feed ID joined with "false" under "feedId"; a feed "abc" gives "abcfalse".
        ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", mixTab.getFeed() + "" + false);

        //Continue playback
        playbackFragment.startPlayback(streamResponseList, false, contentIsOffline, 0);

        // Slides the container up only when the playback bar is not already shown.
        HomeActivity activity = (HomeActivity) requireActivity();
        if (!activity.isShowingPlaybackBar()) {
            activity.slideContainerUp();
        }
    }

    /**
     * No-op unless audio is playing; clears the flag, unmarks the row and pauses the player.
     */
    private void pauseAudio() {
        if (!isPlayingAudio)
            return;
        isPlayingAudio = false;
        int position = getPlayingAudioItemPosition();
        if (position != -1) {
            MixContentModel mixItem = feedContentList.get(position);
            mixItem.setPlaying(false);
            feedAdapter.notifyItemChanged(position);
        }
        PlaybackFragment playbackFragment = getPlaybackFragment();
        if (playbackFragment != null)
            playbackFragment.pausePlayback();

    }

    /**
     * Online with an active advert puts the advert stream first; a downloaded item plays from its
     * decrypted path as "Local", others from the HLS URL as "HLS", so online with an advert gives
     * two streams and offline gives one.
     */
    private List<Stream> buildStreamResponseList(final MixContentModel mixItem) {
        OfflineContent offlineContent = OfflineContentDbCache.getInstance().getSingle(mixItem.getId());
        boolean contentIsOffline = offlineContent != null;
        List<Stream> tempStreamList = new ArrayList<>();
        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (mixAdvert.getActive())
                tempStreamList.add(MixContentUtil.getAdvertStream(mixAdvert));

        }
        PodcastStreamItem podcastStreamItem = new PodcastStreamItem();
        final Content content = MixContentUtil.getContent(mixItem);
        // Without content an empty list is returned, dropping any advert already added.
        if (content == null) {
            return new ArrayList<>();
        }
        podcastStreamItem.setTitle(content.getTitle());
        podcastStreamItem.setAuthor(content.getAuthor());

        podcastStreamItem.setLength(String.valueOf(content.getLength()));
        podcastStreamItem.setHlsUrl(contentIsOffline ? offlineContent.getDecryptedPath() : content.getHlsUrl());
        podcastStreamItem.setType(contentIsOffline ? "Local" : "HLS");

        final StreamMetadata streamMetadata = new StreamMetadata();
        streamMetadata.setDescription(content.getDescription());
        streamMetadata.setImage(content.getImage().getThumbnail());
        podcastStreamItem.setMetadata(streamMetadata);
        tempStreamList.add(podcastStreamItem);

        return tempStreamList;
    }

    /**
     * Looks up the player by tag and, when missing, commits a replace into the playback container;
     * commit only schedules the change, so this can still return null and callers check for it.
     */
    private PlaybackFragment getPlaybackFragment() {
        if (getActivity() == null)
            return null;
        FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        PlaybackFragment fragment = (PlaybackFragment) fragmentManager.findFragmentByTag("PlaybackFragment");

        if (fragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment")
                    .commit();
            fragment = (PlaybackFragment) fragmentManager.findFragmentByTag("PlaybackFragment");
        }
        return fragment;
    }

    /**
     * When the player is playing a podcast whose ID is the first content ID of a listed row, it
     * re-registers this fragment as player listener, restores the playing state and marks that
     * row.
     */
    private void checkIfAudioIsPlayingOnReload() {

        if (feedAdapter == null) {
            return;
        }

        PlaybackFragment fragment = getPlaybackFragment();
        if (fragment == null || !fragment.isPlaying() || (fragment.getPodcastId() == null))
            return;

        String podcastId = fragment.getPodcastId();
        MixContentModel item;
        for (int i = 0; i < feedContentList.size(); i++) {
            item = feedContentList.get(i);
            if (item.getMeta() != null && item.getMeta().getContent() != null && item.getMeta().getContent().get(0).getId().equals(podcastId)) {
                RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, mixTab.getFeed(), false);

                isPlayingAudio = true;
                playingAudioItemId = podcastId;
                notifyAudioItemChange(i, true);
                break;
            }
        }

    }

    /**
     * Matches the first content ID of each row, not the feed item ID; -1 when nothing is playing
     * or the item is not listed.
     */
    public int getPlayingAudioItemPosition() {
        if (playingAudioItemId == null) {
            return -1;
        }

        for (int i = 0; i < feedContentList.size(); i++) {
            if (feedContentList.get(i).getMeta() != null && feedContentList.get(i).getMeta().getContent() != null && playingAudioItemId.equals(feedContentList.get(i).getMeta().getContent().get(0).getId()))
                return i;

        }

        return -1;
    }

    /**
     * -1 is ignored, so callers can pass a failed lookup straight in.
     */
    private void notifyAudioItemChange(final int position, final boolean isPlaying) {
        if (position == -1) {
            return;
        }

        feedContentList.get(position).setPlaying(isPlaying);
        feedAdapter.notifyItemChanged(position);
    }

    private void notifyPlaybackProgress(final int position, final Long playbackProgress, final Long playbackDuration, final String playingItemId) {

        // Skips unknown rows and zero progress; progress is capped at the duration, so 310000
        // against 300000 stores 300000.
        if (position == -1 || playbackProgress == 0) {
            return;
        }

        MediaPlayback playback = new MediaPlayback();
        playback.setItemId(playingItemId);
        playback.setPlaybackProgress(playbackProgress >= playbackDuration ? playbackDuration : playbackProgress);
        playback.setPlaybackDuration(playbackDuration);

        // Saved to the playback cache keyed by item ID, which playVideo reads to resume.
        MediaPlaybackDbCache.getInstance().addOrUpdate(playback);

        MixContentModel item = feedContentList.get(position);
        item.setPlaybackProgress(playbackProgress >= playbackDuration ? playbackDuration : playbackProgress);
        item.setPlaybackDuration(playbackDuration);

        // The payload lets the adapter update only the progress part of the row.
        feedAdapter.notifyItemChanged(position, "playback_progress_update");
    }

    /**
     * An unknown item triggers a full refresh, since its position cannot be updated.
     */
    private void notifyLiveItemChange(final int position, MixContentModel liveItem) {
        if (position == -1) {
            onRefresh();
            return;
        }

        feedContentList.get(position).setLiveBroadcastStatus(liveItem.getLiveBroadcastStatus());
        feedAdapter.notifyItemChanged(position);

        // Move items that have just gone live to the top of the feed
        if (liveItem.getLiveBroadcastStatus() == 2 && position > 0) {
            feedAdapter.moveItem(position, 0);
        }

    }

    /**
     * Matches the feed item ID and skips null rows.
     */
    private int getLiveItemPosition(String itemId) {

        for (int i = 0; i < feedContentList.size(); i++) {
            if (feedContentList.get(i) != null && itemId.equals(feedContentList.get(i).getId()))
                return i;
        }

        return -1;
    }


    /**
     * The row count is taken before the list is cleared so the removal range covers the old rows;
     * tag and trend adapters are notified later by the caller's response.
     */
    private void resetData() {
        selectedTag = null;
        previousPlayingAudioItemPosition = -1;
        categoryTagList.clear();
        trendingContentList.clear();
        int itemCount = 0;
        if (!feedContentList.isEmpty()) {
            itemCount = feedContentList.size();
        }
        feedContentList.clear();
        if (itemCount > 0) {
            feedAdapter.notifyItemRangeRemoved(0, itemCount);
        }
        nextPage = 0;
    }


    /**
     * fullScroll then scrollTo(0, 0) puts the scroll view at its very top.
     */
    private void scrollToTop() {
        binding.scrollView.fullScroll(View.FOCUS_UP);
        binding.scrollView.scrollTo(0, 0);
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition, boolean swiped) {
    }

    private void setPreviouslyPlayingAudioItemPosition(final int position) {
        previousPlayingAudioItemPosition = position;

    }

    @Override
    public void onPlaybackError() {
        showToast(R.string.toast_audio_not_available);
    }

    /**
     * Always false for this fragment.
     */
    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType streamType) {
        return false;
    }

    /**
     * Re-registers the receiver, re-syncs the playing row, listens to the player for this feed,
     * and through setUpFilter attaches the toolbar hooks and the content result observer.
     */
    @Override
    public void onResume() {
        super.onResume();

        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action_resume");
        broadcastFilter.addAction("za.co.immedia.fabrik.icorafm.action_pause");
        registerReceiver(broadcastReceiver, broadcastFilter);

        checkIfAudioIsPlayingOnReload();
        if(mixTab != null)
            RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, mixTab.getFeed(), false);

        setUpFilter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player listener is removed only when no stream type is set, so a playing stream
        // keeps this fragment notified.
        if (RewindPlaybackState.getInstance().getStreamType() == null) {
            RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this);
        }
        // The result observer is removed here and added back in setUpFilter on resume.
        mixContentViewModel.getResultData().removeObservers(getViewLifecycleOwner());

        // Every listed UI clears the search hooks, and podcast-style and default UIs also clear
        // the filter and library buttons.
        switch (mixTab.getUI()) {

            case CLASSIC_NEWS:
            case CLASSIC_VIDEO:
                clearSearchView();
                break;
            case REWIND:
            case REWIND_WITH_IMAGES:
            case ARENA_REWIND:
            case DEFAULT:
            case SBC_VIDEO:
                clearSearchView();
                ((HomeActivity) requireActivity()).getFilter().setOnClickListener(null);
                ((HomeActivity) requireActivity()).getLibrary().setOnClickListener(null);
                break;
        }

    }

    /**
     * Clears the shared search text, then detaches this fragment's search observer and the
     * clear-search button handler.
     */
    private void clearSearchView() {
        sharedViewModel.searchedText("");
        sharedViewModel.getSearchText().removeObservers(getViewLifecycleOwner());
        ((HomeActivity) requireActivity()).getClearSearch().setOnClickListener(null);
    }

    /**
     * Classic UIs get only the search hooks; podcast-style and default UIs also get the filter and
     * library buttons, and the result observer is attached for every UI.
     */
    private void setUpFilter() {
        switch (mixTab.getUI()) {

            case CLASSIC_NEWS:
            case CLASSIC_VIDEO:
                setSearchView();
                break;

            case DEFAULT:
            case REWIND:
            case REWIND_WITH_IMAGES:
            case ARENA_REWIND:
            case SBC_VIDEO:
                setSearchView();
                setFilterView();
                setLibraryView();
                break;
        }
        // The result data is observed here only, on each resume, as onPause removes the observer.
        mixContentViewModel.getResultData().observe(getViewLifecycleOwner(), this::onGetContentResponse);
    }

    /**
     * The sheet gets the live categories list and this fragment as listener, and cannot be
     * cancelled.
     */
    private void setFilterView() {
        ((HomeActivity) requireActivity()).getFilter().setOnClickListener(view ->
                MixCategoriesBottomSheet.newBuilder(((HomeActivity) requireActivity()))
                        .setCategories(categories).setCategorySelectedListener(this).setCancelable(false).show());
    }

    /**
     * Opens the expanded player on the playlist tab with the download library selected.
     */
    private void setLibraryView() {
        ((HomeActivity) requireActivity()).getLibrary().setOnClickListener(view -> {
            PlaybackFragment playbackFragment = getPlaybackFragment();
            if (playbackFragment == null && getActivity() != null) {
                // The add was only scheduled; run it so the new fragment can be found.
                getBaseActivity().getSupportFragmentManager().executePendingTransactions();
                playbackFragment = getPlaybackFragment();
            }
            if (playbackFragment != null) {
                playbackFragment.openExpandedPlayer(PlaybackTab.PLAYLIST, LibraryTab.DOWNLOAD);
            }
        });
    }

    /**
     * The clear button empties the activity's search text, and a new search text refreshes the
     * feed when shouldFetch allows it.
     */
    private void setSearchView() {
        ((HomeActivity) requireActivity()).getClearSearch().setOnClickListener(view -> {
            ((HomeActivity) requireActivity()).clearSearchText();
        });

        sharedViewModel.getSearchText().observe(getViewLifecycleOwner(), searchText -> {

            if (sharedViewModel.shouldFetch((HomeActivity) requireActivity(), searchText)) {
                onRefresh();
            }
        });

    }

    /**
     * Progress from VideoPlaybackManager is stored like audio progress, keyed by the video's first
     * content ID.
     */
    @Override
    public void videoPlaybackProgress(long playbackProgress, long playbackDuration) {
        notifyPlaybackProgress(getPlayingVideoItemPosition(), playbackProgress, playbackDuration, playingVideoItemId);
    }

    /**
     * Same lookup as the audio position, by first content ID; -1 when no video is tracked or it is
     * not listed.
     */
    public int getPlayingVideoItemPosition() {
        if (playingVideoItemId == null) {
            return -1;
        }

        for (int i = 0; i < feedContentList.size(); i++) {
            if (feedContentList.get(i).getMeta() != null && feedContentList.get(i).getMeta().getContent() != null && playingVideoItemId.equals(feedContentList.get(i).getMeta().getContent().get(0).getId()))
                return i;

        }

        return -1;
    }

}
