/*
 * Shows a three-column, paged grid of audio items for one category, optionally filtered by a
 * search query, and opens a detail screen when an item is tapped. onCreate reads the arguments set
 * by newInstance. onViewCreated hides the host action bar, registers the view model observer,
 * builds the adapter and scroll listener, then requests page 0. Each page the view model publishes
 * goes to onGetSBCAudioData, which appends its children to childrenList, the list the adapter was
 * given, and advances nextPage. The loading flag stops the scroll listener from requesting another
 * page until the previous response arrives.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioViewAllListBinding
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.ondemand.adapter.AudioChildViewAllAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ViewAllAudioListFragment : BaseFragment() {

    private var categoryId: String = ""
    private var title: String = ""
    private lateinit var binding: FragmentOnDemandAudioViewAllListBinding
    /**
     * Records whether the host action bar was showing when the view was built, so onStart and
     * onStop toggle it only in that case.
     */
    private var wasToolbarVisible = false

    lateinit var onDemandViewModel: OnDemandViewModel
    private var searchedQuery = ""
    /**
     * This same list object is passed to the adapter and then changed in place with addAll and
     * clear, each followed by notifyDataSetChanged, so the field is never reassigned.
     */
    private var childrenList = ArrayList<MixFeedMenuModel.Segment.ChildSegment>()

    /**
     * Set before each request and cleared when a response arrives; nextPage is the index of the
     * next page to request, and totalAudioItems is the server's total from the last non-empty
     * page.
     */
    var loading = false
    var nextPage = 0
    var totalAudioItems = 0
    private lateinit var audioChildViewAllAdapter: AudioChildViewAllAdapter
    private lateinit var parent: MixFeedMenuModel.Segment
    private lateinit var mixTab: MixedTabSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string arguments fall back to empty strings; an empty searchedQuery hides the
        // chip but is still passed to the request as-is.
        title = requireArguments().getString("ARG_TITLE", "")
        categoryId = requireArguments().getString("ARG_CATEGORY_ID", "")
        searchedQuery = requireArguments().getString("ARG_SEARCH_QUERY", "")
        // These casts throw if the keys are absent, so the fragment must be created through
        // newInstance.
        mixTab = requireArguments().getSerializable("ARG_MIX_TAB") as MixedTabSettings
        parent = requireArguments().getSerializable("ARG_PARENT") as MixFeedMenuModel.Segment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnDemandAudioViewAllListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is HomeActivity; the bar is hidden only if it was showing.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }
        binding.toolbar.title = title
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The adapter must exist before a response reaches onGetSBCAudioData or the chip's close
        // listener, since both call notifyDataSetChanged on it; audioLIst then issues the first
        // request.
        init()
        setupRecyclerView()
        audioLIst()
    }

    private fun init() {
        // Scoped to this fragment, so the view model and its last value outlive a rebuilt view,
        // which is why the replayed check below exists.
        onDemandViewModel = ViewModelProvider(this)[OnDemandViewModel::class.java]
        // A page the view model already holds was shown before the fragment was rebuilt; page 0 is
        // asked for again below, so it is not added twice.
        val replayed = onDemandViewModel.mixFeedMenuModel.value
        onDemandViewModel.mixFeedMenuModel.observe(viewLifecycleOwner) {
            // A null value still reaches the handler, which clears loading and shows the
            // no-results message.
            if (it == null || it !== replayed) onGetSBCAudioData(it)
        }
        if (searchedQuery.isNotEmpty()) {
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        } else
            binding.chipSearchText.gone()
        // Closing the chip restarts from the unfiltered first page: the list is emptied, the page
        // counter reset to 0 and the query dropped before requesting.
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            childrenList.clear()
            audioChildViewAllAdapter.notifyDataSetChanged()
            nextPage = 0
            searchedQuery = ""
            audioLIst()
        }
    }

    private fun audioLIst() {
        // Setting loading first keeps the scroll listener from requesting the same page while this
        // one is in flight.
        loading = true
        setFetchingContent()
        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visible()
    }

    private fun setupRecyclerView() {
        // mixTab and parent are lateinit and read in onCreate from the arguments newInstance
        // sets.
        audioChildViewAllAdapter =
            AudioChildViewAllAdapter(mixTab,parent,childrenList) {
                // Builds a minimal MixContentModel from the tapped child: one Content entry
                // carrying its id, title and images, with every flag false and empty or zero
                // placeholders elsewhere.
                val mixContentModel = MixContentModel()
                mixContentModel.id = it.id
                mixContentModel.publishedAt = ""
                mixContentModel.premium = false
                mixContentModel.featured = false
                mixContentModel.sponsored = false
                mixContentModel.contentType = "Audio"
                val contentImageData = Image()
                contentImageData.original = it.image
                contentImageData.thumbnail = it.thumbImage
                val contentData = Content()
                contentData.id = it.id
                contentData.title = it.title
                contentData.author = ""
                contentData.length = 0
                contentData.image = contentImageData
                val arrayListContentData = java.util.ArrayList<Content>()
                arrayListContentData.add(contentData)
                val meta = Meta()
                meta.content = arrayListContentData
                meta.description = it.description
                mixContentModel.meta = meta
                // The click handler reads the parent field when tapped, so it sees the segment
                // from the latest page; the last argument is true unless the tab's UI is EBOOK.
                loadFragment(
                    MixItemFragment.newInstance(
                        mixTab,
                        searchedQuery,
                        mixContentModel,
                        if (parent.title.isNullOrEmpty()) "" else parent.title!!,
                        it,
                        itemPosition = 0,
                        parent,
                        mixTab.ui != MixUI.EBOOK
                    )
                )
            }

        binding.rvSBCParent.adapter = audioChildViewAllAdapter

        val layoutManager =
            GridLayoutManager(requireContext(), 3)

        binding.rvSBCParent.layoutManager = layoutManager

        binding.rvSBCParent.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Request the next page once the last loaded item is shown and more remain
                    if (!loading && layoutManager.itemCount < totalAudioItems
                        && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1
                    ) {
                        // For example, with totalAudioItems 45 and 20 items loaded, showing
                        // position 19 requests nextPage 1; once 45 are loaded the count check
                        // fails and paging stops. Unlike audioLIst, this path does not show the
                        // fetching placeholder.
                        loading = true
                        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
                    }
                }
            }
        )
    }

    /**
     * Only segments[0] is used. A non-empty page records totalCount, replaces parent, appends its
     * children, hides the placeholder and advances nextPage; an empty or null page leaves nextPage
     * unchanged.
     */
    private fun onGetSBCAudioData(mixFeedMenuModel: MixFeedMenuModel?) {
        loading = false
        mixFeedMenuModel?.let {
            if (it.segments.isNotEmpty()) {
                totalAudioItems = it.totalCount
                parent = it.segments[0]
                childrenList.addAll(it.segments[0].childSegments)
                audioChildViewAllAdapter.notifyDataSetChanged()
                setNoErrorMessage()
                nextPage++
            } else
                setNoResultsFound()
        } ?: setNoResultsFound()
    }

    private fun setNoResultsFound() {
        // Only the message changes; emptyContainer's visibility is left as is, so the message
        // shows only while the container is still visible from setFetchingContent.
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.gone()
        binding.rvSBCParent.visible()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            mixTab: MixedTabSettings,
            searchedQuery: String,
            categoryId: String,
            title: String,
            parent: MixFeedMenuModel.Segment
        ): ViewAllAudioListFragment {
            // All five values go into the argument bundle, which the system keeps across
            // recreation, and onCreate reads them back with the same keys.
            val fragment = ViewAllAudioListFragment()
            val bundle = Bundle()
            bundle.putString("ARG_TITLE", title)
            bundle.putString("ARG_CATEGORY_ID", categoryId)
            bundle.putString("ARG_SEARCH_QUERY", searchedQuery)
            bundle.putSerializable("ARG_PARENT", parent)
            bundle.putSerializable("ARG_MIX_TAB", mixTab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up item is consumed here and returns true so it is not handled further.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadFragment(fragment: Fragment) {
        // add rather than replace keeps this fragment under the new one, and addToBackStack(null)
        // lets Back return to it; the animations are enter, exit, pop-enter and pop-exit in that
        // order.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .add(R.id.frame_container, fragment)
            .addToBackStack(null).commit()
    }

    override fun onStop() {
        super.onStop()
        // Gives the host its action bar back whenever this fragment stops, only if it was showing
        // to begin with.
        if (wasToolbarVisible)
            (activity as HomeActivity).supportActionBar?.show()
    }

    override fun onStart() {
        super.onStart()
        // Hides the bar again on return, mirroring onStop.
        if (wasToolbarVisible)
            (activity as HomeActivity).supportActionBar?.hide()
    }

}
