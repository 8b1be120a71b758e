/*
 * Shows one tab's paged feed of mixed media items (audio, video, image, GIF, web pages and files),
 * together with a tag row, a trending row and a category filter, and mirrors the shared audio
 * player's state onto the feed rows. Every fetch goes through the view model's
 * getItemsByCategoryIds with the current category id, tag, search query and page, mostly guarded
 * by isLoading. Each answer lands in onGetContentResponse, which merges it into the lists behind
 * the adapters and advances nextPage. Audio state is keyed by playingAudioItemId, the first
 * content id of an item. Broadcasts and player callbacks turn that id into a feed position and
 * flip the row's playing flag.
 */
package za.co.immedia.alchemy.mix.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.rajat.pdfviewer.PdfViewerActivity;
import com.rajat.pdfviewer.util.CacheStrategy;
import com.rajat.pdfviewer.util.saveTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentOnDemandMixContentBinding;
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache;
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache;
import za.co.immedia.alchemy.dlc.database.PlayListDbCache;
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback;
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.mix.listeners.MixCategoryActionListener;
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener;
import za.co.immedia.alchemy.mix.listeners.MixContentTrendItemActionListener;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter;
import za.co.immedia.alchemy.mix.ui.adapters.MixTagAdapter;
import za.co.immedia.alchemy.mix.ui.adapters.MixTrendAdapter;
import za.co.immedia.alchemy.mix.ui.bottomsheets.MixCategoriesBottomSheet;
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder;
import za.co.immedia.alchemy.mix.utils.MixContentUtil;
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil;
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.models.TelemetryOriginAction;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.models.user.AppSettingRequest;
import za.co.immedia.alchemy.models.user.AppSettings;
import za.co.immedia.alchemy.models.user.AppSettingsJson;
import za.co.immedia.alchemy.models.user.Playlists;
import za.co.immedia.alchemy.ondemand.ui.EBookDetailFragment;
import za.co.immedia.alchemy.ondemand.ui.MixItemFragment;
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel;
import za.co.immedia.alchemy.remote.model.mix.Content;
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
import za.co.immedia.alchemy.ui.components.TapRefreshView;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.DocumentFileType;
import za.co.immedia.alchemy.utils.PlayerActivity;
import za.co.immedia.alchemy.utils.ui.DisplayUtil;
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity;
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.AdvertModel;
import za.co.immedia.helperkit.utils.NetworkUtils;
import za.co.immedia.helperkit.utils.Settings;
import za.co.immedia.helperkit.utils.YouTubeHelper;

public class OnDemandFragment extends BaseFragment implements MixContentItemActionListener, MixCategoryActionListener,
        MixContentTrendItemActionListener, RewindPlayerStateListener, NestedScrollView.OnScrollChangeListener,
        TapRefreshView.OnRefreshListener {
    /**
     * Static, so one advert is shared by every instance of this fragment. onGetMixAdvert replaces
     * it, and buildStreamResponseList plays it ahead of an audio item when it is active and the
     * device is online.
     */
    public static AdvertModel mixAdvert = new AdvertModel();
    private FragmentOnDemandMixContentBinding binding;
    /**
     * Tags shown by the trending tag adapter. They are replaced from a response only while
     * refreshTags is true, and resetData leaves them alone.
     */
    private final ArrayList<String> feedTagList = new ArrayList<>();
    /**
     * Names shown by the category tag adapter. resetData clears it, onCategorySelected appends the
     * chosen name, and searchMixContent re-adds categoryName after a refresh.
     */
    private final ArrayList<String> categoryTagList = new ArrayList<>();
    /**
     * Categories offered by the filter sheet. onGetContentResponse appends each response category
     * whose id is not yet present, and onCategoriesRetrieved replaces the whole list.
     */
    private final ArrayList<CategoriesDataModel> categories = new ArrayList<>();
    /**
     * Backs the trend adapter. Each response appends its trending items without de-duplication,
     * and resetData empties it.
     */
    private final ArrayList<MixContentModel> trendingContentList = new ArrayList<>();
    /**
     * Backs the feed adapter, so every position used with feedAdapter, notifyAudioItemChange or
     * the playback queue is an index into this list.
     */
    private final ArrayList<MixContentModel> feedContentList = new ArrayList<>();
    /**
     * Tab settings from the arguments. onViewCreated, onGetContentResponse and onResume read it
     * without a null check, so it must be supplied.
     */
    private MixedTabSettings mixTab;
    private MixFeedAdapter feedAdapter;
    private MixTagAdapter categoryTagAdapter, trendingTagAdapter;
    private MixTrendAdapter trendAdapter;
    private AppSettingsViewModel appSettingsViewModel;
    /**
     * categoryId can be overwritten by the feed category id in a response. searchedQuery is empty
     * when no search is active.
     */
    private String categoryId, searchedQuery = "";
    /**
     * Index of the feed child to scroll to after a load. Any non-zero value triggers that scroll,
     * and the scroll-to-bottom pager sets it back to 0.
     */
    private int scrollPosition = 0;
    /**
     * nextPage is the page asked for on the next request; resetData sets it to 0 and each response
     * that brings new items raises it by one. totalCount holds the last positive total from the
     * server and stops the scroll pager once the adapter holds that many rows.
     */
    private int nextPage = 0, totalCount = 0;
    /**
     * A null selectedTag means no tag filter; categoryName is null while the tab's default
     * category is shown.
     */
    private String selectedTag = null, categoryName = null;
    /**
     * True from the moment a request is sent until onGetContentResponse runs. The fetch paths that
     * check it skip sending a second request in the meantime.
     */
    private Boolean isLoading = false;
    /**
     * Matched against the id of the first Content in each item's meta; null means no item is known
     * to be playing.
     */
    private String playingAudioItemId = null;
    /**
     * Whether this fragment believes the item at playingAudioItemId is playing. It gates
     * onStartPlayback, onStopPlayback and pauseAudio, and decides whether playAudio and
     * openContent stop playback first.
     */
    private boolean isPlayingAudio;
    private List<Stream> streamResponseList;
    /**
     * Turns player broadcasts into row updates. It is registered in onCreate and again in
     * onResume, and unregistered in onDestroyView.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Intents without an action are dropped before the switch, since switching on a null
            // String would throw.
            if (action == null) {
                return;
            }
            switch (action) {
                // A stopped notice sets isPlayingAudio to false but leaves playingAudioItemId and
                // the row flag unchanged. Only a playing notice moves the id and marks the row.
                case "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED":
                    final String itemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false);
                    if (isPlayingAudio) {
                        playingAudioItemId = itemId;
                        int position = getPlayingAudioItemPosition();
                        notifyAudioItemChange(position, true);
                    }
                    break;
                // Always treats the named item as playing, whatever the previous state was.
                case "za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID":
                    playingAudioItemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID");
                    isPlayingAudio = true;
                    // Switch cases share one block scope, so every later case assigns this local
                    // before reading it.
                    int position = getPlayingAudioItemPosition();
                    notifyAudioItemChange(position, true);
                    break;
                // Resume and playback-started share one branch. It marks the current row playing
                // only when the shared playback state reports a podcast or advert stream.
                case "za.co.immedia.fabrik.icorafm.action_resume":
                case "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started":
                    if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType()) {
                        position = getPlayingAudioItemPosition();
                        notifyAudioItemChange(position, true);
                    }
                    break;
                // Pause clears the row flag for the current id without touching isPlayingAudio; a
                // -1 position is ignored by notifyAudioItemChange.
                case "za.co.immedia.fabrik.icorafm.action_pause":
                    position = getPlayingAudioItemPosition();
                    notifyAudioItemChange(position, false);
                    break;
            }
        }
    };
    /**
     * Feed index of the row last known to be playing, or -1 for none. openContent uses it to clear
     * that row before starting another item.
     */
    private int previousPlayingAudioItemPosition = -1;
    /**
     * Only numbers the playback log lines.
     */
    private int playbackSequence = 0;
    private MixContentViewModel viewModel;
    /**
     * isFirstRun stays true until the first response is handled, and while true it makes
     * searchMixContent ignore the tag. refreshTags says whether the next response may replace the
     * tag row.
     */
    private boolean isFirstRun = true, refreshTags = true;

    /**
     * The framework recreates fragments through a public no-argument constructor, so state travels
     * in the arguments built by newInstance.
     */
    public OnDemandFragment() {
    }

    /**
     * Packs the tab settings, query, category id and scroll index into the arguments, under the
     * keys that onCreate reads back.
     */
    public static OnDemandFragment newInstance(final MixedTabSettings mixedTabSettings, final String query,
                                               final String categoryId, final int scrollPosition) {
        final OnDemandFragment fragment = new OnDemandFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("MIX_TAB_SETTING", mixedTabSettings);
        bundle.putString("CATEGORY_ID", categoryId);
        bundle.putString("SEARCH_QUERY", query);
        bundle.putInt("SCROLL_POSITION", scrollPosition);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Creates the view model scoped to this fragment and binds its result streams to the view
     * lifecycle, so the observers stop when the view is destroyed. The advert stream is observed
     * only when the tab asks for a pre-roll, which is also the only case in which
     * onGetContentResponse requests adverts.
     */
    @Override
    protected void onBindLiveData() {
        super.onBindLiveData();

        viewModel = new ViewModelProvider(this).get(MixContentViewModel.class);
        viewModel.getResultData().observe(getViewLifecycleOwner(), this::onGetContentResponse);
        viewModel.getReactionData().observe(getViewLifecycleOwner(), this::onDeleteReactionResponse);
        viewModel.getReactionResponseData().observe(getViewLifecycleOwner(), this::onLikeResponse);
        // mixTab is null here if onCreate found no arguments, and then no advert observer is
        // added.
        if (null != mixTab) {
            if (mixTab.getPreRoll())
                viewModel.getMixAdvert().observe(getViewLifecycleOwner(), this::onGetMixAdvert);
        }

        appSettingsViewModel = new ViewModelProvider(this).get(AppSettingsViewModel.class);
    }

    /**
     * Any IllegalArgumentException from unregistering is printed and swallowed so that view
     * teardown continues.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave mixTab and categoryId null and searchedQuery empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mixTab = (MixedTabSettings) bundle.getSerializable("MIX_TAB_SETTING");
            categoryId = bundle.getString("CATEGORY_ID", "");
            searchedQuery = bundle.getString("SEARCH_QUERY", "");
            scrollPosition = bundle.getInt("SCROLL_POSITION", 0);
        }

        // This filter includes UPDATE_MIX_PLAYING_ITEM_ID, which the filter built in onResume
        // leaves out.
        IntentFilter filter = new IntentFilter();
        filter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        filter.addAction("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID");
        filter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        filter.addAction("za.co.immedia.fabrik.icorafm.action_resume");
        filter.addAction("za.co.immedia.fabrik.icorafm.action_pause");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept in a field, and every other method reaches views through it.
        binding = FragmentOnDemandMixContentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Wires the tag, trend and feed adapters, starts the first page request, and installs the
     * paging scroll listener and the search chip. Any tap on the category tag row goes to
     * onDefaultCategorySelected, which returns to the tab's own feed.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-to-refresh stays off until a response re-enables it, so no refresh can start while
        // the first page is loading.
        binding.refreshView.setEnabled(false);
        binding.refreshView.setOnRefreshListener(this);

        // Category tag adapter
        categoryTagAdapter = new MixTagAdapter(categoryTagList, true, (tag, check) -> onDefaultCategorySelected());
        // Trending tag adapter
        trendingTagAdapter = new MixTagAdapter(feedTagList, false, (tag, check) -> {
            // A tag tap empties the lists and restarts at page 0. Unchecking a tag resets the
            // row's selection and clears the filter. refreshTags is set to false so the response
            // does not replace the tag row the user is tapping.
            resetData();
            if (!check) {
                trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
            }

            refreshTags = false;
            selectedTag = check ? tag : null;

            if (!isLoading) {
                isLoading = true;
                viewModel.getItemsByCategoryIds(categoryId, selectedTag, searchedQuery, nextPage);
            }
        });
        // Trend adapter
        trendAdapter = new MixTrendAdapter(trendingContentList, this);
        // Content adapter
        feedAdapter = new MixFeedAdapter(feedContentList, mixTab.getUI(), mixTab.getFeed(), true, true,
                this);

        // The empty view is shown in place of the list whenever the adapter has no rows.
        binding.feedRecyclerView.setEmptyView(binding.emptyView);
        binding.feedRecyclerView.setHideIfEmpty(true);
        binding.feedRecyclerView.setAnimateEmptyView(true, 1);
        binding.feedRecyclerView.setAdapter(feedAdapter);
        // The recycler sits inside the NestedScrollView, so paging is detected from the scroll
        // view's position rather than the list's. Item change animations are then turned off, so
        // the frequent notifyItemChanged calls for playing state and progress rebind rows without
        // the change fade.
        binding.feedRecyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) Objects.requireNonNull(binding.feedRecyclerView.getItemAnimator()))
                .setSupportsChangeAnimations(false);

        // First request for this view, sent with an empty tag and nextPage, which is 0 on a fresh
        // fragment.
        if (!isLoading) {
            isLoading = true;
            viewModel.getItemsByCategoryIds(categoryId, "", searchedQuery, nextPage);
            setFetchingContent();
        }

        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View lastChild = binding.scrollView.getChildAt(binding.scrollView.getChildCount() - 1);
            // diff is how far the bottom of the last child lies below the visible bottom. For a
            // child ending at 2400 px in an 800 px tall view scrolled to 1600, diff is 0 and the
            // next page is requested.
            int diff = (lastChild.getBottom() - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()));

            if (diff == 0) {
                if (!isLoading) {
                    // Pages only while the server total exceeds the rows already shown.
                    if (totalCount > feedAdapter.getItemCount()) {
                        isLoading = true;
                        refreshTags = false;
                        // Zeroed so the post-load scroll in onGetContentResponse does not jump
                        // back to the argument index after each page.
                        scrollPosition = 0;
                        viewModel.getItemsByCategoryIds(categoryId, selectedTag, searchedQuery, nextPage);

                        ConstraintLayout.LayoutParams loadMarginParams = (ConstraintLayout.LayoutParams) binding.loadingIndicator.getLayoutParams();

                        // requireActivity throws once the fragment is detached, so the margin and
                        // the indicator are updated only while the fragment is added. The activity
                        // is cast to HomeActivity, so this fragment must live in one.
                        if (isAdded()) {
                            boolean isShowingPlaybackBar = ((HomeActivity) getBaseActivity()).isShowingPlaybackBar();
                            if (isShowingPlaybackBar) {
                                // Lifts the loading indicator above the playback bar when that bar
                                // is showing.
                                loadMarginParams.bottomMargin = DisplayUtil.dpToPx(requireActivity(), R.dimen.playback_bar_height);
                            } else {
                                loadMarginParams.bottomMargin = 0;
                            }

                            binding.loadingIndicator.show();
                        }
                    }
                }
            }
        });

        // The chip shows the active search query and is hidden when there is none.
        if (!searchedQuery.isEmpty()) {
            ApplicationUtilsKt.visible(binding.chipSearchText);
            binding.chipSearchText.setText(searchedQuery);
        } else {
            ApplicationUtilsKt.gone(binding.chipSearchText);
        }

        // Closing the chip drops the query and reloads the feed unfiltered through onRefresh.
        binding.chipSearchText.setOnCloseIconClickListener(view1 -> {
            ApplicationUtilsKt.gone(binding.chipSearchText);
            searchedQuery = "";
            binding.refreshView.setRefreshing(true);
            onRefresh();
        });
    }

    /**
     * Reloads from page 0 after a refresh. The tag is saved before resetData clears selectedTag,
     * so later runs keep the tag filter, while the first run ignores it. categoryName is re-added
     * to the tag list because resetData emptied that list.
     */
    private void searchMixContent() {
        String tag = selectedTag;
        resetData();

        setFetchingContent();
        binding.refreshView.setEnabled(false);

        if (isFirstRun) {
            if (!isLoading) {
                isLoading = true;
                viewModel.getItemsByCategoryIds(categoryId, "", searchedQuery, nextPage);
            }
        } else {
            if (categoryName != null) {
                categoryTagList.add(categoryName);
            }

            if (!isLoading) {
                isLoading = true;
                viewModel.getItemsByCategoryIds(categoryId, tag, searchedQuery, nextPage);
            }
        }

        binding.refreshView.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        searchMixContent();
    }

    /**
     * Uses the same bottom check as the listener installed in onViewCreated, but it skips while a
     * refresh is showing, has no totalCount limit and leaves scrollPosition as it is.
     */
    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (binding.refreshView.isRefreshing()) return;
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

        if (diff == 0) {
            if (!isLoading) {
                isLoading = true;
                refreshTags = false;
                viewModel.getItemsByCategoryIds(categoryId, selectedTag, searchedQuery, nextPage);
                ConstraintLayout.LayoutParams loadMarginParams =
                        (ConstraintLayout.LayoutParams) binding.loadingIndicator.getLayoutParams();
                boolean isShowingPlaybackBar = ((HomeActivity) getBaseActivity()).isShowingPlaybackBar();

                if (isShowingPlaybackBar) {
                    loadMarginParams.bottomMargin = DisplayUtil.dpToPx(requireActivity(), R.dimen.playback_bar_height);
                } else {
                    loadMarginParams.bottomMargin = 0;
                }

                binding.loadingIndicator.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The filter item comes from a menu inflated elsewhere; if it is absent, nothing is shown.
        final MenuItem filterMenuItem = menu.findItem(R.id.menu_item_filter);
        if (null != filterMenuItem) {
            filterMenuItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final @NonNull MenuItem item) {
        // The sheet gets the current category list and calls back into onCategorySelected. It
        // cannot be dismissed by cancelling.
        if (item.getItemId() == R.id.menu_item_filter) {
            MixCategoriesBottomSheet.newBuilder(getBaseActivity())
                    .setCategories(categories)
                    .setCategorySelectedListener(this)
                    .setCancelable(false)
                    .show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reaction results are only logged; the row's liked state is not changed here.
     */
    private void onLikeResponse(MixReactionResponse reaction) {
        if (reaction == null) return;
        Timber.d("onLikeResponse - %s", GsonFactory.getInstance().toJson(reaction));
    }

    private void onDeleteReactionResponse(MixContentReaction reaction) {
        if (reaction == null) return;
        Timber.d("Reaction was deleted successfully!");
    }

    /**
     * A null or empty list installs a fresh AdvertModel, so the previous advert is not reused.
     */
    private void onGetMixAdvert(List<AdvertModel> advertModelList) {
        if (null != advertModelList && !advertModelList.isEmpty()) {
            mixAdvert = advertModelList.get(0);
        } else {
            mixAdvert = new AdvertModel();
        }
    }

    /**
     * Merges one page of results into the lists and views. isLoading is cleared first, so a later
     * fetch can go out even when this result is null. Tags, trending items, category and content
     * from the response are each merged only when present.
     */
    private void onGetContentResponse(MixContentModelResult resultData) {
        isLoading = false;
        binding.refreshView.setRefreshing(false);

        // With a pre-roll, every response asks for a new advert: feed "4" asks for the "Mixed"
        // kind and every other feed for "Podcast". The result arrives in onGetMixAdvert.
        if (mixTab.getPreRoll()) {
            if (mixTab.getFeed().equals("4"))
                viewModel.getAdvert("Mixed");
            else viewModel.getAdvert("Podcast");
        }
        binding.refreshView.setEnabled(true);

        // A null result ends the merge. The message shown depends on connectivity at that moment.
        if (resultData == null) {
            if (NetworkUtils.isOnline(requireContext())) {
                setNoResultsFound();
            } else {
                setNetworkDisconnected();
            }

            return;
        }

        // Only a positive total replaces totalCount, so a null or zero total keeps the previous
        // paging limit.
        if (resultData.getTotalCount() != null) {
            if (resultData.getTotalCount() > 0) {
                totalCount = resultData.getTotalCount();
            }
        }

        // Later requests use the category id that the server reports for the feed.
        if (resultData.getFeed() != null) {
            categoryId = resultData.getFeed().getMixedFeedCategoryId();
        }
        // Result data can be an array object of Tags.
        //Add all the tags to the feed list
        if (refreshTags && resultData.getTags() != null) {
            // Tag ArrayList Operations
            feedTagList.clear();
            // Skipped while refreshTags is false, which the tag tap and paging paths set, so the
            // tag row stays put as pages load.
            feedTagList.addAll(resultData.getTags());
            trendingTagAdapter.notifyDataSetChanged();
        }
        // Notified on every response, because onCategorySelected and searchMixContent change this
        // list before their requests.
        categoryTagAdapter.notifyDataSetChanged();

        // Result data can be an array object of Trends
        // Add all the trends to the top feed list
        if (resultData.getTrending() != null) {
            trendingContentList.addAll(resultData.getTrending());
        }

        // Result data can be an array object of Categories
        // Add all the categories to a history feed list
        CategoriesDataModel category = resultData.getCategory();
        // Adds the response category to the filter list unless one with the same id is already
        // there, found by a linear scan.
        if (category != null) {
            boolean contains = false;
            for (CategoriesDataModel data : categories) {
                if (data.getId().equals(category.getId())) {
                    contains = true;
                    break;
                }
            }

            if (!contains) categories.add(resultData.getCategory());
        }

        // Result data can be an array object of Content feed
        // Add all the content feed response for each media drawer
        boolean isNewlyAdded = false;
        // contains uses MixContentModel equality to skip items already shown. In the ONDEMAND UI,
        // only audio items whose first content has a non-empty HLS url are kept. EBOOK and
        // ONDEMAND_TODAY keep everything, and any other case is dropped.
        if (resultData.getContentFeed() != null && !resultData.getContentFeed().isEmpty()) {
            for (final MixContentModel model : resultData.getContentFeed()) {
                if (!feedContentList.contains(model)) {
                    if (mixTab.getUI() == MixUI.ONDEMAND && model.getContentType().equals("Audio")) {
                        if (null != model.getMeta().getContent().get(0).getHlsUrl() &&
                                !model.getMeta().getContent().get(0).getHlsUrl().isEmpty()) {
                            feedContentList.add(model);
                        }
                    } else if (mixTab.getUI() == MixUI.EBOOK || mixTab.getUI() == MixUI.ONDEMAND_TODAY) {
                        feedContentList.add(model);
                    }
                    // Reset UI to no errors!
                    setNoErrorMessage();
                    // Set for every unseen model, even one dropped by the UI filter above, so such
                    // a page still advances nextPage.
                    isNewlyAdded = true;
                }
            }

            if (isNewlyAdded) {
                // nextPage moves by one per response, whatever the number of new items; a page of
                // 20 unseen items moves page 0 to 1.
                nextPage++;
            }
        }

        // String.matches treats the relevant string as a regular expression over the whole name.
        // When no category is selected, the generic empty message is used.
        if (null != categoryName) {
            if (categoryName.matches(getString(R.string.relevant))) {
                binding.emptyView.setMessage(getString(R.string.we_came_up_empty_for, categoryName));
            }
        } else {
            binding.emptyView.setMessage(getString(R.string.we_came_up_empty));
        }

        // Adapters are refreshed when something was added or when the list is empty, so an emptied
        // list also clears on screen. The playing flag is then reapplied to the row matching
        // playingAudioItemId.
        if (isNewlyAdded || feedContentList.isEmpty()) {
            // Update the adapters!
            trendAdapter.notifyDataSetChanged();
            feedAdapter.notifyDataSetChanged();
            if (null != playingAudioItemId) {
                int playingAudioItemPosition = getPlayingAudioItemPosition();
                if (playingAudioItemPosition >= 0) {
                    setPreviouslyPlayingAudioItemPosition(playingAudioItemPosition);
                    feedContentList.get(playingAudioItemPosition).setPlaying(isPlayingAudio);
                    feedAdapter.notifyItemChanged(playingAudioItemPosition);
                }
            }
        }

        // Reattaches this fragment to audio that was already playing when the new items arrived.
        if (isNewlyAdded) {
            checkIfAudioIsPlayingOnReload();
        }

        binding.loadingIndicator.hide();
        setNoErrorMessage();
        if (isFirstRun) {
            isFirstRun = false;
        }
        binding.refreshView.setEnabled(true);
        binding.refreshView.setVisibility(View.VISIBLE);
        // Runs after the merge, so an empty feed ends on the no-results view even though earlier
        // steps cleared the error state.
        if (feedAdapter.getItemCount() <= 0)
            setNoResultsFound();

        // When there is a scroll index from the arguments, the parent is first asked to scroll up.
        // Then, once layout has run, the scroll view moves to the y of the feed child at that
        // index.
        if (scrollPosition != 0) {

            // The parent, when present, is cast to MixItemFragment here and in
            // notifyAudioItemChange.
            if(getParentFragment()!=null){
                ((MixItemFragment)getParentFragment()).scrollUp();
            }

            binding.feedRecyclerView.post(() -> {
                try {
                    // getChildAt returns null for an index with no laid-out child. The resulting
                    // NullPointerException is caught and printed, so the load completes without
                    // scrolling.
                    float scrollY = binding.feedRecyclerView.getY() + binding.feedRecyclerView.getChildAt(scrollPosition).getY();
                    binding.scrollView.smoothScrollTo(scrollPosition, (int) scrollY);

                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                }
            });
        }

    }

    private void setNoErrorMessage() {
        binding.refreshView.setEnabled(true);
        binding.refreshView.setVisibility(View.VISIBLE);
        binding.emptyContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the offline state in the empty view and keeps pull-to-refresh enabled, so the user can
     * retry.
     */
    private void setNetworkDisconnected() {
        binding.refreshView.setEnabled(true);
        binding.refreshView.setVisibility(View.VISIBLE);
        binding.emptyView.setNetworkDisconnected();
        binding.emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the spinner and the fetching message; onGetContentResponse later turns the spinner
     * off.
     */
    private void setFetchingContent() {
        binding.refreshView.setRefreshing(true);
        binding.emptyView.setFetchingContent();
        binding.emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls to the top first so the empty view is in sight.
     */
    private void setNoResultsFound() {
        scrollToTop();
        binding.refreshView.setEnabled(true);
        binding.refreshView.setVisibility(View.VISIBLE);
        binding.emptyContainer.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.emptyView.setNoResultsFound();

        // With a query, the message ends with the query in quotes, such as 'jazz'.
        if (!searchedQuery.equals("")) {
            String message = getString(R.string.no_search_results_found_body) + " '" + searchedQuery + "'";
            binding.emptyView.setMessage(message);
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body));
        }
    }

    /**
     * Does nothing while the playing id matches no feed row, such as before the item's page has
     * loaded.
     */
    private void onStartOrResumePlayback() {
        Timber.d("Mix content audio playback started/resumed");
        final int position = getPlayingAudioItemPosition();
        if (position == -1) {
            return;
        }

        isPlayingAudio = true;
        notifyAudioItemChange(position, true);
    }

    /**
     * Records the paused row as the previously playing one, which openContent later uses to clear
     * it.
     */
    private void onStopOrPausePlayback() {
        Timber.d("Mix content audio playback stopped/paused");
        final int position = getPlayingAudioItemPosition();
        if (position == -1) {
            return;
        }

        if (feedContentList.isEmpty()) {
            return;
        }

        isPlayingAudio = false;
        setPreviouslyPlayingAudioItemPosition(position);
        notifyAudioItemChange(position, false);
    }

    @Override
    public void onStartPlayback() {
        // Repeated start callbacks while already playing are ignored.
        if (isPlayingAudio) return;
        Timber.d("%s. mix onStartPlayback", ++playbackSequence);
        onStartOrResumePlayback();
    }

    @Override
    public void onStopPlayback() {
        // The order matters: the row is cleared while playingAudioItemId still names it, and only
        // then is the id dropped and the PlaybackFragment told to stop.
        if (!isPlayingAudio) return;
        Timber.d("%s. mix onStopPlayback", ++playbackSequence);
        onStopOrPausePlayback();
        playingAudioItemId = null;
        final PlaybackFragment fragment = getPlaybackFragment();
        if (null == fragment) {
            return;
        }
        fragment.stopPlayback();
    }

    @Override
    public void onResumePlayback() {
        Timber.d("%s. mix onResumePlayback", ++playbackSequence);
        onStartOrResumePlayback();
    }

    @Override
    public void onPausePlayback() {
        Timber.d("%s. mix onPausePlayback", ++playbackSequence);
        onStopOrPausePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player listener is removed only when no stream type is set. While something plays it
        // stays attached, so progress keeps reaching this fragment. onResume adds it again.
        final RewindPlaybackState.StreamType streamType = RewindPlaybackState.getInstance().getStreamType();
        if (null == streamType) {
            RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this);
        }
    }

    @Override
    public void playbackProgress(final @NonNull Long progress, final @NonNull Long duration) {
        notifyPlaybackProgress(getPlayingAudioItemPosition(), progress, duration);
    }

    private void notifyPlaybackProgress(final int position, final Long progress, final Long duration) {
        // With no row or zero progress, nothing is stored.
        if (position == -1 || progress == 0) {
            return;
        }

        // Saved per item id, so the progress persists. A progress past the duration is capped:
        // 125000 with a duration of 120000 is stored as 120000.
        MediaPlayback playback = new MediaPlayback();
        playback.setItemId(playingAudioItemId);
        // Progress is capped at the duration
        playback.setPlaybackProgress((progress >= duration) ? duration : progress);
        playback.setPlaybackDuration(duration);
        MediaPlaybackDbCache.getInstance().addOrUpdate(playback);

        final MixContentModel model = feedContentList.get(position);
        model.setPlaybackProgress((progress >= duration) ? duration : progress);
        model.setPlaybackDuration(duration);
        // The payload lets the adapter rebind only the progress part of the row.
        feedAdapter.notifyItemChanged(position, "playback_progress_update");
    }

    /**
     * Premium content needs a login first. A trending item is acted on only when the same model is
     * also in the feed and is not the playing row. Audio marks its row playing before playAudio
     * starts it, and other types open directly.
     */
    @Override
    public void onClickTrendingItem(MixContentModel model) {
        if (MixContentUtil.isPremiumContent(model) && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_react_mix_content, getBaseActivity());
            return;
        }

        String contentType = model.getContentType();
        if (contentType == null) return;

        int position = feedContentList.indexOf(model);
        if (position != -1 && position != getPlayingAudioItemPosition()) {
            if ("Audio".equals(contentType)) {
                notifyAudioItemChange(position, true);
                playAudio(model);
            } else {
                openNonAudioContent(model, contentType);
            }
        }
    }

    /**
     * Free items open at once. Premium items need a login and then a subscription check, which
     * runs only when Google Play services are available; without them the tap does nothing. If the
     * user is not subscribed, the purchase sheet is shown, and the content opens after it closes
     * only if the subscription is now active.
     */
    @Override
    public void onClick(final int position, final MixContentModel model) {
        final boolean isPremiumItem = MixContentUtil.isPremiumContent(model);

        if (isPremiumItem && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, getBaseActivity());
            return;
        } else if (!isPremiumItem) {
            openContent(model, position);
            return;
        }

        if (App.isGooglePlayServicesAvailable()) {
            SubscriptionHelper.checkSubscription(requireActivity(), isSubscribed -> {
                if (isSubscribed) {
                    openContent(model, position);
                    return;
                }
                SubscriptionPurchaseBottomSheet.newBuilder(((AppCompatActivity) requireActivity()))
                        .setOnDismissDialogListener(() -> {
                            if (SubscriptionHelper.getInstance(requireActivity()).isSubscribed()) {
                                openContent(model, position);
                            }
                        })
                        .show();
            });
        }

    }

    /**
     * After a playlist change in the options sheet, listeners are told through a broadcast and the
     * settings are pushed to the server.
     */
    @Override
    public void onClickOptionsButton(final MixContentModel model, final MixViewHolder holder) {
        MixContentUtil.createOptionsSheet(mixTab, model, feedAdapter, feedContentList, holder, getBaseActivity(),
                () -> {
                    sendBroadcast(new Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_UPDATE_FROM_PLAYLIST"));
                    syncAppSettings();
                });
    }

    /**
     * Sends the user's settings to the server, for signed-in users only. The request carries the
     * mobile-data download flag, the login provider and every cached playlist with its items.
     * These are serialized with Gson into one JSON string, labelled with the device brand and
     * model.
     */
    private void syncAppSettings() {
        if (!AppHelper.getInstance().getUserSignedIn()) return;
        Settings settings = new Settings(requireContext());
        // Get PlayListDbCache to get playlists Entity
        ArrayList<PlayListEntity> userPlayList = PlayListDbCache.getInstance().getAll();
        final boolean isDownloadChecked = settings.getBoolean("settings_download_using_mobile_data");
        final String deviceName = Build.BRAND + " " + Build.MODEL;
        final String loginType = AppHelper.getInstance().getApplicationUser(requireContext()).loginProvider;
        final AppSettings appSettings = new AppSettings();
        appSettings.setDownloadDataMobileData(isDownloadChecked);
        appSettings.setLoginType(loginType);

        final List<Playlists> listPlayLists = new ArrayList<>();// Playlists Request object

        for (int i = 0; i < userPlayList.size(); i++) {
            final Playlists playlists = new Playlists();
            playlists.setId(String.valueOf(userPlayList.get(i).getPlayListId()));
            playlists.setName(userPlayList.get(i).getTitle());
            // The playlist with id 1 is flagged as the default.
            playlists.setDefaultPlaylist(userPlayList.get(i).getPlayListId() == 1);
            playlists.setItems(userPlayList.get(i).getMixContentModelList());
            listPlayLists.add(playlists);
        }

        // App Settings JSON Model Request Object
        final AppSettingsJson appSettingsJson = new AppSettingsJson(appSettings, listPlayLists);
        final AppSettingRequest appSettingRequest = new AppSettingRequest(deviceName, new Gson().toJson(appSettingsJson));
        appSettingsViewModel.saveAppSettings(appSettingRequest);
    }

    /**
     * When no one is signed in, shows the login dialog and returns false. Otherwise a like sends a
     * thumbs-up reaction keyed by the item id, an unlike deletes that item's reaction, and the
     * method returns true.
     */
    @Override
    public boolean onReact(final MixContentModel model, final boolean isLiked) {
        if (MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_react_mix_content, getBaseActivity());
            return false;
        }

        if (isLiked) {
            final MixContentReaction reaction = new MixContentReaction();
            reaction.setReactionText("👍");
            reaction.setMixedFeedReactionId(model.getId());
            viewModel.react(model.getId(), reaction);
        } else {
            viewModel.deleteReaction(model.getId());
        }

        return true;
    }

    /**
     * Replaces the whole category list used by the filter sheet.
     */
    @Override
    public void onCategoriesRetrieved(final List<CategoriesDataModel> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    /**
     * Returns to the tab's own feed, and does nothing when that feed is already shown (compared
     * without regard to case). refreshTags is set to true so the response reloads the tag row, and
     * the trending tag selection goes back to its default.
     */
    public void onDefaultCategorySelected() {
        if (mixTab.getFeed().equalsIgnoreCase(categoryId)) {
            return;
        }

        setFetchingContent();
        scrollToTop();
        resetData();

        refreshTags = true;
        categoryId = mixTab.getFeed();
        trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
        categoryName = null;

        if (!isLoading) {
            isLoading = true;
            viewModel.getItemsByCategoryIds(categoryId, "", searchedQuery, nextPage);
        }
    }

    @Override
    public void onCategorySelected(final String categoryName, final String categoryId) {
        // A repeat tap on the category that is still loading is ignored; any other tap restarts
        // the feed.
        if (this.categoryId.equalsIgnoreCase(categoryId) && isLoading) {
            return;
        }

        setFetchingContent();
        scrollToTop();
        resetData();

        // The chosen name becomes the last tag and is selected.
        categoryTagList.add(categoryName);
        categoryTagAdapter.setSelectedTagPosition(categoryTagList.size() - 1);

        refreshTags = true;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        trendingTagAdapter.setSelectedTagPosition(MixTagAdapter.DEFAULT_SELECTED_TAG_POSITION);
        // selectedTag is null after resetData, so this request has no tag filter.
        viewModel.getItemsByCategoryIds(categoryId, selectedTag, searchedQuery, nextPage);
    }

    /**
     * Handles a feed row tap by content type, first clearing any other row that is marked playing.
     * For audio, tapping the playing row toggles pause and resume. Tapping any other audio row
     * stops playback and queues the whole feed, rotated to start at that row.
     */
    private void openContent(MixContentModel model, final int position) {
        final String type = model.getContentType();

        if (type == null) return;

        final int playingAudioItemPosition = getPlayingAudioItemPosition();
        if (playingAudioItemPosition != -1 && position != playingAudioItemPosition) {
            notifyAudioItemChange(playingAudioItemPosition, false);
        }

        if ("Audio".equals(type)) {
            final PlaybackFragment playbackFragment = getPlaybackFragment();
            if (null == playbackFragment) {
                Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show();
                return;
            }
            if (position == playingAudioItemPosition) {
                if (isPlayingAudio) {
                    pauseAudio();
                } else {
                    // The item is current but not playing, so it resumes instead of restarting.
                    playbackFragment.resumePodcastPlayback();
                }
            } else {
                // Item selected from the media drawers
                // item is not equal to playing audio item in the playback fragment

                final int playingItemPosition = previousPlayingAudioItemPosition;
                /* clear the previously playing audio item playback UI state*/
                // 1. if there's any valid previously playing audio item
                // 2. if the previously playing item is the same item that is current being played back
                // 3. if previously playing item is still in the playing state
                if (playingItemPosition != -1
                        && feedContentList.get(playingItemPosition).getMeta().getContent().get(0).getId().equals(playingAudioItemId)
                        && feedContentList.get(playingItemPosition).getPlaying()) {
                    // Cleared only when that row still holds the playing id and is still flagged
                    // as playing.
                    notifyAudioItemChange(playingItemPosition, false);
                    previousPlayingAudioItemPosition = -1;
                }

                // Stop playback and reset playback state
                if (isPlayingAudio || playbackFragment.isPlaying()) {
                    // Stopping first resets the player before the queue is rebuilt.
                    playbackFragment.stopPlayback();
                }

                // Rebuild the queue starting at the selected item
                getPlaybackFragment().clearQueue();
                // Queue order example: with five items and position 2, the queue is 2, 3, 4, 0, 1.
                // Each item is given the tab's UI before it is queued.
                ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", "queue");
                for (int i = position; i < feedContentList.size(); i++) {
                    feedContentList.get(i).setUI(mixTab.getUI());
                    getPlaybackFragment().addToQueue(feedContentList.get(i));
                }

                // Then wrap around to the items before the selected one
                for (int i = 0; i < position; i++) {
                    feedContentList.get(i).setUI(mixTab.getUI());
                    getPlaybackFragment().addToQueue(feedContentList.get(i));
                }

                //set current playing
                playingAudioItemId = model.getMeta().getContent().get(0).getId();

                // playingAudioItemId was set just before this call, so row updates from the player
                // match the tapped item.
                getPlaybackFragment().startQueue();
            }
        } else {
            openNonAudioContent(model, type);
        }
    }

    /**
     * Content types not listed here do nothing.
     */
    private void openNonAudioContent(final MixContentModel model, final String type) {
        switch (type) {
            case "Web":
                openWebContent(model);
                break;
            case "GIF":
                viewGif(model);
                break;
            case "Video":
                playVideo(model);
                break;
            case "Image":
                viewImage(model);
                break;
            case "File":
                // Files open the e-book detail screen in the EBOOK UI and go through
                // openWebContent otherwise.
                if (mixTab.getUI() == MixUI.EBOOK) {
                    openEBookDetail(model);
                } else {
                    openWebContent(model);
                }
                break;
        }

    }

    /**
     * The activity must be a HomeActivity, which loads the detail fragment.
     */
    private void openEBookDetail(@NonNull MixContentModel model) {
        ((HomeActivity) requireActivity()).loadFragment(EBookDetailFragment.newInstance(mixTab, model));
    }

    /**
     * Plays the GIF's single URL in PlayerActivity as a one-item list; missing content shows a
     * toast instead.
     */
    private void viewGif(MixContentModel model) {
        final Content content = MixContentUtil.getContent(model);
        if (null == content) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT).show();
            return;
        }

        final String[] contentUrls = new String[]{MixContentUtil.getContentUrl(content)};
        final Intent intent = new Intent(getContext(), PlayerActivity.class);
        intent.putExtra("uri_list", contentUrls);
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW_LIST");
        startActivity(intent);
    }

    /**
     * Opens the image in ImagePagerActivity with saving and sharing turned off, then posts a
     * viewed telemetry event. Missing content shows a toast and sends no telemetry.
     */
    private void viewImage(MixContentModel model) {
        final Content content = MixContentUtil.getContent(model);
        if (null == content) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT).show();
            return;
        }

        final Meta meta = model.getMeta();
        final String[] contentUrls = new String[]{MixContentUtil.getContentUrl(content)};
        final Intent intent = new Intent(requireActivity(), ImagePagerActivity.class);
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", content.getTitle());
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", contentUrls);
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", meta != null ? meta.getDescription() : null);
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", false);
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", false);
        startActivity(intent);
        MixContentUtil.postTelemetry(mixTab, TelemetryOriginAction.Viewed, model.getId(), TelemetryOrigin.MixedContentItem, requireActivity());
    }

    /**
     * Hands the item's file to the system DownloadManager, saved in the public Downloads folder
     * under the item's title, with a MIME type guessed from the URL. A one-shot receiver listens
     * for the completion broadcast and unregisters itself on the first one it gets.
     */
    private void openEbook(@NonNull final MixContentModel model) {
        final Content content = MixContentUtil.getContent(model);
        final String videoUrl = MixContentUtil.getContentUrl(model);
        final DownloadManager downloadManager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
        request.setMimeType(this.getMimeType(videoUrl));
        request.setTitle(content.getTitle());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, MixContentUtil.getTitle(requireContext(), model));
        downloadManager.enqueue(request);
        // Create the broadcastReceiver to receive it.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterReceiver(this);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * For a URL ending in book.pdf, the extension is "pdf" and the result is "application/pdf"; a
     * URL with no known extension gives null.
     */
    private String getMimeType(final @NonNull String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
    }

    /**
     * PDFs open in the in-app PDF viewer, which saves to Downloads; any other type opens in the
     * activity's custom tab. A missing URL, content or MIME type shows a toast instead, and no
     * telemetry is sent.
     */
    private void openWebContent(MixContentModel model) {
        final Content content = MixContentUtil.getContent(model);
        final String url = MixContentUtil.getContentUrl(content);

        if (url == null || content == null || content.getMimeType() == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_open_url, Toast.LENGTH_SHORT).show();
            return;
        }

        final DocumentFileType fileType = DocumentFileType.getType(content.getMimeType());

        if (DocumentFileType.PDF == fileType) {
            final Intent intent = PdfViewerActivity.Companion.launchPdfFromUrl(
                    requireActivity(),
                    url,
                    content.getTitle(),
                    saveTo.DOWNLOADS,
                    false,
                    true,
                    Collections.emptyMap(),
                    null,
                    CacheStrategy.MAXIMIZE_PERFORMANCE
            );

            startActivity(intent);
        } else {
            getBaseActivity().customTabsIntent.launchUrl(requireActivity(), Uri.parse(url));
        }

        MixContentUtil.postTelemetry(mixTab, TelemetryOriginAction.Viewed, model.getId(), TelemetryOrigin.MixedContentItem, requireActivity());
    }

    private void playVideo(MixContentModel model) {
        // A downloaded copy is played from its decrypted local path and takes priority over
        // streaming.
        final OfflineContent offlineContent = OfflineContentDbCache.getInstance().getSingle(model.getId());

        if (offlineContent != null) {
            pauseAudio();
            Timber.d("Playing video offline");
            Intent intent = new Intent(requireActivity(), VideoPlayerActivityV2.class);
            intent.putExtra("za.co.immedia.alchemy.extra.FILE_PATH", offlineContent.getDecryptedPath());
            intent.putExtra("za.co.immedia.alchemy.extra.TITLE", MixContentUtil.getTitle(requireActivity(), model));
            startActivity(intent);
            return;
        }

        // Streaming needs a content URL, and audio is paused only after that check passes.
        final String url = MixContentUtil.getContentUrl(model);
        if (url == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_video, Toast.LENGTH_SHORT).show();
            return;
        }

        pauseAudio();
        String description = "";
        String title = "";

        // Title and description come from the first content entry when there is one, and stay
        // empty otherwise.
        if (null != model.getMeta() && null != model.getMeta().getContent() && !model.getMeta().getContent().isEmpty()) {
            description = model.getMeta().getContent().get(0).getDescription();
            title = model.getMeta().getContent().get(0).getTitle();
        }

        // A liveBroadcastStatus of exactly 2 is passed on as is_live_video.
        boolean isLiveVideo = model.getLiveBroadcastStatus() == 2;

        // YouTube URLs go to the YouTube player activity, and all other URLs to the general video
        // player.
        Class<?> playbackActivityClass = YouTubeHelper.isYoutubeUrl(url) ? YouTubeVideoPlaybackActivity.class : VideoPlayerActivity.class;
        Intent intent = new Intent(requireActivity(), playbackActivityClass);
        intent.putExtra("video_url", url);
        intent.putExtra("video_id", model.getId());
        intent.putExtra("za.co.immedia.alchemy.extra.VIDEO_TITLE", title);
        intent.putExtra("za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION", description);
        intent.putExtra("is_live_video", isLiveVideo);

        // With these flags, an existing instance of the YouTube player in the task is reused and
        // the activities above it are closed, instead of a new one being stacked.
        if (YouTubeHelper.isYoutubeUrl(url)) {
            // Open the Youtube Video Player Internally
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
    }

    /**
     * Starts one audio item in the PlaybackFragment after stopping whatever is playing. When
     * offline with no download, the row is cleared and a snackbar at the top offers a retry, which
     * calls this method again.
     */
    private void playAudio(MixContentModel model) {
        final PlaybackFragment playbackFragment = getPlaybackFragment();
        if (null == playbackFragment) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stop any current playback before starting the new item
        if (isPlayingAudio || playbackFragment.isPlaying()) {
            playbackFragment.stopPlayback();
        }

        // A downloaded item can play offline, and the flag is also passed to startPlayback.
        final boolean isDownloaded = MixDownloadUtil.isDownloaded(model);
        // Downloaded items can be played from the local file while offline
        if (!isDownloaded && !NetworkUtils.isOnline(getApplicationContext())) {
            notifyAudioItemChange(feedContentList.indexOf(model), false);

            final Snackbar snackbar = Snackbar.make(binding.getRoot(), R.string.network_connectivity_error, Snackbar.LENGTH_SHORT);
            snackbar.setAction("RETRY", view -> playAudio(model));
            final View snackbarView = snackbar.getView();
            final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(layoutParams);
            snackbar.show();
            return;
        }

        // Broadcast the item id of the item to be played
        Intent playingItemIdIntent = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID");
        // The id that is broadcast, stored and set on the player is the first content id, the same
        // key that getPlayingAudioItemPosition matches.
        playingItemIdIntent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.getMeta().getContent().get(0).getId());
        sendBroadcast(playingItemIdIntent);
        playingAudioItemId = model.getMeta().getContent().get(0).getId();

        // Show the playback bar UI component
        final Intent availableIntent = new Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY");
        availableIntent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true);
        sendBroadcast(availableIntent);
        playbackFragment.setPodcastId(model.getMeta().getContent().get(0).getId());
        if (null != mixTab) playbackFragment.setMixTab(mixTab);

        // The telemetry origin is MixedTab for the ONDEMAND_TODAY UI and MixedContentItem
        // otherwise.
        if (null != mixTab && mixTab.getUI() == MixUI.ONDEMAND_TODAY)
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.MixedTab.toString());
        else playbackFragment.setPlayingItemFragment(TelemetryOrigin.MixedContentItem.toString());

        // Start playback of the selected media item in media queue
        final List<Stream> streamResponseList = buildStreamResponseList(model);
        // Set audio list resource
        playbackFragment.setAudioStreamResponseList(streamResponseList);
        // Record the screen the audio playback was started from
        ApplicationUtilsKt.setAudioPlayingScreen(requireContext(), "feedId", mixTab.getFeed() + "false");
        // Playback starts at index 0 of the list, which is the advert when one was prepended.
        playbackFragment.startPlayback(streamResponseList, false, isDownloaded, 0);
    }

    /**
     * A no-op unless this fragment thinks audio is playing. The row's flag is cleared before the
     * player is asked to pause.
     */
    private void pauseAudio() {
        if (!isPlayingAudio) {
            return;
        }

        isPlayingAudio = false;
        final int position = getPlayingAudioItemPosition();
        if (position != -1) {
            feedContentList.get(position).setPlaying(false);
            feedAdapter.notifyItemChanged(position);
        }

        final PlaybackFragment fragment = getPlaybackFragment();
        if (null == fragment) {
            return;
        }

        fragment.pausePlayback();
    }

    /**
     * Builds the stream list for one item: the shared advert first when online and active, then
     * the item itself. The item uses its decrypted local file with type Local when a download
     * exists, and the HLS url otherwise. Online with an active advert, the result is [advert,
     * item]; with no content it is empty, advert included.
     */
    private List<Stream> buildStreamResponseList(MixContentModel model) {
        final OfflineContent offlineContent = OfflineContentDbCache.getInstance().getSingle(model.getId());
        final boolean isOfflineContent = offlineContent != null;

        final List<Stream> streamResponseList = new ArrayList<>();

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (mixAdvert.getActive()) {
                streamResponseList.add(MixContentUtil.getAdvertStream(mixAdvert));
            }
        }

        final PodcastStreamItem podcastStreamItem = new PodcastStreamItem();

        final Content content = MixContentUtil.getContent(model);
        if (null == content)
            return Collections.emptyList();

        podcastStreamItem.setTitle(content.getTitle());
        podcastStreamItem.setAuthor(content.getAuthor());
        podcastStreamItem.setLength(String.valueOf(content.getLength()));
        podcastStreamItem.setHlsUrl(isOfflineContent ? offlineContent.getDecryptedPath() : content.getHlsUrl());
        podcastStreamItem.setType(isOfflineContent ? "Local" : "HLS");

        final StreamMetadata streamMetadata = new StreamMetadata();
        streamMetadata.setDescription(content.getDescription());
        streamMetadata.setImage(content.getImage().getThumbnail());

        podcastStreamItem.setMetadata(streamMetadata);

        streamResponseList.add(podcastStreamItem);

        return streamResponseList;
    }

    /**
     * Null when detached. Otherwise returns the fragment registered under the tag
     * PlaybackFragment, or null if there is none.
     */
    private PlaybackFragment getPlaybackFragment() {
        if (getActivity() == null) {
            return null;
        }

        return (PlaybackFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("PlaybackFragment");
    }

    /**
     * Looks for the player's current item among the loaded rows. On a match it reattaches the
     * state listener, restores the playing id and flag, and marks the row. Nothing happens when
     * the player is absent, idle or has no item id.
     */
    private void checkIfAudioIsPlayingOnReload() {
        // Restore the playing state of the item that is already being played back
        if (feedAdapter == null) return;
        final PlaybackFragment fragment = getPlaybackFragment();
        if (null == fragment || !fragment.isPlaying() || fragment.getPodcastId() == null) {
            return;
        }

        final String podcastId = fragment.getPodcastId();
        for (int i = 0; i < feedContentList.size(); i++) {
            if (feedContentList.get(i).getMeta().getContent().get(0).getId().equals(podcastId)) {
                // Re-attach the player state listener so the playback
                // controls of the item keep working
                RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, mixTab.getFeed(), false);

                // Update the playback status
                isPlayingAudio = true;
                playingAudioItemId = podcastId;
                notifyAudioItemChange(i, true);
                break;
            }
        }
    }

    /**
     * Linear search by first content id. Returns -1 when nothing is playing or the item is not
     * loaded.
     */
    public int getPlayingAudioItemPosition() {
        // Check for null before iterating!
        if (playingAudioItemId == null) {
            return -1;
        }

        for (int i = 0; i < feedContentList.size(); i++) {
            if (playingAudioItemId.equals(feedContentList.get(i).getMeta().getContent().get(0).getId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Ignores -1, so callers can pass a failed lookup straight in. A row marked as playing is also
     * pushed to the parent MixItemFragment's updateUI.
     */
    private void notifyAudioItemChange(final int position, final boolean playing) {
        if (position == -1) {
            return;
        }

        feedContentList.get(position).setPlaying(playing);
        feedAdapter.notifyItemChanged(position);

        if (playing && getParentFragment() != null) {
            ((MixItemFragment) getParentFragment()).updateUI(feedContentList.get(position));
        }
    }

    /**
     * Clears the tag selection and the content and returns paging to page 0. The tag row,
     * categories and totalCount are kept. Only the feed adapter is notified here; the others are
     * notified when the next response arrives.
     */
    private void resetData() {
        selectedTag = null;
        previousPlayingAudioItemPosition = -1;
        categoryTagList.clear();
        trendingContentList.clear();
        feedContentList.clear();

        feedAdapter.notifyDataSetChanged();
        nextPage = 0;
    }

    /**
     * fullScroll moves focus to the top, and scrollTo(0, 0) sets the top position at once.
     */
    private void scrollToTop() {
        binding.scrollView.fullScroll(View.FOCUS_UP);
        binding.scrollView.scrollTo(0, 0);
    }

    private void setPreviouslyPlayingAudioItemPosition(final int position) {
        this.previousPlayingAudioItemPosition = position;
    }

    @Override
    public void onPlaybackError() {
        showToast(R.string.toast_audio_not_available);
    }

    /**
     * Registers the receiver for four actions, then restores the playing row and reattaches the
     * player listener, which onPause may have removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED");
        filter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started");
        filter.addAction("za.co.immedia.fabrik.icorafm.action_resume");
        filter.addAction("za.co.immedia.fabrik.icorafm.action_pause");
        registerReceiver(broadcastReceiver, filter);
        checkIfAudioIsPlayingOnReload();
        RewindMediaPlayerJ.getInstance()
                .addPodcastPlayerStateListener(this, mixTab.getFeed(), false);
    }

    /**
     * Returns the live list, so changes made by the caller show in this fragment's feed.
     */
    public List<MixContentModel> getFeedContentList() {
        return feedContentList;
    }

    /**
     * Null when no view holder is bound at that position, such as for a row that is off screen.
     */
    public MixViewHolder getContentViewHolder(final int position) {
        return ((MixViewHolder) binding.feedRecyclerView.findViewHolderForAdapterPosition(position));
    }

    /**
     * Moving items has no effect in this fragment.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition, boolean swiped) {

    }

    /**
     * Always false for every stream type.
     */
    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType streamType) {
        return false;
    }

}
