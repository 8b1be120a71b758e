/*
 * Shows a paged list of on-demand video segments for one mix tab, fetched through
 * OnDemandViewModel and filtered by the home activity's search query. onViewCreated wires the
 * observers in init and builds the adapter over the shared itemList. It then calls getVideoList,
 * which clears everything and requests page 0. Each observed result reaches onGetSBCVideoData,
 * which appends the segments and advances nextPage. Scrolling to the bottom of the
 * NestedScrollView requests the next page while the reported total exceeds the listed count, and
 * the loading flag stops overlapping requests. A search change from the activity-scoped
 * SharedViewModel, or a pull to refresh, restarts the list from page 0.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.net.HttpURLConnection

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioVideoListBinding
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoParentItemAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.ui.DisplayUtil

class OnDemandVideoListFragment: BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page index sent with the next request; it is reset to 0 on reload and raised only after a
     * non-empty page is appended.
     */
    private var nextPage = 0
    private lateinit var onDemandViewModel: OnDemandViewModel
    /**
     * Set when a request starts and cleared when its result is observed; the scroll listener
     * fetches nothing while it is true.
     */
    private var loading = false
    private lateinit var mixTab: MixedTabSettings
    private lateinit var parentItemAdapter: OnDemandVideoParentItemAdapter
    private val itemList = ArrayList<MixFeedMenuModel.Segment>()
    /**
     * Total count reported by the last non-empty page, compared with the adapter's count to decide
     * whether more pages remain.
     */
    private var totalVideoItems = 0
    private lateinit var binding: FragmentOnDemandAudioVideoListBinding
    private lateinit var sharedViewModel: SharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            // mixTab is assigned only when arguments exist; newInstance always supplies them, and
            // every later read of mixTab.feed needs this assignment.
            mixTab = requireArguments().getSerializable(MIX_TAB_SETTING) as MixedTabSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnDemandAudioVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull to refresh stays off until onGetSBCVideoData re-enables it, so the first load
        // cannot be restarted midway.
        binding.refreshView.isEnabled = false
        binding.refreshView.setOnRefreshListener(this)
        // init must run before getVideoList, which calls onDemandViewModel, and setupRecyclerView
        // must run before it because getVideoList reads parentItemAdapter.
        init()
        setupRecyclerView()
        getVideoList()
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        // Clearing this owner's observers first keeps repeated resumes from stacking several
        // observers that would each trigger a refresh.
        sharedViewModel.searchText.removeObservers(viewLifecycleOwner)
        sharedViewModel.searchText.observe(viewLifecycleOwner) {
            if (sharedViewModel.shouldFetch(requireActivity() as HomeActivity, it)) {
                onRefresh()
            }
        }
    }

    private fun init() {
        val params = binding.loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
        // Lifts the loading indicator above the playback bar while that bar is shown.
        if((baseActivity as HomeActivity).isShowingPlaybackBar) {
            params.bottomMargin = DisplayUtil.dpToPx(baseActivity, R.dimen.playback_bar_height)
        } else {
            params.bottomMargin = 0
        }

        onDemandViewModel = ViewModelProvider(this)[OnDemandViewModel::class.java]
        onDemandViewModel.mixFeedMenuModel.observe(viewLifecycleOwner) {
            onGetSBCVideoData(it)
        }
        onDemandViewModel.errorResponse.observe(viewLifecycleOwner) {
            errorResponse(it!!)
        }
    }

    private fun errorResponse(errorModel: ChatsViewModel.ErrorModel) {
        // Only status 403 is handled, by broadcasting the force_sign_out action; any other status
        // is ignored here.
        when(errorModel.status) {
            HttpURLConnection.HTTP_FORBIDDEN -> {  // forbidden (403)
                val signOutIntent = Intent("force_sign_out")
                sendBroadcast(signOutIntent)
            }
        }
    }

    private fun getVideoList() {
        binding.refreshView.isEnabled = false
        binding.refreshView.isRefreshing = true
        // The count is read before itemList is cleared, so the removal notice spans the rows
        // currently shown.
        val removedCount = parentItemAdapter.itemCount
        itemList.clear()
        parentItemAdapter.notifyItemRangeRemoved(0, removedCount)
        nextPage = 0
        totalVideoItems = 0
        loading = true
        setFetchingContent()
        // Requests page 0 with the current search query; the result arrives through the
        // mixFeedMenuModel observer set up in init.
        onDemandViewModel.getMixFeedMenu(mixTab.feed, (requireActivity() as HomeActivity).getSearchQuery(), nextPage)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.feedRecyclerView.gone()
        binding.emptyContainer.visible()

    }

    private fun setupRecyclerView() {
        parentItemAdapter = OnDemandVideoParentItemAdapter(
            itemList,
            { child, parent ->
                startActivity(
                    Intent(requireContext(), MixItemVideoActivity::class.java)
                        .putExtra("child", child)
                        .putExtra("search", (requireActivity() as HomeActivity).getSearchQuery())
                        .putExtra("parent", parent)
                        .putExtra("feed", mixTab.feed)
                )
            },
            {
                startActivity(
                    Intent(requireContext(), ViewAllVideoListActivity::class.java)
                        .putExtra("categoryId", it.id)
                        .putExtra("title", it.title)
                        .putExtra("search", (requireActivity() as HomeActivity).getSearchQuery())
                        .putExtra("feed", mixTab.feed)
                )
            }
        )
        binding.feedRecyclerView.adapter = parentItemAdapter
        val mLayoutManager = LinearLayoutManager(requireContext())
        binding.feedRecyclerView.layoutManager = mLayoutManager
        // Loads the next page once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            if (binding.scrollView.getChildAt(
                    binding.scrollView.childCount - 1
                ).bottom - (binding.scrollView.height + binding.scrollView.scrollY) == 0) {
                if (!loading) {
                    // For example, with totalVideoItems 30 and 20 items listed, page nextPage is
                    // requested; once the counts are equal, scrolling requests nothing more.
                    if (totalVideoItems > parentItemAdapter.itemCount) {
                        loading = true
                        binding.loadingIndicator.show()
                        onDemandViewModel.getMixFeedMenu(mixTab.feed, (requireActivity() as HomeActivity).getSearchQuery(), nextPage)
                    }
                }
            }
        })
    }

    private fun onGetSBCVideoData(result: MixFeedMenuModel?) {
        // The flag is cleared and the indicators are reset before the result is checked, so even a
        // null result lets the next scroll fetch again.
        loading = false
        binding.loadingIndicator.hide()
        binding.refreshView.isEnabled = true
        binding.refreshView.isRefreshing = false
        // A null result switches to the no-results view even when earlier pages are already
        // listed.
        if (result == null) {
            setNoResultsFound()
            return
        }

        if (result.segments.isNotEmpty()) {
            setNoErrorMessage()
            totalVideoItems = result.totalCount
            itemList.addAll(result.segments)
            parentItemAdapter.notifyDataSetChanged()
            // Only a non-empty page advances the page index, so an empty page leaves both nextPage
            // and totalVideoItems unchanged.
            nextPage++
        } else if (itemList.isEmpty()) {
            // An empty page shows the no-results view only when nothing is listed yet.
            setNoResultsFound()
        }
    }

    private fun setNoResultsFound() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyView.setNoResultsFound()
        // With a non-blank query the message ends with the query in quotes; for example, the query
        // jazz gives the body text followed by 'jazz'.
        if ((requireActivity() as HomeActivity).getSearchQuery().isNotBlank()) {
            binding.emptyView.setMessage(
                getString(R.string.no_search_results_found_body) + " '" + (requireActivity() as HomeActivity).getSearchQuery() + "'"
            )
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }

    private fun setNoErrorMessage() {
        binding.feedRecyclerView.visible()
        binding.emptyContainer.gone()
    }

    /**
     * Both pull to refresh and a qualifying search change land here, and each reloads from page 0.
     */
    override fun onRefresh() {
        getVideoList()
    }

    companion object {
        private const val MIX_TAB_SETTING = "MIX_TAB_SETTING"
        private const val TAB_SCREEN_TITLE = "TAB_SCREEN_TITLE"

        /**
         * Packs the tab settings as a Serializable, together with the tab name, into the arguments
         * that onCreate reads back.
         */
        fun newInstance(MixTab: MixedTabSettings, tabName: String) =
            OnDemandVideoListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(MIX_TAB_SETTING, MixTab)
                    putString(TAB_SCREEN_TITLE, tabName)
                }
            }
    }
}
