/*
 * Shows a paged three-column grid of mixed on-demand items for one category, optionally filtered
 * by a search query, and opens each item according to its content type. Pages come from
 * OnDemandViewModel: audioLIst requests page nextPage, the observer onGetSBCAudioData appends that
 * page's children to childrenList, and the scroll listener asks for the next page until
 * totalAudioItems is reached. Audio plays through the activity's PlaybackFragment.
 * playingAudioItemId tracks the playing cell and is kept in step by broadcasts received between
 * onCreate and onDestroy and by the RewindPlayerStateListener progress callbacks. Premium items go
 * through a login prompt and a subscription check before they open, and the activity's action bar
 * is hidden while this screen is shown and shown again in onStop.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo

import timber.log.Timber

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioViewAllListBinding
import za.co.immedia.alchemy.dlc.database.MediaPlaybackDbCache
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.MediaPlayback
import za.co.immedia.alchemy.mix.ui.OnDemandFragment
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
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
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.YouTubeHelper

/**
 * Must be hosted by HomeActivity, because the view callbacks cast activity to it for the action
 * bar and drawer toggle.
 */
class ViewAllAudioTodayFragment : BaseFragment(), RewindPlayerStateListener {

    /**
     * Entry point for a tapped item once any premium checks have passed. Items without a content
     * type are ignored. Any other cell still flagged as playing is cleared first, so at most one
     * cell shows the playing state. For audio, the item's playing flag as it stands when this runs
     * decides the action: false pauses the player and true starts this item.
     */
    fun openContent(model: MixContentModel, position: Int) {
        val contentType = model.contentType ?: return

        val playingAudioItemPosition = getPlayingAudioItemPosition()
        if (playingAudioItemPosition != -1 && position != playingAudioItemPosition) {
            notifyAudioItemChange(playingAudioItemPosition, false)
        }

        if (contentType == "Audio") {
            if (!model.playing) {
                pauseAudio()
            } else {
                viewMixItemInAudioPlayer(model)
            }
        } else {
            openNonAudioContent(model, contentType)
        }
    }

    /**
     * "Web" and "File" share the URL path, and unknown content types do nothing.
     */
    private fun openNonAudioContent(model: MixContentModel, contentType: String) {
        when (contentType) {
            "Web", "File" -> openWebContent(model)
            "Image" -> viewImage(model)
            "GIF" -> viewGif(model)
            "Video" -> playVideo(model)
            else -> {
            }
        }
    }

    /**
     * PDFs, detected by mime type, open in the in-app PDF viewer, and anything else opens in the
     * activity's custom tab. A missing URL, content or mime type shows a toast and returns before
     * telemetry, so the Viewed event is posted only after a launch.
     */
    private fun openWebContent(model: MixContentModel) {
        val content = MixContentUtil.getContent(model)
        val contentUrl = MixContentUtil.getContentUrl(content)

        if (contentUrl == null || content == null || content.mimeType == null) {
            Toast.makeText(
                getApplicationContext(),
                R.string.toast_unable_to_open_url,
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // mimeType was checked for null just above, which is what the !! relies on.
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
            baseActivity.customTabsIntent.launchUrl(requireActivity(), Uri.parse(contentUrl))
        }

        MixContentUtil.postTelemetry(
            mixTab, TelemetryOriginAction.Viewed, model.id,
            TelemetryOrigin.MixedContentItem, requireActivity()
        )
    }


    companion object {
        /**
         * The bundle keys set here must match the ones onCreate reads back, and both serializable
         * arguments are required there.
         */
        @JvmStatic
        fun newInstance(
            mixTab: MixedTabSettings,
            searchedQuery: String,
            categoryId: String,
            title: String,
            parent: Segment
        ): ViewAllAudioTodayFragment {
            val bundle = Bundle()
            val fragment = ViewAllAudioTodayFragment()
            bundle.putString("ARG_TITLE", title)
            bundle.putString("ARG_CATEGORY_ID", categoryId)
            bundle.putString("ARG_SEARCH_QUERY", searchedQuery)
            bundle.putSerializable("ARG_PARENT", parent)
            bundle.putSerializable("ARG_MIX_TAB", mixTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * True once this fragment has hidden the activity's action bar, so onStop knows to show it
     * again.
     */
    private var wasToolbarVisible: Boolean = false

    /**
     * Handed to the adapter when it is created and only ever changed in place (addAll, clear),
     * each change followed by a notify call; it is never reassigned.
     */
    private var childrenList: ArrayList<Segment.ChildSegment> = arrayListOf()
    /**
     * Total item count reported by the server for the category; the scroll listener stops
     * requesting pages once childrenList reaches it.
     */
    var totalAudioItems: Int = 0
    /**
     * True while a page request is in flight. audioLIst sets it and onGetSBCAudioData clears it,
     * which keeps the scroll listener from requesting the same page twice.
     */
    var loading: Boolean = false
    /**
     * Zero-based index of the next page to request. It rises only after a non-empty page arrives
     * and is reset to 0 when the search chip is closed.
     */
    var nextPage: Int = 0
    /**
     * Passed to the adapter and the options sheet; set from the arguments, then replaced by the
     * first segment of each loaded page.
     */
    private lateinit var parent: Segment
    private var title: String = ""
    var searchedQuery: String = ""
    var categoryId: String = ""


    private lateinit var binding: FragmentOnDemandAudioViewAllListBinding
    private lateinit var audioChildViewAllAdapter: AudioViewAllTodayAdapter
    lateinit var onDemandViewModel: OnDemandViewModel


    /**
     * Content id (meta.content[0].id) of the audio item taken as playing, or null before any play.
     * It is set when this fragment starts an item, when a broadcast reports an item playing, or
     * when a reload finds the player already on an item in the list.
     */
    private var playingAudioItemId: String? = null
    private val previousPlayingAudioItemPosition = -1

    /**
     * Last playing state from a broadcast or a reload; when it is true, viewMixItemInAudioPlayer
     * stops the current playback before starting a new item.
     */
    private var isPlayingAudio = false
    private lateinit var mixTab: MixedTabSettings

    /**
     * Keeps the playing flags of the loaded cells in step with the player while the fragment
     * exists.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if (intent.action == null) {
                return
            }

            // The item-changed and pause branches return inside themselves, and unknown actions
            // return too. The playback-started and resume branches are empty, so only those two
            // fall through to the stream-type check below.
            when (intent.action) {
                "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED" -> {
                    val mixItemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID")
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false)
                    if (isPlayingAudio) {
                        playingAudioItemId = mixItemId
                    }

                    // Matches on the item's own id. An id outside the loaded pages changes
                    // nothing. A not-playing report clears the cell's flag but leaves
                    // playingAudioItemId as it was.
                    var position = -1
                    for (i in 0 until childrenList.size) {
                        val item = childrenList[i].item
                        if (item!!.id == mixItemId) {
                            position = i
                            item.playing = isPlayingAudio
                            break
                        }
                    }
                    if (position == -1) {
                        return
                    }
                    audioChildViewAllAdapter.notifyItemChanged(position)
                    return
                }
                "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started" -> {
                }
                "za.co.immedia.fabrik.icorafm.action_resume" -> {
                }
                "za.co.immedia.fabrik.icorafm.action_pause" -> {
                    // On pause the tracked cell loses its playing flag; notifyAudioItemChange
                    // ignores -1 when no cell is found.
                    val position = getPlayingAudioItemPosition()
                    notifyAudioItemChange(position, false)
                    return
                }
                else -> return
            }

            // Reached only after a playback-started or resume broadcast. When the player is on a
            // podcast or advert stream, the tracked cell is marked playing again.
            if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType) {
                val position = getPlayingAudioItemPosition()
                notifyAudioItemChange(position, true)
            }
        }
    }

    /**
     * Linear search of the loaded items for the one whose first content entry has
     * playingAudioItemId. It returns -1 when nothing is tracked or the item is not in the loaded
     * pages; for example, a tracked id matching the third child returns 2.
     */
    fun getPlayingAudioItemPosition(): Int {
        if (playingAudioItemId == null) {
            return -1
        }
        val size = childrenList.size
        for (i in 0 until size) {
            val playingAudioItemId = playingAudioItemId
            val item = childrenList[i].item
            // Items without meta or content yield null here and so never match the non-null
            // tracked id.
            val id = item?.meta?.content?.get(0)?.id
            if (playingAudioItemId == id) {
                return i
            }
        }
        return -1
    }

    /**
     * Sets one cell's playing flag and rebinds only that cell. Because -1 is a no-op, callers can
     * pass the result of getPlayingAudioItemPosition directly.
     */
    private fun notifyAudioItemChange(position: Int, playing: Boolean) {
        if (position == -1) {
            return
        }
        val item = childrenList[position].item
        if (item != null) {
            item.playing = playing
        }
        audioChildViewAllAdapter.notifyItemChanged(position)
    }

    /**
     * Reads the arguments and registers the broadcast receiver for the fragment's whole life;
     * onDestroy unregisters it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            title = arguments?.getString("ARG_TITLE", "") ?: ""
            searchedQuery = arguments?.getString("ARG_SEARCH_QUERY", "") ?: ""
            categoryId = arguments?.getString("ARG_CATEGORY_ID", "") ?: ""
            // These casts need both extras present, which newInstance always supplies.
            mixTab = arguments?.getSerializable("ARG_MIX_TAB") as MixedTabSettings
            parent = arguments?.getSerializable("ARG_PARENT") as Segment
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_CHANGED")
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started")
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action_resume")
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action_pause")
        registerReceiver(broadcastReceiver, intentFilter)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering a receiver that is not registered raises IllegalArgumentException; here it
        // is printed and ignored.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOnDemandAudioViewAllListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the activity's own action bar so only this fragment's toolbar shows, and remembers
        // doing so for onStop.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
        binding.toolbar.title = title
        // Gives the toolbar's first child, taken as the navigation button, an accessibility label.
        val navView = binding.toolbar.getChildAt(0)
        navView?.contentDescription = getString(R.string.content_description_navigate_back)
        // Before going back, re-enables the drawer indicator and removes the up arrow on the
        // activity's toggle.
        binding.toolbar.setNavigationOnClickListener {
            (activity as HomeActivity).actionBarDrawerToggle.setDrawerIndicatorEnabled(true)
            (activity as HomeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
            (activity as HomeActivity).actionBarDrawerToggle.syncState()
            requireActivity().onBackPressed()
        }
        // Order matters: init creates the view model that audioLIst calls, and setupRecyclerView
        // creates the adapter that the observer and chip listener update. LiveData delivers to
        // this view-lifecycle observer only once the view is started, which is after this method
        // returns.
        init()
        setupRecyclerView()
        audioLIst()
    }

    override fun onResume() {
        super.onResume()
        // Hides the bar again on return, since onStop shows it when the screen is left.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
    }

    private fun init() {
        // Scoped to this fragment, so the view model and its LiveData outlive the fragment's view.
        onDemandViewModel = ViewModelProvider(this).get(
            OnDemandViewModel::class.java
        )
        onDemandViewModel.mixFeedMenuModel.observe(viewLifecycleOwner) { onGetSBCAudioData(it) }
        if (searchedQuery.isNotEmpty()) {
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        } else {
            binding.chipSearchText.gone()
        }

        // Closing the chip drops the filter: it clears the loaded items, resets paging and the
        // query, and loads page 0 of the unfiltered category.
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            childrenList.clear()
            audioChildViewAllAdapter.notifyDataSetChanged()
            nextPage = 0
            searchedQuery = ""
            audioLIst()
        }
    }

    /**
     * Requests page nextPage for the category and the current query. The result arrives through
     * the mixFeedMenuModel observer registered in init.
     */
    private fun audioLIst() {
        loading = true
        setFetchingContent()
        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
    }

    /**
     * Shows the fetching state in the empty container; setNoErrorMessage hides the container once
     * items arrive.
     */
    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        // The first lambda handles a tapped cell and the trailing lambda opens the options sheet
        // for an item.
        audioChildViewAllAdapter =
            AudioViewAllTodayAdapter(childrenList, parent, mixTab, { child, position ->
                var isPremiumContent = false

                // For premium items a signed-out user is shown the login dialog, yet the flow
                // still continues to the subscription check below.
                if (MixContentUtil.isPremiumContent(child.item!!)) {
                    isPremiumContent = true
                    if (MixContentUtil.isNotLoggedIn(requireContext())) {
                        MixContentUtil.showLoginDialog(
                            R.string.sign_in_to_view_premium_content,
                            baseActivity
                        )
                    }
                }

                if (!isPremiumContent) {
                    openContent(child.item!!, position)
                } else {
                    // Without Google Play services a premium item is not opened and nothing
                    // further happens.
                    if (App.isGooglePlayServicesAvailable())
                        SubscriptionHelper.checkSubscription(requireActivity()) {
                            if (it) {
                                openContent(child.item!!, position)
                            } else {
                                // A user without a subscription gets the purchase sheet instead of
                                // the content.
                                SubscriptionPurchaseBottomSheet.newBuilder(requireActivity() as AppCompatActivity)
                                    .setOnDismissDialogListener(object : OnDismissDialogListener {
                                        override fun onDismiss() {
                                            // The user may have subscribed from the sheet
                                            SubscriptionHelper.checkSubscription(requireActivity()) { subscribed ->
                                                if (subscribed) {
                                                    openContent(child.item!!, position)
                                                }
                                            }
                                        }
                                    }).show()
                            }
                        }
                }

            }) { item, position, holder ->
                MixContentUtil.createOptionsSheetOnDemand(
                    mixTab,
                    item,
                    parent,
                    holder,
                    baseActivity
                )
            }
        binding.rvSBCParent.adapter = audioChildViewAllAdapter
        val layoutManager =
            GridLayoutManager(requireContext(), 3)
        binding.rvSBCParent.layoutManager = layoutManager
        binding.rvSBCParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the last item comes into view
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Example: with totalAudioItems 25, 20 items loaded and cell 19 as the last
                // visible cell, the next page is requested. With all 25 loaded, or with a request
                // in flight, nothing happens.
                if (!loading && childrenList.size < totalAudioItems && lastVisibleItemPosition == childrenList.size - 1) {
                    audioLIst()
                }
            }
        })
    }

    /**
     * Observer for each page result; loading is cleared first so later pages can still be
     * requested after a failure. A null or empty result shows no results and leaves nextPage
     * unchanged. Otherwise only the first segment is used: its children are appended, a playing
     * item is re-marked, the list is shown and nextPage advances.
     */
    private fun onGetSBCAudioData(mixFeedMenuModel: MixFeedMenuModel?) {
        loading = false
        if (mixFeedMenuModel == null) {
            setNoResultsFound()
            return
        }
        if (mixFeedMenuModel.segments.isNotEmpty()) {
            totalAudioItems = mixFeedMenuModel.totalCount
            parent = mixFeedMenuModel.segments[0]
            childrenList.addAll(mixFeedMenuModel.segments[0].childSegments)
            audioChildViewAllAdapter.notifyDataSetChanged()
            // Runs after the append so that a newly loaded cell the player is already on gets its
            // flag.
            checkIfAudioIsPlayingOnReload()
            setNoErrorMessage()
            ++nextPage
        } else {
            setNoResultsFound()
        }
    }

    /**
     * Only changes the empty view's message; the container stays as setFetchingContent left it.
     */
    private fun setNoResultsFound() {
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.rvSBCParent.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up/home menu item goes back, like the toolbar navigation button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .add(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    override fun onStop() {
        super.onStop()
        // Undoes the hiding done in onViewCreated and onResume, but only if one of them hid the
        // bar.
        if (wasToolbarVisible) {
            (activity as HomeActivity).actionBarDrawerToggle.setDrawerIndicatorEnabled(true)
            (activity as HomeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
            (activity as HomeActivity).actionBarDrawerToggle.syncState()
            (activity as HomeActivity).supportActionBar?.show()
        }
    }

    /**
     * Starts an audio item in the shared PlaybackFragment. The order is: stop current playback,
     * check the network, broadcast the new id, show the playback bar, register for progress,
     * configure the fragment, build the streams and start.
     */
    private fun viewMixItemInAudioPlayer(model: MixContentModel) {
        val playbackFragment = getPlaybackFragment()
        if (playbackFragment == null) {
            Toast.makeText(getApplicationContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT)
                .show()
            return
        }

        // Stops whatever is playing so that the new stream list replaces it.
        if (isPlayingAudio || playbackFragment.isPlaying()) {
            playbackFragment.stopPlayback()
        }

        val downloaded = MixDownloadUtil.isDownloaded(model)
        // A downloaded item plays from its local file, so only streaming needs a connection. The
        // Retry action runs this whole method again.
        if (!downloaded && !NetworkUtils.isOnline(getApplicationContext())) {
            Snackbar.make(binding.root, R.string.network_connectivity_error, Snackbar.LENGTH_SHORT)
                .setAction("RETRY") { viewMixItemInAudioPlayer(model) }.show()
            return
        }

        // Announces the new playing content id to other receivers and stores it here, so
        // getPlayingAudioItemPosition finds this cell for progress updates.
        val intent = Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID")
        intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta!!.content!![0].id)
        sendBroadcast(intent)
        playingAudioItemId = model.meta!!.content!![0].id

        val showPlaybackContainerIntent = Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
        showPlaybackContainerIntent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true)
        sendBroadcast(showPlaybackContainerIntent)

        val rewindMediaPlayer = RewindMediaPlayerJ.getInstance()
        // Registers this fragment for player callbacks; playbackProgress below is the one that
        // does work.
        rewindMediaPlayer.addPodcastPlayerStateListener(this, mixTab.secondFeed, true)

        playbackFragment.setPodcastId(model.meta!!.content!![0].id)
        playbackFragment.setMixTab(mixTab)
        playbackFragment.setPlayingItemFragment(TelemetryOrigin.MixedTab.toString())

        // The list may start with an advert, and the same list goes to the fragment and to
        // startPlayback.
        val streams = buildStreamResponseList(model)
        playbackFragment.setAudioStreamResponseList(streams)
        requireContext().setAudioPlayingScreen(
            "feedId",
            mixTab.secondFeed + "false"
        )
        playbackFragment.startPlayback(streams, false, downloaded, 0)

    }

    private fun pauseAudio() {
        // Does nothing when no PlaybackFragment is present.
        val playbackFragment = getPlaybackFragment() ?: return
        playbackFragment.pausePlayback()
    }

    private fun getPlaybackFragment(): PlaybackFragment? {
        // Returns null while detached; otherwise returns the activity's fragment tagged
        // "PlaybackFragment", or null when none has been added.
        return if (activity == null) {
            null
        } else requireActivity().supportFragmentManager
            .findFragmentByTag("PlaybackFragment") as PlaybackFragment?
    }

    /**
     * GIFs play in PlayerActivity as a one-entry URI list, using that activity's list action.
     */
    private fun viewGif(model: MixContentModel) {
        val content = MixContentUtil.getContent(model)
        if (content == null) {
            Toast.makeText(
                getApplicationContext(),
                R.string.toast_unable_to_open_content,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val uri = MixContentUtil.getContentUrl(content)
        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("uri_list", arrayOf(uri))
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }


    /**
     * Opens the image pager with one photo, the content title and the meta description, with save
     * and share turned off. Viewed telemetry is posted after the launch.
     */
    private fun viewImage(model: MixContentModel) {
        val content = MixContentUtil.getContent(model)
        if (content == null) {
            Toast.makeText(
                getApplicationContext(),
                R.string.toast_unable_to_open_content,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val meta = model.meta
        val uri = MixContentUtil.getContentUrl(content)
        val intent = Intent(requireActivity(), ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", content.title)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", arrayOf(uri))
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", meta?.description)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", false)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", false)
        startActivity(intent)

        MixContentUtil.postTelemetry(
            mixTab, TelemetryOriginAction.Viewed, model.id,
            TelemetryOrigin.MixedContentItem, requireActivity()
        )
    }


    /**
     * A copy found in the offline cache plays from its decrypted file in VideoPlayerActivityV2.
     * Otherwise the content URL is needed: YouTube URLs use the YouTube player and others the
     * generic one. Audio is paused on both launch paths, but not when the URL is missing.
     */
    private fun playVideo(model: MixContentModel) {
        val offlineContent =
            OfflineContentDbCache.getInstance().getSingle(model.id)
        if (offlineContent != null) {
            pauseAudio()
            Timber.d("Playing video offline")
            val intent = Intent(requireActivity(), VideoPlayerActivityV2::class.java)
            intent.putExtra("za.co.immedia.alchemy.extra.FILE_PATH", offlineContent.decryptedPath)
            intent.putExtra(
                "za.co.immedia.alchemy.extra.TITLE",
                MixContentUtil.getTitle(requireActivity(), model)
            )
            startActivity(intent)
            return
        }
        val uri = MixContentUtil.getContentUrl(model)
        if (uri == null) {
            Toast.makeText(
                getApplicationContext(),
                R.string.toast_unable_to_play_video,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        pauseAudio()
        val clazz =
            if (YouTubeHelper.isYoutubeUrl(uri)) YouTubeVideoPlaybackActivity::class.java else VideoPlayerActivity::class.java
        val intent = Intent(requireActivity(), clazz)
        intent.putExtra("video_url", uri)
        intent.putExtra("video_id", model.id)
        if (YouTubeHelper.isYoutubeUrl(uri)) {
            // CLEAR_TOP with SINGLE_TOP makes an existing YouTube player activity in the task,
            // with anything above it cleared, receive this intent instead of a new instance
            // stacking up.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }

    /**
     * Builds the play list for one item. An active advert comes first, but only when online. The
     * item follows, pointing at the decrypted offline file typed "Local" when downloaded,
     * otherwise at the content URL typed "HLS". Example: online, advert active, not downloaded
     * gives [advert, HLS item]; offline and downloaded gives [Local item]. An item with no content
     * gives an empty list, with any advert dropped too.
     */
    private fun buildStreamResponseList(model: MixContentModel): List<Stream> {
        val offlineContent =
            OfflineContentDbCache.getInstance().getSingle(model.id)
        val isOfflinePlayback = offlineContent != null

        val list = ArrayList<Stream>()

        if (NetworkUtils.isOnline(getApplicationContext())) {
            if (OnDemandFragment.mixAdvert.active!!) {
                list.add(MixContentUtil.getAdvertStream(OnDemandFragment.mixAdvert))

            }
        }

        val singleStreamResponse = PodcastStreamItem()

        val content = MixContentUtil.getContent(model) ?: return emptyList()

        // Positional destructuring: only title, description, author, duration, image and
        // contentUrl are kept.
        val (_, title, _, description, _, _, author, duration, _, image, _, _, _, contentUrl) = content
        var url = contentUrl
        singleStreamResponse.title = title
        singleStreamResponse.author = author
        singleStreamResponse.length = duration.toString()
        if (isOfflinePlayback && offlineContent != null) {
            url = offlineContent.decryptedPath
        }
        singleStreamResponse.hlsUrl = url
        singleStreamResponse.type = if (isOfflinePlayback) "Local" else "HLS"
        val metadata = StreamMetadata()
        metadata.description = description
        metadata.image = image?.thumbnail
        singleStreamResponse.metadata = metadata

        list.add(singleStreamResponse)

        return list
    }

    /**
     * Player progress is applied to whichever loaded cell is tracked as playing.
     */
    override fun playbackProgress(
        progress: Long,
        playbackDuration: Long
    ) {
        notifyPlaybackProgress(getPlayingAudioItemPosition(), progress, playbackDuration)
    }

    /**
     * Skips items not in the list and zero progress. Progress is clamped to the duration, so
     * 185000 against 180000 is stored as 180000. It is saved as a MediaPlayback record through
     * MediaPlaybackDbCache and mirrored onto the item. playingAudioItemId is non-null here because
     * a position other than -1 requires it.
     */
    private fun notifyPlaybackProgress(
        position: Int,
        playbackProgress: Long,
        playbackDuration: Long
    ) {
        if (position == -1 || playbackProgress == 0L) {
            return
        }
        val mediaPlayback = MediaPlayback()
        mediaPlayback.itemId = playingAudioItemId!!
        mediaPlayback.playbackProgress =
            if (playbackProgress >= playbackDuration) playbackDuration else playbackProgress
        mediaPlayback.playbackDuration = playbackDuration
        MediaPlaybackDbCache.getInstance().addOrUpdate(mediaPlayback)
        val item = childrenList[position].item
        item!!.playbackProgress =
            if (playbackProgress >= playbackDuration) playbackDuration else playbackProgress
        item.playbackDuration = playbackDuration

        // The payload lets the adapter tell a progress refresh apart from a full rebind of the
        // cell.
        audioChildViewAllAdapter.notifyItemChanged(
            position,
            "playback_progress_update"
        )
    }
/**
 * After each page load, reattaches to a player already playing an item in the list: it registers
 * for callbacks with mixTab.feed, records the id and marks that cell playing. If the player is
 * idle or the id is not loaded, nothing changes.
 */
private fun checkIfAudioIsPlayingOnReload() {
    val playbackFragment = getPlaybackFragment()
    if (playbackFragment == null || !playbackFragment.isPlaying() || playbackFragment.getPodcastId() == null) {
        return
    }

    val podcastId = playbackFragment.getPodcastId()

    for (i in childrenList.indices) {
        val item = childrenList[i].item
        val id = item?.meta?.content?.get(0)?.id  // Safely access nested properties

        if (id == podcastId) {
            val rewindMediaPlayer = RewindMediaPlayerJ.getInstance()
            rewindMediaPlayer.addPodcastPlayerStateListener(this, mixTab.feed, false)

            isPlayingAudio = true
            playingAudioItemId = podcastId  // Set the playing audio ID
            notifyAudioItemChange(i, true)  // Notify about the item change
            return  // Exit once the podcast is found
        }
    }
}

    /**
     * Only playbackProgress does work; checkForStreamData returns false and the remaining
     * callbacks are empty.
     */
    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType): Boolean {
        return false
    }

    override fun onStopPlayback() {

    }

    override fun onPlaybackError() {
    }

    override fun onStartPlayback() {
    }

    override fun onPausePlayback() {
    }

    override fun onResumePlayback() {
    }


}
