/*
 * Lists one mixed feed tab as vertical segments, each holding a horizontal child list, and opens,
 * plays or pauses the items in those lists. onViewCreated runs init to wire the view model
 * observers, then setupRecyclerView to build the adapters and the scroll pager, then getAudioList
 * to request page 0; each result passes through onNewAudioData, which appends segments and
 * advances nextPage. Playback state lives in parentAdapterPosition, childAdapterPosition and
 * playingAudioItemId. playAudio, pauseAudio, the broadcast receiver, notifyAudioItemChange and
 * notifyPlaybackProgress all read or write these fields, and then refresh only the one child cell
 * they point at. mixTab is read from the arguments in onCreate, so newInstance must have supplied
 * it before any view code runs.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo

import timber.log.Timber

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioVideoListBinding
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.mix.listeners.MixCategoryActionListener
import za.co.immedia.alchemy.mix.listeners.MixTagCheckChangeListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.OnDemandFragment
import za.co.immedia.alchemy.mix.ui.adapters.MixTagAdapter
import za.co.immedia.alchemy.mix.ui.bottomsheets.CatalogueCategoriesBottomSheet
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.adapter.OnDemandAudioParentItemAdapter
import za.co.immedia.alchemy.ondemand.adapter.OnDemandViewHolder
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.rewind.model.StreamMetadata
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.ui.VideoPlayerActivityV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.ApplicationErrorScreen
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.YouTubeHelper

/**
 * Serves as the listener for the category bottom sheet, the swipe-to-refresh gesture and the
 * rewind player. Of the player callbacks, only playbackProgress does any work.
 */
class OnDemandAudioListFragment : BaseFragment(), MixCategoryActionListener,
    SwipeRefreshLayout.OnRefreshListener, RewindPlayerStateListener {

    private lateinit var onDemandViewModel: OnDemandViewModel
    private lateinit var sharedViewModel: SharedViewModel
    /**
     * Built in setupRecyclerView. getAudioList reads its itemCount, so setupRecyclerView has to
     * run first.
     */
    private lateinit var parentItemAdapter: OnDemandAudioParentItemAdapter

    private lateinit var binding: FragmentOnDemandAudioVideoListBinding

    /**
     * Passed to the parent adapter's constructor. Every change to it here is followed by a notify
     * call on that adapter.
     */
    private val itemList = ArrayList<MixFeedMenuModel.Segment>()
    /**
     * Set only in onCreate from the MIX_TAB_SETTING argument. Nearly every request and navigation
     * call reads it.
     */
    private lateinit var mixTab: MixedTabSettings
    /**
     * A null value means the feed is unfiltered. The value is sent with every getMixFeedMenu
     * request, so page loads keep the active category.
     */
    private var categoryId: String? = null
    private var categoryName: String? = null
    /**
     * Zero-based page index. It goes back to 0 on refresh or a category change, and it increments
     * only after a page that has at least one segment arrives.
     */
    private var nextPage: Int = 0
    /**
     * Keeps a second feed request from starting while one is in flight. It is set to true just
     * before each getMixFeedMenu call and cleared by onNewAudioData or by the member-approval
     * observer.
     */
    private var loading: Boolean = false
    private var selectedTag: String? = null
    /**
     * Holds the totalCount from the latest non-empty page. The scroll pager keeps loading while
     * this exceeds the parent adapter's itemCount.
     */
    private var totalAudioItems: Int = 0
    private var isPlayingAudio: Boolean = false
    /**
     * The value -1 means no item has been played or reported yet. notifyAudioItemChange and
     * notifyPlaybackProgress return at once while this is -1.
     */
    private var parentAdapterPosition: Int = -1
    private var childAdapterPosition: Int = -1
    private val categories = ArrayList<CategoriesDataModel>()
    private val categoryTagList = ArrayList<String>()
    private var categoryTagAdapter: MixTagAdapter? = null
    /**
     * The id of the first content entry of the audio item last reported as playing. Child items
     * are matched against it by their own meta.content[0].id.
     */
    private var playingAudioItemId: String? = null

    /**
     * The rewind player calls this only while the fragment is resumed, because the listener is
     * added in onResume and removed in onPause.
     */
    override fun playbackProgress(progress: Long, playbackDuration: Long) {
        notifyPlaybackProgress(progress, playbackDuration)
    }

    /**
     * The receiver is registered here and unregistered in onDestroy. It therefore spans the whole
     * fragment lifetime, not just the view lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing or differently typed MIX_TAB_SETTING entry makes this cast throw. A null
            // arguments bundle leaves mixTab uninitialised instead.
            mixTab = it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings
        }
        val intentFilter = IntentFilter().apply {
            addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED")
            addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started")
            addAction("za.co.immedia.fabrik.icorafm.action_resume")
            addAction("za.co.immedia.fabrik.icorafm.action_pause")
            addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED_FROM_DOWNLOAD")
            addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_DOWNLOAD")
        }

        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // An IllegalArgumentException here is printed and ignored so tearing down the fragment
            // never fails.
            unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    /**
     * Keeps the playing flags of the list in step with playback broadcasts. This includes the
     * NOTIFY_ITEM_CHANGED broadcast that playAudio sends from this same fragment.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only three groups of actions have branches here: item changed, started or resumed,
            // and paused. Any other registered action passes through without effect.
            when (intent.action) {
                "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED" -> {
                    val itemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID")
                    // When the extras are absent, both positions default to 0 rather than -1, so
                    // the row and cell at 0 become the target.
                    parentAdapterPosition = intent.getIntExtra("za.co.immedia.alchemy.extra.EXTRA_PARENT_POSITION", 0)
                    childAdapterPosition = intent.getIntExtra("za.co.immedia.alchemy.extra.EXTRA_CHILD_POSITION", 0)
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false)
                    // The id is only remembered for a playing notice. A "not playing" notice keeps
                    // the previous id.
                    if (isPlayingAudio) {
                        playingAudioItemId = itemId
                    }

                    // Positions arriving by broadcast are checked against this fragment's own
                    // lists before use. For example, parent position 3 with an itemList of size 2
                    // returns here without touching anything.
                    if (itemList.size <= parentAdapterPosition ||
                        itemList[parentAdapterPosition].childSegments.size <= childAdapterPosition
                    ) {
                        return
                    }

                    val item = itemList[parentAdapterPosition]
                        .childSegments[childAdapterPosition]
                        .item
                    // The cell at those positions must hold the item named in the broadcast. After
                    // a reload has moved items, a stale position therefore does not flag the wrong
                    // cell.
                    if (item == null || item.meta?.content.isNullOrEmpty() || item.meta!!.content!![0].id != itemId) {
                        return
                    }

                    // The flag is stored on the model as well as shown in the cell. A row that is
                    // off screen picks it up when it is next bound.
                    item.playing = isPlayingAudio

                    // findViewHolderForAdapterPosition returns null when the parent row is not
                    // laid out. In that case only the model flag above changes.
                    val viewHolder = binding.feedRecyclerView.findViewHolderForAdapterPosition(parentAdapterPosition)
                    val rv = viewHolder?.itemView?.findViewById<RecyclerView>(R.id.child_recyclerview)
                    val adapter = rv?.adapter
                    adapter?.notifyItemChanged(childAdapterPosition)
                }

                "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started",
                "za.co.immedia.fabrik.icorafm.action_resume" -> {
                    // Start and resume events mark the item as playing only for podcast or advert
                    // streams, so other stream types do not light up a list item.
                    if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType) {
                        notifyAudioItemChange(true)
                    }
                }

                "za.co.immedia.fabrik.icorafm.action_pause" -> {
                    // A pause clears the playing flags regardless of stream type.
                    notifyAudioItemChange(false)
                }
            }
        }
    }

    private fun notifyAudioItemChange(playing: Boolean) {
        // Only the single row at parentAdapterPosition is ever touched. Rows from earlier plays
        // keep whatever flags they had.
        if (parentAdapterPosition == -1) return

        // There are three outcomes. With no playback fragment or no podcastId, every child in the
        // row is cleared. When the player was started from this mixed tab, only the child whose id
        // equals playingAudioItemId takes the given flag and the rest are cleared. For any other
        // origin, the whole row is cleared.
        val playbackFragment = getPlaybackFragment()
        if (playbackFragment == null || playbackFragment.podcastId == null) {
            if (itemList.isNotEmpty() && itemList.size > parentAdapterPosition) {
                itemList[parentAdapterPosition].childSegments.forEach {
                    it.item?.playing = false
                }
            }
        } else {
            if (playbackFragment.playingItemFragment == TelemetryOrigin.MixedTab.toString()) {
                if (itemList.size > parentAdapterPosition) {
                    itemList[parentAdapterPosition].childSegments.forEach {
                        if (it.item?.meta?.content!![0].id == playingAudioItemId) {
                            it.item?.playing = playing
                        } else {
                            it.item?.playing = false
                        }
                    }
                }
            } else {
                if (itemList.isNotEmpty() && itemList.size > parentAdapterPosition) {
                    itemList[parentAdapterPosition].childSegments.forEach {
                        it.item?.playing = false
                    }
                }
            }
        }

        // After the models are updated, only the cell at childAdapterPosition is redrawn. The
        // guards skip the redraw when the row is gone or the child adapter has fewer items than
        // that position.
        if (itemList.isEmpty() || itemList.size <= parentAdapterPosition) return
        val rv = binding.feedRecyclerView.findViewHolderForAdapterPosition(parentAdapterPosition)
            ?.itemView?.findViewById<RecyclerView>(R.id.child_recyclerview)
        val adapter = rv?.adapter
        if ((adapter?.itemCount ?: 0) <= childAdapterPosition) return
        adapter?.notifyItemChanged(childAdapterPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is replaced each time the view is created, and every later UI call goes
        // through it.
        binding = FragmentOnDemandAudioVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh stays off until the first response arrives. onNewAudioData and the
        // member-approval observer turn it back on.
        binding.refreshView.isEnabled = false
        binding.refreshView.setOnRefreshListener(this)
        // The order matters. init creates the view models, setupRecyclerView creates
        // parentItemAdapter, and getAudioList needs both.
        init()
        //Adding item list to recyclerview
        setupRecyclerView()
        getAudioList()
    }

    private fun init() {
        // move the loading indicator up by the playback bars height depending if the playback bar is showing
        val indicatorlayoutParams = binding.loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
        // The host must be a HomeActivity, otherwise this cast throws. The same cast appears
        // wherever the search query or loadFragment is used. When the playback bar is showing, the
        // loading spinner is raised by the bar's height.
        if ((baseActivity as HomeActivity).isShowingPlaybackBar) {
            indicatorlayoutParams.bottomMargin = DisplayUtil.dpToPx(baseActivity, R.dimen.playback_bar_height)
        } else indicatorlayoutParams.bottomMargin = 0

        //Init the viewmodel
        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        // OnDemandViewModel is scoped to this fragment. SharedViewModel is scoped to the activity,
        // so filter clicks and search text come from the host screen.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        onDemandViewModel.mixFeedMenuModel.observe(viewLifecycleOwner) { result ->
            onNewAudioData(result)
        }
        onDemandViewModel.errorResponse.observe(viewLifecycleOwner) {
            // Every error value emitted is assumed to be non-null.
            errorResponse(it!!)
        }
        onDemandViewModel.mMemberApproval.observe(viewLifecycleOwner) {
            // A true value ends any loading state and replaces the list with the member view. That
            // view shows a sign-in prompt when the user is not logged in, and an awaiting-approval
            // message otherwise.
            if (it) {
                loading = false
                binding.loadingIndicator.hide()
                binding.refreshView.isEnabled = true
                binding.refreshView.isRefreshing = false
                val showLogin = MixContentUtil.isNotLoggedIn(requireContext())
                setMemberApprovalRequired(showLogin)
            }
        }
        sharedViewModel.onClickFilter.observe(viewLifecycleOwner) {
            // Filter clicks from the shared model open the category sheet only on EBOOK tabs. On
            // other tabs they are ignored.
            if (mixTab.ui == MixUI.EBOOK && it) {
                onFilterClick(requireActivity() as HomeActivity)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The observer is added here with the fragment as owner and removed in onPause, so search
        // changes act only while resumed. shouldFetch decides whether the new text warrants a
        // reload, and onRefresh restarts paging from page 0.
        sharedViewModel.searchText.observe(this) {
            if (sharedViewModel.shouldFetch(requireActivity() as HomeActivity, it)) {
                onRefresh()
            }
        }
        // This is paired with removePodcastPlayerStateListener in onPause.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, mixTab.secondFeed, false)
    }

    private fun errorResponse(errorModel: ChatsViewModel.ErrorModel) {
        // Only a 403 response has an effect: it broadcasts force_sign_out. Any other status is
        // ignored here.
        if (errorModel.status == 403) {
            sendBroadcast(Intent("force_sign_out"))
        }
    }

    /**
     * Scans every row for the item the player is currently playing, then marks it through
     * notifyAudioItemChange. The break only leaves the inner loop, so later rows are still
     * scanned. parentAdapterPosition is not changed here, so the mark applies to whichever row
     * that field already names.
     */
    private fun checkIfAudioIsPlayingOnReload() {
        val playbackFragment = getPlaybackFragment()
        if (playbackFragment != null && playbackFragment.isPlaying
            && playbackFragment.podcastId != null
        ) {
            val itemId = playbackFragment.podcastId
            itemList.forEach { segments ->
                for (childItem in segments.childSegments) {
                    val id = if (childItem.item?.meta != null && childItem.item?.meta?.content != null) {
                        childItem.item?.meta?.content?.get(0)?.id
                    } else {
                        // Children whose item has no meta or no content list are skipped.
                        continue
                    }
                    if (id == itemId) {
                        isPlayingAudio = true
                        playingAudioItemId = itemId
                        notifyAudioItemChange(true)
                        break
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Player callbacks stop arriving after this, so progress is not tracked while the fragment
        // is paused.
        RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this)
        sharedViewModel.searchText.removeObservers(this)
        sharedViewModel.onClickFilter.removeObservers(this)
        onDemandViewModel.mixFeedMenuModel.removeObservers(this)
    }

    /*
    Gets the Audio List from the server
     */
    private fun getAudioList() {
        // A refresh requested while a page is loading is dropped rather than queued.
        if (loading) return
        binding.refreshView.isEnabled = false
        binding.refreshView.isRefreshing = true
        // The adapter's count is captured before the lists are cleared, because the removal notice
        // has to report the old size.
        val removedCount = parentItemAdapter.itemCount
        itemList.clear()
        categories.clear()
        parentItemAdapter.notifyItemRangeRemoved(0, removedCount)
        nextPage = 0
        // Paging restarts at page 0, and the loading flag blocks the scroll pager until this first
        // page returns.
        loading = true

        setFetchingContent()

        // The request carries the current search query and category, so a refresh keeps both
        // filters.
        onDemandViewModel.getMixFeedMenu(
            mixTab.secondFeed,
            (requireActivity() as HomeActivity).searchQuery,
            nextPage,
            categoryId
        )
    }

    /**
     * Hides the list and both empty views, then shows the shared empty container in its fetching
     * state until data or an error arrives.
     */
    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyViewMember.visibility = View.GONE
        binding.emptyContainer.visibility = View.VISIBLE
    }

    /*
    Creates the recyclerview, provides it with the adapter
    */
    private fun setupRecyclerView() {
        // The adapter takes four callbacks in this order: open the detail screen, open the
        // content, view all, and show the options sheet. The options callback assumes
        // childSegment.item is non-null and that the holder is an OnDemandViewHolder.
        parentItemAdapter = OnDemandAudioParentItemAdapter(

            //initialise feed tab settings
            mixTab,
            itemList,

            //open the item detail screen
            { childSegment, segment, childpos, showTabs ->
                val audio = MixContentModel(
                    id = childSegment.id,
                    assetType = "Audio",
                    meta = Meta(
                        content = listOf(
                            Content(
                                id = childSegment.id,
                                title = childSegment.title,
                                image = Image(
                                    childSegment.thumbImage,
                                    childSegment.image
                                )
                            )
                        ), description = childSegment.description
                    )
                )

                // A categoryAction of 0 opens MixItemFragment with an Audio model rebuilt from the
                // child segment's fields. Any other value opens EBookDetailFragment for the
                // child's own item.
                if (segment.categoryAction == 0) {
                    val searchQuery = (requireActivity() as HomeActivity).searchQuery
                    (requireActivity() as HomeActivity).loadFragment(
                        MixItemFragment.newInstance(
                            mixTab,
                            searchQuery,
                            audio,
                            segment.title ?: "",
                            childSegment,
                            childpos,
                            segment,
                            showTabs
                        )
                    )
                } else {
                    (requireActivity() as HomeActivity).loadFragment(
                        childSegment.item?.let {
                            // When childSegment.item is null, loadFragment receives null instead
                            // of a fragment.
                            EBookDetailFragment.newInstance(
                                mixTab,
                                it
                            )
                        }
                    )
                }
            },

            //Open Content
            { item, segment, cellposition, parentPosition ->
                if (item.item != null) {
                    // For premium content while logged out, a login dialog is shown, but the flow
                    // does not stop there. Non-premium content opens directly. Premium content
                    // goes through the subscription check only when Play Services is available;
                    // without it, nothing opens.
                    val isPremium = MixContentUtil.isPremiumContent(item.item!!)

                    if (isPremium && MixContentUtil.isNotLoggedIn(requireContext())) {
                        MixContentUtil.showLoginDialog(
                            R.string.sign_in_to_view_premium_content,
                            baseActivity
                        )
                    }

                    if (!isPremium) {
                        openContent(item.item!!, cellposition, parentPosition)
                    } else if (App.isGooglePlayServicesAvailable()) {
                        // The subscription result arrives in a callback. An inactive subscription
                        // shows the purchase sheet, and when the sheet is dismissed the
                        // subscription state is checked again before the content opens.
                        SubscriptionHelper.checkSubscription(requireActivity()) { isActive ->
                            if (isActive) {
                                openContent(item.item!!, cellposition, parentPosition)
                            } else {
                                SubscriptionPurchaseBottomSheet
                                    .newBuilder(requireActivity() as AppCompatActivity)
                                    .setOnDismissDialogListener(object :
                                        OnDismissDialogListener {

                                        override fun onDismiss() {
                                            if (SubscriptionHelper.getInstance(requireActivity()).isSubscribed())
                                            openContent(item.item!!, cellposition, parentPosition)
                                        }
                                    })
                                    .show()
                            }
                        }
                    }
                }
            },
            //On viewAll click
            { childSegment, segment, childpos ->
                if (mixTab.ui == MixUI.ONDEMAND_TODAY) {
                    // On ONDEMAND_TODAY tabs, a segment with displayType 4 opens the item screen,
                    // falling back to an empty MixContentModel when the child has no item. Other
                    // segments there open ViewAllAudioTodayFragment. Every other tab type opens
                    // ViewAllAudioListFragment.
                    if (segment.displayType == 4) {
                        (requireActivity() as HomeActivity).loadFragment(
                            MixItemFragment.newInstance(
                                mixTab,
                                (requireActivity() as HomeActivity).searchQuery,
                                childSegment.item ?: MixContentModel(),
                                segment.title ?: "",
                                childSegment,
                                childpos,
                                segment,
                                mixTab.ui != MixUI.EBOOK
                            )
                        )
                    } else {
                        //load the fragment
                        (requireActivity() as HomeActivity).loadFragment(
                            ViewAllAudioTodayFragment.newInstance(
                                mixTab,
                                (requireActivity() as HomeActivity).searchQuery,
                                segment.id,
                                segment.title ?: "",
                                segment
                            )
                        )
                    }
                } else {
                    //load the fragment
                    (requireActivity() as HomeActivity).loadFragment(
                        ViewAllAudioListFragment.newInstance(
                            mixTab,
                            (requireActivity() as HomeActivity).searchQuery,
                            segment.id,
                            segment.title ?: "",
                            segment
                        )
                    )
                }
            },
            //Open options
            { childSegment, segment, _, holder ->
                MixContentUtil.createOptionsSheetOnDemand(
                    mixTab,
                    childSegment.item!!,
                    segment,
                    holder as OnDemandViewHolder,
                    baseActivity
                )
            })

        binding.feedRecyclerView.adapter = parentItemAdapter
        //add the recyclerview layout manager
        binding.feedRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        //Implement the on scroll view change listener
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if ((binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom
                        - (binding.scrollView.height + binding.scrollView.scrollY)) == 0
            ) {
                //load the next page
                if (!loading && totalAudioItems > parentItemAdapter.itemCount) {
                    // This runs only when the scroll view sits exactly at its bottom, meaning the
                    // last child's bottom minus (height + scrollY) is 0, for example 2400 − (800 +
                    // 1600). The next page is requested only if no load is running and totalCount
                    // still exceeds the listed rows, for example 12 total against 10 rows.
                    loading = true
                    binding.loadingIndicator.show()
                    onDemandViewModel.getMixFeedMenu(
                        mixTab.secondFeed,
                        (requireActivity() as HomeActivity).searchQuery,
                        nextPage,
                        categoryId
                    )
                }
            }
        })
        // Any check change on a category tag clears the category filter and reloads the unfiltered
        // feed.
        categoryTagAdapter =
            MixTagAdapter(categoryTagList, true, object : MixTagCheckChangeListener {
                override fun onTagCheckChanged(tag: String, isChecked: Boolean) {
                    onDefaultCategorySelected()
                }
            })
        binding.feedTagRecyclerView.adapter = categoryTagAdapter
    }

    /**
     * Shows the list and hides the empty container. It does not touch the member view, because
     * setFetchingContent has already hidden it.
     */
    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.feedRecyclerView.visibility = View.VISIBLE
    }

    /*
   Adds the received segments and categories to [itemList] and [categories]
   and refreshes the adapter.
    */
    private fun onNewAudioData(result: MixFeedMenuModel?) {
        // Loading state is cleared on every response, including a null one.
        loading = false
        binding.loadingIndicator.hide()
        binding.refreshView.isEnabled = true
        binding.refreshView.isRefreshing = false
        // A null result shows the no-results view even when earlier pages are already listed.
        if (result == null) {
            setNoResultsFound()
        } else {
            if (result.segments.isNotEmpty()) {
                setNoErrorMessage()
                // totalCount is overwritten with each page's value. The categories from every page
                // are appended, so they accumulate for the filter sheet until a refresh clears
                // them.
                totalAudioItems = result.totalCount
                itemList.addAll(result.segments)
                categories.addAll(result.categories)
                parentItemAdapter.notifyDataSetChanged()
                // nextPage advances only here, so an empty or null page can be requested again on
                // the next scroll to the bottom.
                nextPage++
            } else if (itemList.isEmpty()) {
                // An empty page shows the no-results view only when nothing is listed yet.
                setNoResultsFound()
            }
        }
    }

    private fun setNoResultsFound() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyViewMember.visibility = View.GONE
        binding.emptyView.setNoResultsFound()
        // The empty message is chosen in priority order: search query, then category name, then
        // the generic text. For example, a query of jazz produces the no-search-results body
        // followed by 'jazz' in quotes.
        val searchQuery = (requireActivity() as HomeActivity).searchQuery
        // A search query takes priority over the category name in the empty message; the query
        // follows the message text in quotes.
        if (!searchQuery.isBlank()) {
            val message = getString(R.string.no_search_results_found_body)
            val body = message + " '" + (requireActivity() as HomeActivity).searchQuery + "'"
            binding.emptyView.setMessage(body)
        } else if (!categoryName.isNullOrEmpty()) {
            binding.emptyView.setMessage(
                getString(
                    R.string.we_came_up_empty_for,
                    categoryName
                )
            )
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }

    /**
     * Shows the member view in place of both the list and the empty container. The action button
     * and message depend on whether the user must sign in or is waiting for approval.
     */
    private fun setMemberApprovalRequired(requireSignIn: Boolean) {
        binding.emptyContainer.visibility = View.GONE
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyViewMember.visibility = View.VISIBLE

        val error = if (requireSignIn) {
            ApplicationErrorScreen(":" + getString(R.string.error_message_sign_in))
        } else {
            ApplicationErrorScreen("awaitingapproval:Sign In")
        }

        // In the sign-in case, the message is re-formatted with the TAB_SCREEN_TITLE argument. An
        // empty string is used when the title is missing.
        if (requireSignIn) {
            error.errorMessage = String.format(
                getString(R.string.error_message_sign_in),
                arguments?.getString("TAB_SCREEN_TITLE", "") ?: ""
            )
        }
        binding.actionButton.setOnClickListener {
            if (requireSignIn) {
                startActivity(Intent(activity, LoginActivity::class.java))
            } else {
                // The approval query is sent as a mailto SENDTO intent through a chooser. The
                // recipient comes from a string resource and the body from the error screen's
                // emailBodyText.
                val recipients = arrayOf(resources.getString(R.string.membership_contact_email))
                val intent = Intent()
                intent.action = Intent.ACTION_SENDTO
                intent.type = "text/plain"
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, recipients)
                intent.putExtra(Intent.EXTRA_SUBJECT, "Member Application Query")
                intent.putExtra(Intent.EXTRA_TEXT, error.emailBodyText)
                startActivity(Intent.createChooser(intent, "Send feedback"))
            }
        }

        // The decoded icon only decides whether any image is set at all. When it decodes, the view
        // shows a fixed logo drawable, not the decoded bitmap.
        val bitmap = BitmapFactory.decodeResource(
            resources,
            error.errorIcon
        )

        bitmap?.let {
            binding.statusIconImageView.setImageResource(R.drawable.bg_about_tenant_logo)
        }
        // The message and button label are overwritten only when non-empty, so the layout's own
        // texts stay otherwise.
        if (!TextUtils.isEmpty(error.errorMessage)) {
            binding.errorTextView.text = error.errorMessage
        }
        if (!TextUtils.isEmpty(error.getButtonText())) {
            binding.actionButton.text = error.getButtonText()
        }
    }

    override fun onRefresh() {
        // Reached from the swipe gesture and from search changes alike. Both lead to a full reload
        // from page 0.
        getAudioList()
    }

    /**
     * Public entry point used by the adapter callbacks. The position arguments are stored only on
     * the audio path.
     */
    fun openContent(
        contentModel: MixContentModel,
        cellposition: Int,
        parentPosition: Int
    ) {
        // A null contentType means nothing is opened. Audio items act on their playing flag as it
        // is when this is called: false pauses the current playback, and true clears the row's
        // flags and then plays this item.
        when (contentModel.contentType ?: return) {
            "Audio" -> {
                if (!contentModel.playing) {
                    pauseAudio()
                } else {
                    notifyAudioItemChange(false)
                    playAudio(
                        contentModel,
                        cellposition,
                        parentPosition
                    )
                }
            }
            else -> openNonAudioContent(contentModel, contentModel.contentType ?: return)
        }
    }

    private fun openWebContent(contentModel: MixContentModel) {
        // A missing content entry, URL or mime type shows a toast and skips telemetry. PDFs open
        // in the in-app PDF viewer with saving to Downloads; every other type opens in the
        // activity's custom tab. Telemetry is posted only after one of these launches.
        val content = MixContentUtil.getContent(contentModel)
        val contentUrl = MixContentUtil.getContentUrl(content)
        if (contentUrl == null || content == null || content.mimeType == null) {
            Toast.makeText(
                applicationContext, R.string.toast_unable_to_open_url, Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (DocumentFileType.PDF == DocumentFileType.getType(content.mimeType!!)) {
            startActivity(
                PdfViewerActivity.launchPdfFromUrl(
                    requireActivity(),
                    contentUrl,
                    content.title,
                    saveTo.DOWNLOADS,
                    false
                )
            )
        } else {
            (baseActivity).customTabsIntent.launchUrl(
                requireActivity(),
                Uri.parse(contentUrl)
            )
        }
        MixContentUtil.postTelemetry(
            mixTab,
            TelemetryOriginAction.Viewed,
            contentModel.id,
            TelemetryOrigin.MixedContentItem,
            requireActivity()
        )
    }

    private fun openNonAudioContent(
        contentModel: MixContentModel,
        contentType: String
    ) {
        // Content types without a branch here are ignored without any message.
        when (contentType) {
            "Web", "File" -> openWebContent(contentModel)
            "Image" -> viewImage(contentModel)
            "GIF" -> viewGif(contentModel)
            "Video" -> playVideo(contentModel)
        }
    }

    /**
     * Plays the single GIF URL through PlayerActivity's list action. Unlike images, no telemetry
     * is posted.
     */
    private fun viewGif(contentModel: MixContentModel) {
        val content = MixContentUtil.getContent(contentModel)
        if (content == null) {
            Toast.makeText(
                applicationContext, R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT
            ).show()
            return
        }
        val uris = arrayOf(MixContentUtil.getContentUrl(content))
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("uri_list", uris)
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }

    /**
     * Opens a one-image pager with the content title and the model's description, with saving and
     * sharing turned off. A "viewed" telemetry event is then posted.
     */
    private fun viewImage(contentModel: MixContentModel) {
        val content = MixContentUtil.getContent(contentModel)
        if (content == null) {
            Toast.makeText(
                applicationContext, R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT
            ).show()
            return
        }
        val meta = contentModel.meta
        val imageUris = arrayOf(MixContentUtil.getContentUrl(content))
        val intent = Intent(requireActivity(), ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", content.title)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUris)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", meta?.description)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", false)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", false)
        startActivity(intent)
        MixContentUtil.postTelemetry(
            mixTab,
            TelemetryOriginAction.Viewed,
            contentModel.id,
            TelemetryOrigin.MixedContentItem,
            requireActivity()
        )
    }

    private fun playVideo(contentModel: MixContentModel) {
        // An offline copy takes priority. Current audio is paused and the decrypted local file
        // plays in VideoPlayerActivityV2, and the method returns before any URL check.
        val offlineContentModel =
            OfflineContentDbCache.getInstance().getSingle(contentModel.id)
        if (offlineContentModel != null) {
            pauseAudio()
            Timber.d("Playing video offline")
            val intent = Intent(requireActivity(), VideoPlayerActivityV2::class.java)
            intent.putExtra(
                "za.co.immedia.alchemy.extra.FILE_PATH",
                offlineContentModel.decryptedPath
            )
            val title = MixContentUtil.getTitle(requireActivity(), contentModel)
            intent.putExtra("za.co.immedia.alchemy.extra.TITLE", title)
            startActivity(intent)
            return
        }
        // With no offline copy, a URL is required, otherwise a toast is shown. Audio is paused
        // only after the URL is known, so a failed open leaves audio playing.
        val contentUrl = MixContentUtil.getContentUrl(contentModel)
        if (contentUrl == null) {
            Toast.makeText(
                applicationContext, R.string.toast_unable_to_play_video, Toast.LENGTH_SHORT
            ).show()
            return
        }
        pauseAudio()
        val meta = contentModel.meta
        val title: String?
        val description: String?
        val content = meta?.content
        // A missing or empty content list gives an empty title and description rather than null
        // values.
        if (meta == null || content == null || content.isEmpty()) {
            title = ""
            description = ""
        } else {
            description = content[0].description
            title = content[0].title
        }
        // status 2 marks a live broadcast that has started
        val isLiveVideo =
            contentModel.liveBroadcastStatus == 2
        // YouTube URLs go to the YouTube player, and every other URL goes to the generic video
        // player, both with the same extras.
        val videoClass = if (YouTubeHelper.isYoutubeUrl(contentUrl)) {
            YouTubeVideoPlaybackActivity::class.java
        } else {
            VideoPlayerActivity::class.java
        }

        val intent = Intent(requireActivity(), videoClass).apply {
            putExtra("video_url", contentUrl)
            putExtra("video_id", contentModel.id)
            putExtra("za.co.immedia.alchemy.extra.VIDEO_TITLE", title)
            putExtra("za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION", description)
            putExtra("is_live_video", isLiveVideo)

            // The clear-top and single-top flags reuse an existing YouTube player activity in the
            // task instead of stacking a new one.
            if (YouTubeHelper.isYoutubeUrl(contentUrl)) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
        startActivity(intent)
    }

    /**
     * Clears the flag on the remembered cell and redraws that cell before asking the player to
     * pause. The positions are kept, so later notices still target the same row.
     */
    private fun pauseAudio() {
        isPlayingAudio = false
        if (parentAdapterPosition != -1 && childAdapterPosition != -1 &&
            itemList.size > parentAdapterPosition &&
            itemList[parentAdapterPosition].childSegments.size > childAdapterPosition
        ) {
            val item = itemList[parentAdapterPosition]
                .childSegments[childAdapterPosition]
                .item
            item?.playing = false

            val rv = binding.feedRecyclerView.findViewHolderForAdapterPosition(parentAdapterPosition)
                ?.itemView?.findViewById<RecyclerView>(R.id.child_recyclerview)
            val adapter = rv?.adapter
            adapter?.notifyItemChanged(childAdapterPosition)
        }
        getPlaybackFragment()?.pausePlayback()
    }

    private fun getPlaybackFragment(): PlaybackFragment? {
        // Returns null while detached. Otherwise it looks the fragment up by the tag
        // PlaybackFragment, and the cast throws if a fragment of another type holds that tag.
        if (activity == null) return null
        return requireActivity().supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
    }

    private fun playAudio(
        contentModel: MixContentModel,
        cellPosition: Int,
        parentPosition: Int
    ) {
        val playbackFragment = getPlaybackFragment()
        // Audio can only play through the activity's PlaybackFragment. Without it, a toast is
        // shown and nothing changes.
        if (playbackFragment == null) {
            Toast.makeText(
                applicationContext, R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Any current playback is stopped before the new item starts, even when the network check
        // below then aborts.
        if (isPlayingAudio || playbackFragment.isPlaying) {
            playbackFragment.stopPlayback()
        }

        val isDownloaded = MixDownloadUtil.isDownloaded(contentModel)

        // Items that are not downloaded need a connection. RETRY calls this method again with the
        // same arguments, so the connectivity check repeats.
        if (!isDownloaded && !NetworkUtils.isOnline(applicationContext)) {
            Snackbar
                .make(binding.root, R.string.network_connectivity_error, Snackbar.LENGTH_SHORT)
                .setAction("RETRY") {
                    playAudio(contentModel, cellPosition, parentPosition)
                }
                .show()
            return
        }

        // broadcast the id of the item now playing
        sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID").apply {
            // This line and the later content lookups assume meta and a non-empty content list,
            // whose first entry's id identifies the item everywhere in this file.
            putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", contentModel.meta!!.content!![0].id)
        })

        // The positions are stored before NOTIFY_ITEM_CHANGED goes out. The receiver in this
        // fragment then sets them again from the extras and marks the cell as playing.
        parentAdapterPosition = parentPosition
        childAdapterPosition = cellPosition

        playingAudioItemId = contentModel.meta!!.content!![0].id
        // broadcast item notification
        sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED").apply {
            putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", contentModel.meta!!.content!![0].id)
            putExtra("za.co.immedia.alchemy.extra.EXTRA_PARENT_POSITION", parentPosition)
            putExtra("za.co.immedia.alchemy.extra.EXTRA_CHILD_POSITION", cellPosition)
            putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", true)
        })

        // show the playback bar
        sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY").apply {
            putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true)
        })

        // These fields must be set before startPlayback. notifyAudioItemChange and
        // notifyPlaybackProgress compare podcastId and playingItemFragment to decide which cell to
        // update.
        playbackFragment.podcastId = contentModel.meta!!.content!![0].id
        playbackFragment.mixTab = mixTab
        playbackFragment.playingItemFragment = TelemetryOrigin.MixedTab.toString()
        val streamResponseList = buildStreamResponseList(contentModel)
        playbackFragment.audioStreamResponseList = streamResponseList

        // The stored value is the feed id followed by false, for example a secondFeed of abc gives
        // abcfalse.
        requireContext().setAudioPlayingScreen("feedId", "${mixTab.secondFeed}${false}")
        playbackFragment.startPlayback(
            streamResponseList,
            false,
            isDownloaded,
            0
        )
    }

    private fun buildStreamResponseList(contentModel: MixContentModel): List<Stream> {
        // Downloaded here means an OfflineContentDbCache entry exists. That entry's decrypted path
        // replaces the stream URL below.
        val offlineContentModel =
            OfflineContentDbCache.getInstance().getSingle(contentModel.id)
        val isDownloaded = offlineContentModel != null
        val streamResponseList: MutableList<Stream> = ArrayList()
        // When online, an active advert stream is queued ahead of the episode, giving [advert,
        // podcast]; offline gives [podcast]. The active flag is assumed to be non-null.
        if (NetworkUtils.isOnline(applicationContext) && OnDemandFragment.mixAdvert.active!!) {
            streamResponseList.add(MixContentUtil.getAdvertStream(OnDemandFragment.mixAdvert))
        }

        // With no content entry, the whole list is returned empty, including any advert already
        // added.
        val content = MixContentUtil.getContent(contentModel)
            ?: // no content
            return emptyList()

        //  audio podcast
        val podcast = PodcastStreamItem()
        // Destructuring is positional over the content class's component functions. url is
        // declared as var so that a downloaded file path can replace it.
        var (_, title, _, description, _, _, author, length, _, image, _, _, _, url) = content
        podcast.title = title
        podcast.author = author
        podcast.length = length.toString()
        if (isDownloaded) {
            url = offlineContentModel!!.decryptedPath
        }
        podcast.hlsUrl = url
        // The type tells the player whether the URL is a local file (Local) or a network stream
        // (HLS).
        podcast.type =
            if (isDownloaded) "Local" else "HLS"
        //Creating MetaData object to hold the episode description
        val meta = StreamMetadata()
        meta.description = description
        meta.setImage(image?.thumbnail)
        podcast.metadata = meta
        streamResponseList.add(podcast)
        return streamResponseList
    }

    override fun onStartPlayback() {
    }

    override fun onPlaybackError() {}
    override fun onResumePlayback() {
    }

    override fun onPausePlayback() {
    }

    override fun onStopPlayback() {
    }

    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType?): Boolean {
        // Returning false reports that this fragment has no stream data for any stream type.
        return false
    }

    override fun onCategoriesRetrieved(categories: List<CategoriesDataModel>) {
        // Only logs. The categories used by the filter sheet come from feed responses instead.
        Timber.d("Categories Retrieved")
    }

    override fun onCategorySelected(name: String, id: String) {
        // Reselecting the current category, compared ignoring case, does nothing. Any other choice
        // clears the list and the tags, shows that category as the only tag, and requests page 0
        // with the new id.
        if (categoryId.equals(id, true)) return
        setFetchingContent()
        resetData()
        categoryTagList.add(name)
        categoryTagAdapter?.notifyDataSetChanged()
        categoryId = id
        categoryName = name
        Timber.d("Category Filter ===> $name")
        // The loading flag is set without checking whether another request is running, so a
        // category change always issues its request.
        loading = true

        onDemandViewModel.getMixFeedMenu(
            mixTab.secondFeed,
            (requireActivity() as HomeActivity).searchQuery,
            nextPage,
            categoryId
        )
    }

    private fun scrollToTop() {
        binding.scrollView.fullScroll(View.FOCUS_UP)
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Clears the tags and the rows and restarts paging. It leaves categories untouched, so the
     * filter sheet keeps listing earlier categories.
     */
    private fun resetData() {
        selectedTag = null
        categoryTagList.clear()
        itemList.clear()
        parentItemAdapter.notifyDataSetChanged()
        nextPage = 0
    }

    private fun onFilterClick(homeActivity: HomeActivity) {
        // The sheet cannot be cancelled and reports the chosen category back to onCategorySelected
        // on this fragment.
        CatalogueCategoriesBottomSheet
            .newBuilder(homeActivity)
            .setCategories(categories)
            .setCategorySelectedListener(this)
            .setCancelable(false)
            .show()
    }

    fun onDefaultCategorySelected() {
        // Returns early when the active category id equals the tab's secondFeed, ignoring case.
        // Otherwise it clears the filter and reloads page 0 with a null category.
        if (mixTab.secondFeed.equals(categoryId, true)) return
        setFetchingContent()
        resetData()
        categoryId = null
        loading = true
        categoryName = null

        onDemandViewModel.getMixFeedMenu(
            mixTab.secondFeed,
            (requireActivity() as HomeActivity).searchQuery,
            nextPage,
            categoryId
        )
    }

    private fun notifyPlaybackProgress(progress: Long, playbackDuration: Long) {
        // Progress is tracked only for the row last recorded by a play or an item-change
        // broadcast.
        if (parentAdapterPosition == -1) return

        getPlaybackFragment()?.let {
            // Progress is copied onto the model only when the player was started from this mixed
            // tab. It is clamped to the duration, so 95000 ms against a 90000 ms duration stores
            // 90000.
            if (it.podcastId != null &&
                it.playingItemFragment == TelemetryOrigin.MixedTab.toString()) {
                if (itemList.size > parentAdapterPosition) {
                    itemList[parentAdapterPosition].childSegments.forEach { child ->
                        if (child.item?.meta?.content!![0].id == playingAudioItemId) {
                            child.item?.playbackProgress =
                                if (progress >= playbackDuration) playbackDuration else progress
                            child.item?.playbackDuration = playbackDuration
                        }
                    }
                }
            }
        }

        if (itemList.isEmpty() || itemList.size <= parentAdapterPosition) return
        // The progress is saved to the playback cache only while the player's podcastId is still
        // the item this list last saw playing. A switch to another item therefore does not
        // overwrite this entry.
        val currentItemId = playingAudioItemId ?: return
        if (getPlaybackFragment()?.podcastId != currentItemId) return

        val playback = MediaPlayback().apply {
            itemId = currentItemId
            playbackProgress =
                if (progress >= playbackDuration) playbackDuration else progress
            this.playbackDuration = playbackDuration
        }
        // Called on every progress callback, so the stored position follows playback as it runs.
        MediaPlaybackDbCache.getInstance().addOrUpdate(playback)

        val rv = binding.feedRecyclerView.findViewHolderForAdapterPosition(parentAdapterPosition)
            ?.itemView?.findViewById<RecyclerView>(R.id.child_recyclerview)
        val adapter = rv?.adapter
        val itemCount = adapter?.itemCount ?: 0

        // The cell is redrawn only when its child adapter is laid out and holds that position.
        if (itemCount <= childAdapterPosition) return

        val args = Bundle().apply {
            putLong(
                "progress",
                if (progress >= playbackDuration) playbackDuration else progress
            )
            putLong("duration", playbackDuration)
        }
        // The bundle is passed as a partial-bind payload holding the clamped progress and the
        // duration, so the adapter can update the progress alone instead of rebinding the whole
        // cell.
        adapter?.notifyItemChanged(childAdapterPosition, args)
    }



    companion object {
        /**
         * The argument keys here must match the ones onCreate reads (MIX_TAB_SETTING) and
         * setMemberApprovalRequired reads (TAB_SCREEN_TITLE).
         */
        fun newInstance(MixTab: MixedTabSettings, tabName: String): OnDemandAudioListFragment {
            return OnDemandAudioListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MIX_TAB_SETTING", MixTab)
                    putString("TAB_SCREEN_TITLE", tabName)
                }
            }
        }
    }

}
