/*
 * Shows one category's child video segments in a three-column grid, paged and optionally filtered
 * by a search query shown in a closable chip. onCreate reads the intent extras, then init binds
 * the view model observers, setupRecyclerView wires the adapter and scroll paging, and
 * getVideoList requests the first page. Each request sets loading and passes nextPage; the
 * observer appends the first segment's children to childrenList, which the adapter shares, and
 * advances nextPage. Tapping a child opens MixItemVideoActivity with the child, its parent
 * segment, the query and the feed id.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.FragmentOnDemandListBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.ondemand.adapter.VideoChildViewAllAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ViewAllVideoListActivity : BaseActivity() {

    lateinit var onDemandViewModel: OnDemandViewModel
    private lateinit var videoChildViewAllAdapter: VideoChildViewAllAdapter
    private lateinit var binding: FragmentOnDemandListBinding
    private lateinit var parent: MixFeedMenuModel.Segment
    private var title: String = ""
    /**
     * The same list instance the adapter displays; it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private var childrenList: ArrayList<MixFeedMenuModel.Segment.ChildSegment> = arrayListOf()
    /**
     * True while a page request is pending; it stops the scroll listener from requesting again and
     * is cleared by either observer.
     */
    var loading = false
    /**
     * Zero-based page sent with the next request; advanced only after a non-empty result.
     */
    var nextPage = 0
    /**
     * Server totalCount of the latest result; paging stops once childrenList reaches it.
     */
    var totalVideoItems = 0
    var categoryId: String = ""
    var searchedQuery = ""
    private var feedId : String = ""
    /**
     * Set when the search chip is closed mid-request, so the next result to arrive, fetched for
     * the old query, is discarded once.
     */
    private var dropNextResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each of the four extras must be present; a missing one throws at the !! here.
        categoryId = intent.getStringExtra("categoryId")!!
        feedId = intent.getStringExtra("feed")!!
        title = intent.getStringExtra("title")!!
        searchedQuery = intent.getStringExtra("search")!!
        binding = FragmentOnDemandListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        init()
        setupRecyclerView()
        getVideoList()
    }

    private fun init() {
        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        // A value already held by the view model belongs to an earlier instance of this screen.
        var replayed: MixFeedMenuModel? = onDemandViewModel.mixFeedMenuModel.value
        // Only the first delivery can match replayed, since replayed is cleared after any
        // delivery; a null value is never skipped by that check.
        onDemandViewModel.mixFeedMenuModel.observe(this,
            { mixFeedMenuModel ->
                if (mixFeedMenuModel != null && mixFeedMenuModel === replayed) {
                    // Already shown before; page 0 is requested again for this instance.
                } else if (dropNextResult) {
                    dropNextResult = false
                } else {
                    onGetSBCVideoData(mixFeedMenuModel)
                }
                replayed = null
            })
        // An unapproved member gets no menu result, so loading ends here instead.
        onDemandViewModel.mMemberApproval.observe(this) {
            loading = false
            setNoResultsFound()
        }
        if (searchedQuery.isNotEmpty()){
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        }else{
            binding.chipSearchText.gone()
        }
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            // Only a request still in flight needs dropping; if nothing is loading the flag stays
            // false.
            dropNextResult = loading
            childrenList.clear()
            videoChildViewAllAdapter.notifyDataSetChanged()
            // Reset paging so the unfiltered list restarts at page 0 in an emptied grid.
            nextPage=0
            searchedQuery=""
            getVideoList()
        }
    }

    private fun getVideoList() {
        loading = true
        setFetchingContent()
        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visibility = View.VISIBLE
    }
    private fun setupRecyclerView() {
        videoChildViewAllAdapter =
            VideoChildViewAllAdapter(childrenList) { child ->
                val mixContentModels = MixContentModel()
                mixContentModels.id = child.id
                mixContentModels.publishedAt = ""
                mixContentModels.premium = false
                mixContentModels.featured = false
                mixContentModels.sponsored = false
                mixContentModels.contentType = "Video"
                val image = Image()
                image.original = child.image
                image.thumbnail = child.thumbImage
                val content = Content()
                content.id = child.id
                content.title = child.title
                content.author = ""
                content.length = 0
                content.image = image
                val contents = ArrayList<Content>()
                contents.add(content)
                val meta = Meta()
                meta.content = contents
                meta.description = child.description
                mixContentModels.meta = meta
                val intent = Intent(this, MixItemVideoActivity::class.java)
                    .putExtra("child", child)
                // parent is assigned before any child reaches the adapter, so a tapped item can
                // read it.
                startActivity(intent.putExtra("parent", parent)
                    .putExtra("search", searchedQuery)
                    .putExtra("feed",feedId))
            }
        binding.rvSbcList.adapter = videoChildViewAllAdapter
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvSbcList.layoutManager = layoutManager
        binding.rvSbcList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fetch the next page once the end of the list is reached
                if (!loading && childrenList.size < totalVideoItems &&
                    layoutManager.findLastVisibleItemPosition() >= childrenList.size - 1) {
                    // Example: with 30 of 45 items loaded and position 29 visible, page nextPage
                    // is requested; at 45 of 45 nothing more is fetched.
                    getVideoList()
                }
            }
        })
    }

    private fun onGetSBCVideoData(result: MixFeedMenuModel?) {
        loading = false
        when (result) {
            null -> {
                setNoResultsFound()
            }
            else -> {
                // An empty segments list is treated like no result, leaving nextPage and
                // totalVideoItems unchanged.
                if(result.segments.isNotEmpty()){
                    totalVideoItems = result.totalCount
                    // Only the first segment is used; its children are appended, so results from
                    // successive pages accumulate.
                    parent = result.segments[0]
                    childrenList.addAll(result.segments[0].childSegments)
                    videoChildViewAllAdapter.notifyDataSetChanged()
                    setNoErrorMessage()
                    nextPage += 1
                }else{ setNoResultsFound() }
            }
        }
    }

    /**
     * Changes only the empty view's state; the container's visibility is left as it was.
     */
    private fun setNoResultsFound() {
        binding.emptyView.setNoResultsFound()
    }

    /**
     * Called once items exist, hiding the fetching and empty area and revealing the grid.
     */
    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.rvSbcList.visibility = View.VISIBLE
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
    }

    companion object {
        fun getInstance(): ViewAllVideoListActivity {
            return ViewAllVideoListActivity()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate behaves as back.
        if(item.itemId == android.R.id.home)
        {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
