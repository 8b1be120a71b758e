/*
 * Shows one news article. The launching intent supplies a key and a summary item, and the header
 * is filled from that summary at once. Full detail is then requested through CosmosViewModel, and
 * when it arrives the header is filled again and a RecyclerView of body widgets is populated.
 * onStart runs one-time setup in the order init, setupViews, setupRecyclerView, callAPI; the
 * observer registered in init feeds onGetNewsDetailResponse, which appends to widgetItemsList, the
 * same list the adapter holds. Adapter callbacks route taps to image viewers, external links,
 * video players, related articles and login screens, while an options sheet shares, bookmarks or
 * changes article appearance.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import timber.log.Timber
import za.co.immedia.alchemy.FullScreenImageActivity
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.SwipeableImageActivity
import za.co.immedia.alchemy.cosmos.adapter.NewsDetailAdapter
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.cosmos.ui.bottomsheet.ArticleAppearanceBottomSheet
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.cosmos.viewmodel.UpdateViewModel
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentNewsDetailBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse.Widget
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.listeners.ArticleAppearanceActionListener
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.cosmos_utils.isArticleExist
import za.co.immedia.alchemy.utils.cosmos_utils.removeArticleFromBookmark
import za.co.immedia.alchemy.utils.cosmos_utils.saveArticleToDB
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleLineSpacing
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleTextSize
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.getArticleDateTime
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.showToast
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.utils.SharedPreferenceManager
import za.co.immedia.helperkit.utils.YouTubeHelper

class CosmosNewsDetailActivity : AppCompatActivity(), ArticleAppearanceActionListener {

    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * The adapter receives this exact list object, so widgets appended here in
     * onGetNewsDetailResponse show up once the adapter is notified; nothing in this class clears
     * it.
     */
    private val widgetItemsList = ArrayList<Widget>()
    /**
     * Set to true when a detail request is sent and back to false when any response arrives, even
     * a null one, so callAPI cannot send a second request while one is pending.
     */
    private var loading: Boolean = false
    private var newsItem: NewsGetAllResponseItem? = null
    /**
     * Holds -1 only until onCreate replaces it; getLong gives 0 when the extra is absent, and
     * callAPI requests detail only for positive keys.
     */
    private var newsKey: Long = -1
    private lateinit var newsAdapter: NewsDetailAdapter
    private lateinit var binding: FragmentNewsDetailBinding
    /**
     * Read once from the database in setupBookmarkIcon, then flipped by the sheet's add and remove
     * actions; its value decides which of those two actions the next sheet offers.
     */
    private var isBookmarked = false
    private lateinit var updateViewModel: UpdateViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentNewsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching intent must carry extras. ARTICLE_ITEM may still be absent, which leaves
        // newsItem null so the header shows nothing from the summary until the API response
        // arrives.
        newsItem = intent.extras!!.getSerializable(ARTICLE_ITEM) as NewsGetAllResponseItem?
        newsKey = intent.extras!!.getLong(ARTICLE_KEY)
    }

    override fun onStart() {
        super.onStart()

        if (!::cosmosViewModel.isInitialized) {
            // Setup runs only once per screen instance. A later onStart, after
            // returning from another screen, then skips re-adding the observer and re-requesting.
            init()
            // init must run first because it creates cosmosViewModel, the flag checked above, and
            // newsAdapter must exist before onGetNewsDetailResponse notifies it.
            setupViews()
            setupRecyclerView()
            callAPI()
        }
    }

    private fun init() {
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Runs after onCreate has set newsKey, which the bookmark lookup depends on.
        setupBookmarkIcon()
        updateViewModel = ViewModelProvider(this)[UpdateViewModel::class.java]
        cosmosViewModel = ViewModelProvider(this)[CosmosViewModel::class.java]
        // Each new detail value posted by the view model reaches onGetNewsDetailResponse; the
        // observer is bound to this activity's lifecycle.
        cosmosViewModel.newsDetailsResponse.observe(this) {
            onGetNewsDetailResponse(it)
        }
    }

    /**
     * Called twice per load: first with no argument, drawing only from the summary newsItem, then
     * with the API response, whose title, category and header image replace the summary's.
     */
    private fun setupViews(newsItemFromAPI: NewsDetailResponse? = null) {
        binding.tvTitle.text = newsItem?.title
        binding.tvNewsTitle.text = newsItem?.title

        // Set article text size
        binding.tvNewsTitle.setArticleTextSize(
            SharedPreferenceManager(this).getFloat("article_text_size") + 4f
        )

        // Set article line spacing
        binding.tvNewsTitle.setArticleLineSpacing(
            SharedPreferenceManager(this).getFloat("article_line_spacing")
        )

        // Category falls back in order: subsection name, then the first entry of sections, then
        // section; it is hidden when all are empty. For example, subsection null, sections [{name
        // ""}] and section "Sport" shows "Sport".
        if (newsItem?.subsection?.name.isNullOrEmpty().not()) {
            binding.tvCategory.text = newsItem?.subsection?.name
            binding.tvCategory.visible()
        } else {
            if (newsItem?.sections.isNullOrEmpty().not()) {
                if (newsItem?.sections!![0].name.isNullOrEmpty().not()) {
                    binding.tvCategory.text = newsItem?.sections!![0].name
                    binding.tvCategory.visible()
                } else {
                    if (newsItem?.section?.name.isNullOrEmpty().not()) {
                        binding.tvCategory.text = newsItem?.section?.name
                        binding.tvCategory.visible()
                    } else {
                        binding.tvCategory.gone()
                    }
                }
            } else {
                if (newsItem?.section?.name.isNullOrEmpty().not()) {
                    binding.tvCategory.text = newsItem?.section?.name
                    binding.tvCategory.visible()
                } else {
                    binding.tvCategory.gone()
                }
            }
        }

        if (newsItem?.images.isNullOrEmpty().not() && newsItem!!.images!![0].filepath.isNullOrEmpty()
                .not()
        ) {
            binding.ivNewsThumb.loadImage("https:" + newsItem!!.images!![0].filepath)
            binding.ivNewsThumb.setOnClickListener {
                val intent = Intent(this, FullScreenImageActivity::class.java)
                startActivity(intent.putExtra("ImageUrl", "https:" + newsItem!!.images!![0].filepath).setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT))
            }
            // With a caption, the info button opens the clImageInfo panel and hides itself, and
            // the close button reverses this; without a caption, the info button is hidden.
            if (newsItem!!.images!![0].description?.isEmpty() == false) {
                binding.tvNewsImageDesc.text = newsItem!!.images!![0].description
                binding.tvNewsImageSourceName.text = newsItem!!.images!![0].author
                binding.ivDescription.setOnClickListener {
                    binding.clImageInfo.visible()
                    binding.ivDescription.gone()
                }
                binding.ivDescriptionClose.setOnClickListener {
                    binding.clImageInfo.gone()
                    binding.ivDescription.visible()
                }
            } else {
                binding.ivDescription.gone()
            }
        }

        if (newsItem?.sponsor != null) {
            binding.tvSponsored.visible()
        } else {
            binding.tvSponsored.gone()
        }

        // Only the API pass reaches this block, and it repeats the summary logic above on the
        // fuller response so its values win.
        if(newsItemFromAPI != null){
            binding.tvTitle.text = newsItemFromAPI.title
            binding.tvNewsTitle.text = newsItemFromAPI.title

            if (newsItemFromAPI.subsection?.name.isNullOrEmpty().not()) {
                binding.tvCategory.text = newsItemFromAPI.subsection?.name
                binding.tvCategory.visible()
            } else {
                if (newsItemFromAPI.sections.isNullOrEmpty().not()) {
                    if (newsItemFromAPI.sections!![0].name.isNullOrEmpty().not()) {
                        binding.tvCategory.text = newsItemFromAPI.sections!![0].name
                        binding.tvCategory.visible()
                    } else {
                        if (newsItemFromAPI.section?.name.isNullOrEmpty().not()) {
                            binding.tvCategory.text = newsItemFromAPI.section?.name
                            binding.tvCategory.visible()
                        } else {
                            binding.tvCategory.gone()
                        }
                    }
                } else {
                    if (newsItemFromAPI.section?.name.isNullOrEmpty().not()) {
                        binding.tvCategory.text = newsItemFromAPI.section?.name
                        binding.tvCategory.visible()
                    } else {
                        binding.tvCategory.gone()
                    }
                }
            }

            // onGetNewsDetailResponse calls this only with a non-empty widget list, so index 0
            // exists. The header image stays only when that first widget is of type "image";
            // otherwise the whole header block is hidden, including any image loaded from the
            // summary.
            val type = newsItemFromAPI.widgets?.get(0)?.type
            if (type == "image") {
                if (newsItemFromAPI.images.isNullOrEmpty().not() && newsItemFromAPI.images!![0].filepath.isNullOrEmpty()
                        .not()
                ) {
                    binding.ivNewsThumb.loadImage("https:" + newsItemFromAPI.images!![0].filepath)
                    binding.ivNewsThumb.setOnClickListener {
                        val intent = Intent(this, FullScreenImageActivity::class.java)
                        startActivity(intent.putExtra("ImageUrl", "https:" + newsItemFromAPI.images!![0].filepath))
                    }
                    if (newsItemFromAPI.images!![0].description?.isEmpty() == false) {
                        binding.tvNewsImageDesc.text = newsItemFromAPI.images!![0].description
                        binding.tvNewsImageSourceName.text = newsItemFromAPI.images!![0].author
                        binding.ivDescription.setOnClickListener {
                            binding.clImageInfo.visible()
                            binding.ivDescription.gone()
                        }
                        binding.ivDescriptionClose.setOnClickListener {
                            binding.clImageInfo.gone()
                            binding.ivDescription.visible()
                        }
                    } else {
                        binding.ivDescription.gone()
                    }
                } else {
                    binding.clHeaderImage.gone()
                }
            } else {
                binding.clHeaderImage.gone()
            }
        }
    }

    /**
     * Publication name and content type fall back to empty strings. The key is passed as text, and
     * widgetItemsList is shared by reference. The lambdas follow in the adapter's parameter order.
     */
    private fun setupRecyclerView() {
        newsAdapter = NewsDetailAdapter(
            if (newsItem?.publication?.name != null) newsItem?.publication?.name!! else "",
            if (newsItem?.content_type != null) newsItem?.content_type!! else "",
            newsKey.toString(),
            widgetItemsList,
            { article, _ ->
                val intent = Intent(this, CosmosNewsDetailActivity::class.java)
                // A related article opens a fresh instance of this screen with a summary built
                // from the related item, holding its single image. section!! requires the related
                // article to carry a section.
                intent.putExtra(ARTICLE_KEY, article.key)
                intent.putExtra(
                    ARTICLE_ITEM, NewsGetAllResponse.NewsGetAllResponseItem(
                        key = article.key,
                        section = article.section!!,
                        subsection = article.subsection,
                        title = article.title,
                        images = listOf(
                            article.image
                        ),
                        featured_image = article.image
                    )
                )
                startActivity(intent.addFlags(FLAG_ACTIVITY_NEW_TASK))
            },
            { filePath ->
                val intent = Intent(this, FullScreenImageActivity::class.java)
                // The path is passed as given, with no "https:" prefix added here.
                startActivity(intent.putExtra("ImageUrl", filePath).setFlags(FLAG_ACTIVITY_NEW_TASK))
            }, { url ->
                val uri: Uri = Uri.parse(url)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                )
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
            }, { url ->
                val intent =
                    Intent(this, if (YouTubeHelper.isYoutubeUrl(url)) YouTubeVideoPlaybackActivity::class.java else VideoPlayerActivity::class.java)
                intent.putExtra("video_url", url)
                if (YouTubeHelper.isYoutubeUrl(url)) {
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    )
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }, {
                // A signed-in app user or a stored Cosmos user is sent to the Cosmos login; anyone
                // else gets the single-login register flow.
                if (AppHelper.getInstance().userSignedIn ||
                    AppHelper.getInstance().getCosmosUser(this) != null
                ) navigateToCosmosLoginScreen() else navigateToRegisterScreen()
            }, {
                navigateToCosmosRegisterScreen()
            }, { images, position ->
                val intent = Intent(this, SwipeableImageActivity::class.java)
                // images!! requires the adapter to pass a list. The map yields plain filepaths,
                // passed without a prefix, together with the tapped position, so the gallery opens
                // on that image.
                intent.putExtra(
                    "ImageList",
                    images!!.map { image -> image.filepath } as Serializable
                )
                startActivity(
                    intent.putExtra("ImagePosition", position).setFlags(FLAG_ACTIVITY_NEW_TASK)
                )
            }
        )
        binding.rvNewsDetail.adapter = newsAdapter
        binding.rvNewsDetail.layoutManager = LinearLayoutManager(this)
        // The list is normally still empty here; rows appear when the detail response is appended.
        newsAdapter.notifyDataSetChanged()
    }

    private fun callAPI() {
        // Skips the request while one is pending or when no usable key was passed.
        if (!loading && newsKey > 0) {
            loading = true
            cosmosViewModel.getNewsDetail(
                NewsDetailRequest(
                    1, newsKey, CosmosWidgetHelper.run{this@CosmosNewsDetailActivity.getAccessToken()}
                )
            )
        }
    }

    /**
     * These three login launches differ only in their flags: Cosmos login alone, plus
     * IS_SINGLE_LOGIN for registering from a widget, or plus IS_REGISTER_INTENT for the register
     * action.
     */
    private fun navigateToCosmosLoginScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.IS_COSMOS_LOGIN, true)
        startActivity(intent)
    }

    private fun navigateToRegisterScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.IS_SINGLE_LOGIN, true)
        intent.putExtra(LoginActivity.IS_COSMOS_LOGIN, true)
        startActivity(intent)
    }

    private fun navigateToCosmosRegisterScreen() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.putExtra(LoginActivity.IS_COSMOS_LOGIN, true)
        intent.putExtra(LoginActivity.IS_REGISTER_INTENT, true)
        startActivity(intent)
    }

    private fun onGetNewsDetailResponse(result: NewsDetailResponse?) {
        System.out.println(result)
        // Reset before any check so an empty or null response still lets callAPI send another
        // request.
        loading = false
        if (result != null && !result.widgets.isNullOrEmpty()) {
            if (result.widgets!!.isNotEmpty()) {
                setNoErrorMessage()
                initItemList(result)
                // With an ad key configured, an advert widget goes before the items at index 4 and
                // at each index above 6 divisible by 3 (9, 12, 15…). Ten widgets become twelve
                // items, with adverts before items 4 and 9.
                if (TenantConfig.admobRewindKey != null) {
                    val listWithAds = ArrayList<Widget>()
                    result.widgets!!.forEachIndexed { index, item ->
                        if (index != 0 && (index == 4 || (index > 6 && index % 3 == 0))) {
                            listWithAds.add(Widget(type = "advert"))
                        }
                        listWithAds.add(item)
                    }
                    // Lists shorter than five widgets get no advert from the loop, so one is
                    // appended at the end.
                    if (listWithAds.none { item -> item.type == "advert" }) {
                        listWithAds.add(Widget(type = "advert"))
                    }
                    widgetItemsList.addAll(listWithAds)
                    // The range starts at 0 and spans the whole list, matching a list that was
                    // empty before this response.
                    newsAdapter.notifyItemRangeInserted(0, widgetItemsList.size)
                } else {
                    widgetItemsList.addAll(result.widgets!!)
                    newsAdapter.notifyItemRangeInserted(0, result.widgets!!.size)
                }
                // Runs after the list is filled, so the header pass reads the same response whose
                // first widget decides the header image.
                setupViews(result)
            } else {
                setNoResultsFound()
            }
        } else {
            setNoResultsFound()
        }
    }

    /**
     * Fills the subtitle and author rows from the detail response, which the summary item lacks.
     */
    private fun initItemList(newsDetailResponse: NewsDetailResponse) {
        if (newsDetailResponse.title2.isNullOrEmpty()
                .not()
        ) {
            binding.tvNewsTitle2.text =
                newsDetailResponse.title2
            // Subtitles use the stored size plus 2, two less than the main title in setupViews.
            binding.tvNewsTitle2.setArticleTextSize(
                SharedPreferenceManager(this).getFloat("article_text_size") + 2f
            )
            binding.tvNewsTitle2.setArticleLineSpacing(
                SharedPreferenceManager(this).getFloat("article_line_spacing")
            )
            binding.tvNewsTitle2.visible()
        } else {
            binding.tvNewsTitle2.gone()
        }
        if (newsDetailResponse.title3.isNullOrEmpty()
                .not()
        ) {
            binding.tvNewsTitle3.text =
                newsDetailResponse.title3
            binding.tvNewsTitle3.setArticleTextSize(
                SharedPreferenceManager(this).getFloat("article_text_size") + 2f
            )
            binding.tvNewsTitle3.setArticleLineSpacing(
                SharedPreferenceManager(this).getFloat("article_line_spacing")
            )
            binding.tvNewsTitle3.visible()
        } else {
            binding.tvNewsTitle3.gone()
        }
        // The author row is hidden only when both the author object and the authors list are null.
        if (newsDetailResponse.author == null && newsDetailResponse.authors == null) {
            binding.clAuthor.gone()
        } else {
            // If author is null, authors must be non-null to reach this point, so the !! holds.
            // The author object is preferred; the authors list is used only when author is null
            // and the list is non-empty. If both are empty, the name is set to null.
            if (newsDetailResponse.author != null || newsDetailResponse.authors!!.isEmpty()) {
                binding.tvAuthorName.text = newsDetailResponse.author?.name
                // The date is set only for a positive modified value, so a 0 or negative timestamp
                // leaves the date view untouched.
                newsDetailResponse.modified?.let {
                    if (it > 0) {
                        binding.tvNewsDate.text = getArticleDateTime(it)
                    }
                }
                if (newsDetailResponse.author?.image != null
                    && newsDetailResponse.author?.image?.filepath != null
                    && newsDetailResponse.author?.image?.filepath?.isEmpty() == false
                ) {
                    // The checks above guarantee a non-empty filepath, so the empty-string
                    // fallback is never used.
                    binding.ivNewsAuthor.loadImage("https:" + (newsDetailResponse.author?.image?.filepath
                            ?: "")
                    )
                } else {
                    binding.ivNewsAuthor.gone()
                }
            } else {
                // Only the first listed author is shown, with no photo.
                binding.tvAuthorName.text = newsDetailResponse.authors!![0]
                newsDetailResponse.modified?.let {
                    if (it > 0) {
                        binding.tvNewsDate.text = getArticleDateTime(it)
                    }
                }
                binding.ivNewsAuthor.gone()
            }
            binding.clAuthor.visible()
        }
    }

    /**
     * Keeps the progress bar visible and the article body hidden.
     */
    private fun setNoResultsFound() {
        binding.loadingProgressBar.visible()
        binding.nsvNewsContent.gone()
    }

    /**
     * Hides the progress bar and shows the article body once a response with widgets has arrived.
     */
    private fun setNoErrorMessage() {
        binding.loadingProgressBar.gone()
        binding.nsvNewsContent.visible()
    }

    /**
     * The home item is consumed without acting; back navigation comes from the toolbar listener
     * set in init.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupBookmarkIcon() {
        DbHelper.getInstance().newsArticleDto()
        // The bookmark state is fixed from the database here, once per screen instance.
        if (isArticleExist(newsKey)) {
            isBookmarked = true
        }
        // The sheet is rebuilt on every tap, so it always offers add or remove according to the
        // current isBookmarked.
        binding.ivOptions.setOnClickListener {
            val builder = ActionsBottomSheetDialog.newBuilder(this)

            builder.add(
                title = R.string.share_article,
                iconRes = R.drawable.ic_article_share,
                useDefaultStyle = true
            ) {
                val title = newsItem?.title ?: ""
                val baseURL = getString(R.string.NEWS_APP_BASE_URL)
                val link = newsItem?.pub_url
                // Share text is the title, a blank line, then the base URL joined directly to
                // pub_url; for example "T", "B" and "/x" give "T\n\nB/x".
                val share = "$title\n\n$baseURL$link"
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                shareIntent.putExtra(Intent.EXTRA_TEXT, share)
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                startActivity(Intent.createChooser(shareIntent, null))
            }

            if (!isBookmarked) {
                builder.add(
                    title = R.string.add_to_bookmark,
                    iconRes = R.drawable.ic_bookmark,
                    useDefaultStyle = true
                ) {
                    // Saving requires the summary item, so newsItem!! assumes ARTICLE_ITEM was
                    // passed.
                    saveArticleToDB(newsKey, newsItem!!)
                    isBookmarked = true
                    showToast(
                        this,
                        getString(R.string.bookmark_add_success_alert)
                    )
                    // Publishes the new bookmark state through UpdateViewModel after the database
                    // write.
                    updateViewModel.updateBoolean(isBookmarked)
                }
            } else {
                builder.add(
                    title = R.string.remove_from_bookmark,
                    iconRes = R.drawable.ic_bookmark_fill,
                    useDefaultStyle = true
                ) {
                    removeArticleFromBookmark(newsKey)
                    isBookmarked = false
                    showToast(
                        this,
                        getString(R.string.bookmark_remove_success_alert)
                    )
                    updateViewModel.updateBoolean(isBookmarked)
                }
            }
            builder.add(
                title = R.string.article_appearance,
                iconRes = R.drawable.ic_article_appearance,
                useDefaultStyle = true
            ) {
                // This activity is the listener, so a change made in the sheet comes back through
                // onArticleAppearanceUpdated.
                ArticleAppearanceBottomSheet.newBuilder(this)
                    .setArticleAppearanceActionListener(this)
                    .show()
            }
            builder.show()
        }
    }

    /**
     * Reapplies stored sizing to the main title only, using the stored size plus 2 rather than
     * setupViews' plus 4. The subtitles keep their old values, and the adapter redraws every row.
     */
    override fun onArticleAppearanceUpdated() {
        binding.tvNewsTitle.setArticleTextSize(
            SharedPreferenceManager(this).getFloat("article_text_size") + 2f
        )
        binding.tvNewsTitle.setArticleLineSpacing(
            SharedPreferenceManager(this).getFloat("article_line_spacing")
        )
        newsAdapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    companion object {
        /**
         * Intent extra keys; callers must put the article key as a Long and the summary item as a
         * Serializable under these names.
         */
        const val ARTICLE_KEY = "ARTICLE_KEY"
        const val ARTICLE_ITEM = "ARTICLE_ITEM"
    }
}
