/*
 * Shows the user's bookmarked articles as a list inside HomeActivity, or an empty view when there
 * are none. onViewCreated builds the adapter, then loads; it also reloads whenever the
 * activity-scoped UpdateViewModel's updateBoolean emits. Each load turns stored NewsArticleEntity
 * rows into NewsGetAllResponseItem objects for ArticleListAdapter. Tapping a row opens
 * CosmosNewsDetailActivity.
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
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ArticleListAdapter
import za.co.immedia.alchemy.cosmos.viewmodel.UpdateViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosOfflineNewsListBinding
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.cosmos_utils.getBookmarkedArticleList
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class CosmosOfflineNewsListFragment : BaseFragment() {

    private lateinit var binding: FragmentCosmosOfflineNewsListBinding
    /**
     * Starts as an empty ArrayList so the cast to ArrayList in the first getOfflineNews call
     * succeeds.
     */
    private var articleList: List<NewsArticleEntity> = ArrayList()
    private lateinit var articleListAdapter: ArticleListAdapter

    companion object {
        fun getInstance() = CosmosOfflineNewsListFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCosmosOfflineNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // setupRecyclerView must come before getOfflineNews, which uses the lateinit
        // articleListAdapter; in the reverse order the first load would throw
        // UninitializedPropertyAccessException.
        setupRecyclerView()
        getOfflineNews()
    }

    // Bookmarks' title stands in Home's toolbar only while it shows; Home's own comes back when it leaves.
    override fun onStart() {
        super.onStart()
        (activity as HomeActivity).supportActionBar?.title = getString(R.string.menu_bookmark)
    }

    override fun onStop() {
        super.onStop()
        (activity as HomeActivity).supportActionBar?.title = requireActivity().title
    }

    private fun init() {
        val updateViewModel = ViewModelProvider(requireActivity()).get(UpdateViewModel::class.java)
        // The emitted value is ignored; any emission means "reload". LiveData hands an already-set
        // value to a new observer once the view starts, so the list can load twice on entry. Tying
        // the observer to viewLifecycleOwner drops it when the view is destroyed.
        updateViewModel.updateBoolean.observe(viewLifecycleOwner) {
            getOfflineNews()
        }
    }

    private fun getOfflineNews() {
        (articleList as ArrayList<NewsArticleEntity>).clear()
        articleList = getBookmarkedArticleList()

        // The adapter is cleared here too, so un-bookmarking the last article removes rows already
        // on screen.
        if (articleList.isEmpty()) {
            articleListAdapter.clear()
            setNoResultsFound()
        } else {
            setNoErrorMessage()
            // Only the nine fields copied below reach each displayed item. Order is kept: three
            // bookmarks give three rows in the same order as getBookmarkedArticleList returns
            // them.
            val newsItems = ArrayList<NewsGetAllResponseItem>()
            for (article in articleList) {
                val title = article.newsItem.title
                val content_type = article.newsItem.content_type
                val subsection = article.newsItem.subsection
                val sections = article.newsItem.sections
                val section = article.newsItem.section
                val images = article.newsItem.images
                val sponsor = article.newsItem.sponsor
                val key = article.newsItem.key
                val count_video = article.newsItem.count_video

                val newsItemResponse = NewsGetAllResponseItem(
                    content_type = content_type,
                    count_video = count_video,
                    images = images,
                    key = key,
                    section = section,
                    sections = sections,
                    sponsor = sponsor,
                    subsection = subsection,
                    title = title
                )
                newsItems.add(newsItemResponse)
            }
            // Clearing before addItems makes each reload replace the list rather than append to
            // it.
            articleListAdapter.clear()
            articleListAdapter.addItems(newsItems)
        }
    }

    private fun setupRecyclerView() {
        // The key is sent both on its own and inside the whole item. putExtra accepts the item, so
        // NewsGetAllResponseItem is Serializable or Parcelable.
        articleListAdapter = ArticleListAdapter(ArrayList()) { newItem, i: Int ->
            val newsDetailIntent = Intent(context, CosmosNewsDetailActivity::class.java)
            newsDetailIntent.putExtra("ARTICLE_KEY", newItem.key)
            newsDetailIntent.putExtra("ARTICLE_ITEM", newItem)
            startActivity(newsDetailIntent)
        }

        binding.recyclerView.adapter = articleListAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setNoErrorMessage() {
        binding.emptyView.gone()
        binding.recyclerView.visible()
    }

    /**
     * Hides the list and fills the empty view with bookmark-specific title and body text.
     */
    private fun setNoResultsFound() {
        binding.emptyView.visible()
        binding.recyclerView.gone()
        binding.emptyView.setNoResultsFound()
        binding.emptyView.setTitle(R.string.no_bookmarks_found)
        binding.emptyView.setMessage(R.string.no_content_found_body)
    }
}
