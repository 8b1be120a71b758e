/*
 * Shows a paged list of news articles for one publication, fetched through CosmosViewModel and
 * narrowed by the activity's search query, a section or a subsection. onViewCreated registers the
 * observers, builds the list and then makes the first fetch. getAllSection restarts from page 1
 * and asks for the sections if none are held yet, while the endless scroll listener asks for later
 * pages. Every news reply reaches onGetNewsList through the newsResponse observer, which clears
 * the loading flag, appends the items and advances nextPage. Picking a category or closing the
 * filter chip changes the filter fields and restarts through onRefresh.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ArticleListAdapter
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.cosmos.ui.bottomsheet.NewsCategoriesBottomSheet
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosNewsListBinding
import za.co.immedia.alchemy.mix.listeners.NewsCategoryActionListener
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.ui.EndlessRecyclerViewScrollListener
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.browserIntent
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class CosmosNewsListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    NewsCategoryActionListener {
    /**
     * Assigned in onCreateView; every view-touching method below relies on it, so none may run
     * before that.
     */
    lateinit var binding: FragmentCosmosNewsListBinding
    private lateinit var sharedViewModel: SharedViewModel
    lateinit var cosmosViewModel: CosmosViewModel
    /**
     * True from the moment a news request is sent until onGetNewsList handles its reply; both
     * getAllSection and onLoadMore do nothing while it is set, so only one news request is
     * outstanding at a time.
     */
    var loading = false
    private lateinit var articleListAdapter: ArticleListAdapter
    /**
     * Page number sent with the next request. A refresh sets it to 1, and it grows only after a
     * non-empty page arrives; setNoResultsFound reads it to tell a first page from a later one.
     */
    var nextPage = 1

    /**
     * Sent as they are in every request, with an empty value meaning no filter. A category choice
     * sets one of the two and empties the other, and closing the chip empties both.
     */
    var section = ""
    var subsection = ""

    /**
     * Visible sections from the last sections reply. It stays null until one arrives, which keeps
     * the filter button inert and makes each refresh ask for sections again.
     */
    private var newsSectionResponse: ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem>? =
        null
    var publicationName = ""

    companion object {
        @JvmStatic
        fun newInstance(publicationName: String): CosmosNewsListFragment {
            val fragment = CosmosNewsListFragment()
            // Kept in the arguments bundle so the name is still there when the system recreates
            // the fragment; onCreate reads it back.
            fragment.arguments = Bundle().apply { putString("PUBLICATION_NAME", publicationName) }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty publication name.
        publicationName = arguments?.getString("PUBLICATION_NAME") ?: ""
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCosmosNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the observers must exist before the first fetch, and getAllSection
        // clears articleListAdapter, which setupRecyclerView creates.
        init()
        setupRecyclerView()
        getAllSection()
    }

    private fun init() {
        binding.swipeRefresh.setOnRefreshListener(this)
        cosmosViewModel =
            ViewModelProvider(this).get(CosmosViewModel::class.java)
        // A page the view model already holds was shown before the fragment was rebuilt; page 1 is
        // asked for again, so it is not added twice.
        val replayed = cosmosViewModel.newsResponse.value
        cosmosViewModel.newsResponse.observe(this.viewLifecycleOwner) {
            // A null reply always passes through, and onGetNewsList treats it as no results.
            if (it == null || it !== replayed) onGetNewsList(it)
        }
        cosmosViewModel.newsSectionResponse.observe(viewLifecycleOwner) {
            // Null or empty section replies are ignored, so the earlier list, or null, stays in
            // place.
            if (!it.isNullOrEmpty()) {
                onGetSections(it)
            }
        }
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // Closing the chip drops both filters and reloads from page 1.
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            section = ""
            subsection = ""
            onRefresh()
        }
        setupFilter()
    }

    private fun setupFilter() {
        (requireActivity() as HomeActivity).filter.setOnClickListener {
            // Until the sections have loaded there is nothing to filter by, so the tap does nothing.
            NewsCategoriesBottomSheet.newBuilder(baseActivity)
                .setCategories(newsSectionResponse ?: return@setOnClickListener)
                .setCategorySelectedListener(this)
                .setCancelable(false)
                .show()
        }
        (requireActivity() as HomeActivity).clearSearch.setOnClickListener {
            (requireActivity() as HomeActivity).clearSearchText()
        }
        // Whether a new query reloads the list is left to SharedViewModel.shouldFetch; when it
        // does, the list restarts from page 1 with the activity's current searchQuery.
        sharedViewModel.searchText.observe(viewLifecycleOwner) { query ->
            if (sharedViewModel.shouldFetch(requireActivity() as HomeActivity, query)) {
                onRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Binds the activity's shared filter and clear buttons to this fragment again on every resume.
        setupFilter()
    }

    override fun onPause() {
        super.onPause()


    }

    private fun onGetSections(result: NewsSectionResponse) {
        // Only the first sub-list is used; the observer's non-empty check guarantees index 0
        // exists. An item is kept only when hideInApp is exactly false, so a null flag hides it
        // too.
        newsSectionResponse = result[0].filter { (it.hideInApp == false) } as ArrayList<NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem>
        setHasOptionsMenu(true)
    }

    private fun setupRecyclerView() {
        articleListAdapter = ArticleListAdapter(arrayListOf()) { item, i ->
            val intent = Intent(requireContext(), CosmosNewsDetailActivity::class.java)
            // The detail screen gets both the key and the whole item.
            intent.putExtra("ARTICLE_KEY", item.key)
            intent.putExtra("ARTICLE_ITEM", item)
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            requireActivity().startActivity(intent)
        }
        binding.feedRecyclerView.adapter = articleListAdapter
        binding.feedRecyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        val linearLayoutManager = LinearLayoutManager(requireContext())
        binding.feedRecyclerView.layoutManager = linearLayoutManager
        binding.feedRecyclerView.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(linearLayoutManager) {
            // The listener's page argument is not used; nextPage is sent instead, so pages are
            // counted by replies that actually arrived rather than by scroll position.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                if (!loading) {
                    binding.loadingIndicator.visible()
                    loading = true
                    val excludedFields = listOf<String>(
                        "widgets", "related_articles",
                        "plain_text"
                    )
                    cosmosViewModel.getAllNews(
                        NewsGetAllRequest(
                            false,
                            excludedFields,
                            publicationName,
                            nextPage,
                            (requireActivity() as HomeActivity).searchQuery,
                            section,
                            subsection,
                            CosmosWidgetHelper.run{requireContext().getAccessToken()}
                        )
                    )
                }
            }
        })
    }

    /**
     * Despite its name this is the full refresh: it empties the list, goes back to page 1 and
     * fetches the first page. If a request is already in flight, the whole call is skipped.
     */
    private fun getAllSection() {
        if (!loading) {
            binding.swipeRefresh.isRefreshing = true
            articleListAdapter.clear()
            nextPage = 1
            loading = true
            setFetchingContent()
            // Sections are requested only while none are held, so later refreshes reuse the list
            // already loaded.
            if (newsSectionResponse == null) {
                cosmosViewModel.getAllSection(NewsSectionRequest(publicationName))
            }
            val excludedFields = listOf<String>(
                "widgets", "related_articles",
                "plain_text"
            )
            cosmosViewModel.getAllNews(
                NewsGetAllRequest(
                    false,
                    excludedFields,
                    publicationName,
                    nextPage,
                    (requireActivity() as HomeActivity).searchQuery,
                    section,
                    subsection,
                    CosmosWidgetHelper.run{requireContext().getAccessToken()}
                )
            )
        }
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.feedRecyclerView.gone()
        binding.emptyContainer.visible()

    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.gone()
        binding.feedRecyclerView.visible()
    }

    private fun onGetNewsList(response: NewsGetAllResponse?) {
        // Runs for every reply, empty or not, so loading is always released and both spinners
        // stop.
        loading = false
        binding.loadingIndicator.gone()
        binding.swipeRefresh.isRefreshing = false

        if (response != null && response.isNotEmpty()) {
            if (response.isNotEmpty()) {
                setNoErrorMessage()
                // When an AdMob key is configured, advert placeholder rows are mixed into the
                // page; otherwise the items are added unchanged.
                if (TenantConfig.admobRewindKey != null) {

                    // Interleave advert placeholders, making sure the page has at least one
                    val arr= arrayListOf<NewsGetAllResponse.NewsGetAllResponseItem>()
                    response.forEachIndexed { i, item ->
                        arr.add(item)
                        // An advert follows the item at index 3 and every index above 5 that
                        // divides by 3. A 10-item page (indices 0 to 9) gets adverts after indices
                        // 3, 6 and 9, giving 13 rows.
                        if (i != 0 && (i==3 || (i>5 && i%3==0))) {
                            arr.add(NewsGetAllResponse.NewsGetAllResponseItem(isAdvert = true))
                        }

                    }
                    // Only pages of one to three items have no index 3. For those, a single advert
                    // is appended at the end.
                    if (!arr.any {item -> item.isAdvert }) {
                        arr.add(NewsGetAllResponse.NewsGetAllResponseItem(isAdvert = true))
                    }

                    articleListAdapter.addItems(arr)
                } else {

                    articleListAdapter.addItems(response)
                }
                // An empty or null reply skips this, so the same page is asked for again on the
                // next scroll.
                nextPage = nextPage.plus(1)
            } else {
                setNoResultsFound()
            }
        } else {
            setNoResultsFound()
        }
    }


    private fun setNoResultsFound() {
        // On a later page an empty reply keeps the articles already shown and just stops paging.
        if (nextPage != 1) {
            return
        }
        binding.emptyContainer.visible()
        binding.feedRecyclerView.gone()
        binding.emptyView.setNoResultsFound()
        val searchQuery = (requireActivity() as HomeActivity).searchQuery
        if (searchQuery.isNotBlank()) {
            // The body text is followed by the query in single quotes; for the query rain the
            // message ends with 'rain'.
            val appendText = getString(R.string.no_search_results_found_body) + " \'" + searchQuery+"\'"
            binding.emptyView.setMessage(appendText)
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }
    override fun onRefresh() {
        getAllSection()
    }

    override fun onCategorySelected(parentItem: NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem) {
        // An item with no link filters the list in place. An item with a link opens it in the
        // browser and leaves the current filter and list untouched.
        if (parentItem.link.isNullOrEmpty()) {
            subsection = ""
            section = parentItem.id
            binding.chipSearchText.visible()
            binding.chipSearchText.text = parentItem.name
            onRefresh()
        } else {
            requireContext().browserIntent(parentItem.link)
        }
    }

    override fun onSubCategorySelected(section: NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem.Section) {
        if (section.link.isNullOrEmpty()) {
            // The parameter shadows the field, so this.section is needed to clear the field rather
            // than the parameter.
            this.section = ""
            subsection = section.id
            binding.chipSearchText.visible()
            binding.chipSearchText.text = section.name
            onRefresh()
        } else {
            requireContext().browserIntent(section.link)
        }
    }
}
