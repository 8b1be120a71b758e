/*
 * Turns the widget list of a news-detail response into RecyclerView rows, one row per widget.
 * getItemViewType maps each widget's type string to a WIDGET_* code. onCreateViewHolder inflates a
 * binding and builds a holder for that code. onBindViewHolder casts the holder back and passes it
 * the widget together with the click callbacks it needs. Several codes share the iono layout and
 * IONOViewHolder, so all three methods must be kept in step. Apart from its constructor arguments
 * the adapter holds no state, and every user action leaves through the callback lambdas.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.cosmos.adapter.widget.GalleryViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.IONOViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.InfoBlockViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.InstaViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.LinkBarViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.NoAccessViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.PollViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.PremiumNoAccessViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.QuoteViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.RelatedArticleViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.TweetViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.WebRenderViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.WidgetImageViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.WidgetTextViewHolder
import za.co.immedia.alchemy.cosmos.adapter.widget.YouTubeViewHolder
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetErrorBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetHrBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetImageBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetInfoBlockBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetNoAccessBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetNoneBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetPremiumNoAccessBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetQuoteBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetRelatedArticleBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetTextBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetWebRenderBinding
import za.co.immedia.alchemy.databinding.NewsDetailWidgetYoutubeBinding
import za.co.immedia.alchemy.mix.ui.holders.MixAdvertViewHolder
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.helperkit.helper.AppHelper

/**
 * itemList is only read by position and is never changed here, so the row count and row types
 * follow it exactly. publicationName reaches only the two no-access holders, contentType is only
 * compared with "premium", and newsKey is passed only to WebRenderViewHolder.
 */
class NewsDetailAdapter(
        private val publicationName: String,
        private val contentType: String,
        private val newsKey: String,
        private val itemList: List<NewsDetailResponse.Widget>,
        private val relatedItemClick:
            (item: NewsDetailResponse.Widget.Data.Article, position: Int) -> Unit,
        private val imageClick: (url: String) -> Unit,
        private val webClick: (url: String) -> Unit,
        private val youtubeClick: (url: String) -> Unit,
        private val signInClick: () -> Unit,
        private val registerClick: () -> Unit,
        private val galleryImageClick: (
                list: List<NewsGetAllResponse.NewsGetAllResponseItem.Image>?,
                position: Int
        ) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Its bind does nothing, so the row shows the bare inflated layout. It serves WIDGET_NONE and
     * also any view type code that onCreateViewHolder does not list.
     */
    class NoneViewHolder(val binding: NewsDetailWidgetNoneBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }
    }

    /**
     * Shown for widget types that getItemViewType does not recognise; bind does nothing.
     */
    class ErrorViewHolder(val binding: NewsDetailWidgetErrorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }
    }

    /**
     * Row for "hr" widgets; there is no data to bind.
     */
    class HRViewHolder(val binding: NewsDetailWidgetHrBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {

        }
    }

    /**
     * The first matching branch wins, and comparisons are exact and case-sensitive. For example,
     * types ["image", "text", "video"] give 0 (WIDGET_NONE) at position 0 because of the later
     * position-0 branch, 2 at position 1, and 11 (WIDGET_ERROR) at position 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // The position != 0 guard lets a leading image skip this branch and reach the
            // WIDGET_NONE case further down.
            itemList[position].type == "image" && position != 0 -> WIDGET_IMAGE
            itemList[position].type == "text" -> WIDGET_TEXT
            itemList[position].type == "related_articles" -> WIDGET_RELATED_ARTICLE
            itemList[position].type == "hr" -> WIDGET_HR
            itemList[position].type == "iono" -> WIDGET_IONO
            // "oovvuu", "google_map", "scribd" and "accordion" all map to 18, so each of them
            // renders through WebRenderViewHolder with newsKey.
            itemList[position].type == "oovvuu" -> WIDGET_WEB_RENDER
            itemList[position].type == "tweet" -> WIDGET_TWEET
            itemList[position].type == "quote" -> WIDGET_QUOTE
            itemList[position].type == "youtube" -> WIDGET_YOUTUBE
            itemList[position].type == "html" -> WIDGET_HTML
            // "iframely" and "soundcloud" share WIDGET_IFRAME, which is built and bound as an
            // IONOViewHolder.
            itemList[position].type == "iframely" -> WIDGET_IFRAME
            itemList[position].type == "soundcloud" -> WIDGET_IFRAME
            // "polldaddy" and "infogram" both map to PollViewHolder.
            itemList[position].type == "polldaddy" -> WIDGET_POLL
            itemList[position].type == "infogram" -> WIDGET_POLL
            itemList[position].type == "link_bar" -> WIDGET_LINK_BAR
            // Both facebook types map to WIDGET_FB, which also uses IONOViewHolder on the iono
            // layout.
            itemList[position].type == "facebook_post" -> WIDGET_FB
            itemList[position].type == "facebook_video" -> WIDGET_FB
            itemList[position].type == "instagram" -> WIDGET_INSTA
            itemList[position].type == "gallery" -> WIDGET_GALLERY
            itemList[position].type == "google_map" -> WIDGET_WEB_RENDER
            itemList[position].type == "scribd" -> WIDGET_WEB_RENDER
            itemList[position].type == "accordion" -> WIDGET_WEB_RENDER
            itemList[position].type == "no-access" -> WIDGET_NO_ACCESS
            itemList[position].type == "infoblock" -> WIDGET_INFO_BLOCK
            // An image in the first position gets an empty row
            position == 0 && itemList[position].type == "image" -> WIDGET_NONE
            itemList[position].type == "advert" -> WIDGET_ADVERT
            // "article_list" reuses the related-article row and relatedItemClick.
            itemList[position].type == "article_list" -> WIDGET_RELATED_ARTICLE
            else -> WIDGET_ERROR
        }
    }

    /**
     * The view type is worked out again from the position rather than read from the holder. Each
     * cast holds only because onCreateViewHolder built that holder class for the same code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            WIDGET_NONE -> (holder as NewsDetailAdapter.NoneViewHolder).bind()
            WIDGET_RELATED_ARTICLE -> (holder as RelatedArticleViewHolder).bind(
                    itemList[position],
                    relatedItemClick
            )
            WIDGET_HR -> (holder as NewsDetailAdapter.HRViewHolder).bind()
            // Image rows receive two callbacks: imageClick for the picture and webClick for links.
            WIDGET_IMAGE -> (holder as WidgetImageViewHolder).bind(
                    itemList[position],
                    imageClick,
                    webClick
            )
            WIDGET_TEXT -> (holder as WidgetTextViewHolder).bind(itemList[position], webClick)
            WIDGET_IONO -> (holder as IONOViewHolder).bind(itemList[position], webClick)
            WIDGET_TWEET -> (holder as TweetViewHolder).bind(itemList[position], webClick)
            WIDGET_QUOTE -> (holder as QuoteViewHolder).bind(itemList[position])
            WIDGET_YOUTUBE -> (holder as YouTubeViewHolder).bind(itemList[position], youtubeClick)
            // HTML, iframe and facebook rows bind exactly like iono rows, with the widget and
            // webClick.
            WIDGET_HTML -> (holder as IONOViewHolder).bind(itemList[position], webClick)
            WIDGET_ERROR -> (holder as NewsDetailAdapter.ErrorViewHolder).bind()
            WIDGET_IFRAME -> (holder as IONOViewHolder).bind(itemList[position], webClick)
            WIDGET_FB -> (holder as IONOViewHolder).bind(itemList[position], webClick)
            WIDGET_INSTA -> (holder as InstaViewHolder).bind(itemList[position], webClick)
            WIDGET_POLL -> (holder as PollViewHolder).bind(itemList[position], webClick)
            WIDGET_INFO_BLOCK -> (holder as InfoBlockViewHolder).bind(itemList[position], webClick)
            // The gallery callback takes the image list and a position, which leaves opening at
            // the tapped image to the receiver.
            WIDGET_GALLERY ->
                (holder as GalleryViewHolder).bind(itemList[position], galleryImageClick)
            // This test must give the same result as the one in onCreateViewHolder, because the
            // cast depends on the holder created there. Premium content with a signed-in user gets
            // the premium holder, which only needs webClick. Every other case gets the
            // sign-in/register holder.
            WIDGET_NO_ACCESS -> {
                if (contentType == "premium" && AppHelper.getInstance().userSignedIn) {
                    (holder as PremiumNoAccessViewHolder).bind(webClick)
                } else {
                    (holder as NoAccessViewHolder).bind(signInClick, registerClick)
                }
            }
            WIDGET_LINK_BAR -> (holder as LinkBarViewHolder).bind(itemList[position], webClick)
            // Web-render rows are the only rows that receive newsKey, and it comes alongside the
            // widget.
            WIDGET_WEB_RENDER ->
                (holder as WebRenderViewHolder).bind(newsKey, itemList[position])
            // The advert holder gets a new, empty NewsGetAllResponseItem instead of the widget, so
            // none of the widget's data reaches the advert row.
            WIDGET_ADVERT ->
                (holder as MixAdvertViewHolder).with(NewsGetAllResponse.NewsGetAllResponseItem())
        }
    }

    /**
     * Each branch inflates with attachToParent set to false, because RecyclerView attaches row
     * views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One inflater, taken from the parent's context, serves every branch, so rows inherit the
        // parent's theme.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            WIDGET_NONE -> {
                val binding = NewsDetailWidgetNoneBinding.inflate(inflater, parent, false)
                NewsDetailAdapter.NoneViewHolder(binding)
            }
            WIDGET_IMAGE -> {
                val binding = NewsDetailWidgetImageBinding.inflate(inflater, parent, false)
                WidgetImageViewHolder(binding)
            }
            WIDGET_TEXT -> {
                val binding = NewsDetailWidgetTextBinding.inflate(inflater, parent, false)
                WidgetTextViewHolder(binding)
            }
            WIDGET_RELATED_ARTICLE -> {
                val binding =
                    NewsDetailWidgetRelatedArticleBinding.inflate(inflater, parent, false)
                RelatedArticleViewHolder(binding)
            }
            WIDGET_HR -> {
                val binding = NewsDetailWidgetHrBinding.inflate(inflater, parent, false)
                HRViewHolder(binding)
            }
            WIDGET_ERROR -> {
                val binding = NewsDetailWidgetErrorBinding.inflate(inflater, parent, false)
                ErrorViewHolder(binding)
            }
            WIDGET_IONO -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                IONOViewHolder(binding)
            }
            // Tweet, HTML, iframe, Instagram, poll and facebook rows all inflate
            // NewsDetailWidgetIonoBinding and differ only in the holder class.
            WIDGET_TWEET -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                TweetViewHolder(binding)
            }
            WIDGET_QUOTE -> {
                val binding = NewsDetailWidgetQuoteBinding.inflate(inflater, parent, false)
                QuoteViewHolder(binding)
            }
            WIDGET_YOUTUBE -> {
                val binding = NewsDetailWidgetYoutubeBinding.inflate(inflater, parent, false)
                YouTubeViewHolder(binding)
            }
            WIDGET_HTML -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                IONOViewHolder(binding)
            }
            WIDGET_IFRAME -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                IONOViewHolder(binding)
            }
            WIDGET_INSTA -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                InstaViewHolder(binding)
            }
            WIDGET_POLL -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                PollViewHolder(binding)
            }
            WIDGET_FB -> {
                val binding = NewsDetailWidgetIonoBinding.inflate(inflater, parent, false)
                IONOViewHolder(binding)
            }
            WIDGET_INFO_BLOCK -> {
                val binding = NewsDetailWidgetInfoBlockBinding.inflate(inflater, parent, false)
                InfoBlockViewHolder(binding)
            }
            WIDGET_GALLERY -> {
                val binding = NewsDetailWidgetGalleryBinding.inflate(inflater, parent, false)
                GalleryViewHolder(binding)
            }
            // Whether the premium variant is used is fixed when the holder is created, and both
            // variants receive publicationName.
            WIDGET_NO_ACCESS -> {
                if (contentType == "premium" && AppHelper.getInstance().userSignedIn) {
                    val binding =
                        NewsDetailWidgetPremiumNoAccessBinding.inflate(inflater, parent, false)
                    PremiumNoAccessViewHolder(binding, publicationName)
                } else {
                    val binding = NewsDetailWidgetNoAccessBinding.inflate(inflater, parent, false)
                    NoAccessViewHolder(binding, publicationName)
                }
            }
            WIDGET_LINK_BAR -> {
                val binding = NewsDetailWidgetLinkBarBinding.inflate(inflater, parent, false)
                LinkBarViewHolder(binding)
            }
            WIDGET_WEB_RENDER -> {
                val binding = NewsDetailWidgetWebRenderBinding.inflate(inflater, parent, false)
                WebRenderViewHolder(binding)
            }
            // Adverts use the native ad layout and the shared MixAdvertViewHolder, not a
            // news-detail widget layout.
            WIDGET_ADVERT -> {
                val binding = ItemAdmobNativeAdBinding.inflate(inflater, parent, false)
                MixAdvertViewHolder(binding)
            }
            else -> {
                val binding = NewsDetailWidgetNoneBinding.inflate(inflater, parent, false)
                NewsDetailAdapter.NoneViewHolder(binding)
            }
        }
    }

    /**
     * Every widget gets a row, including a leading image, which shows as an empty row.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * The codes are distinct values from 0 to 20 and serve as RecyclerView view-type keys. Holders
     * are recycled only between rows with the same code, so iono-layout rows under different codes
     * keep separate pools.
     */
    companion object {
        const val WIDGET_NONE = 0
        const val WIDGET_IMAGE = 1
        const val WIDGET_TEXT = 2
        const val WIDGET_RELATED_ARTICLE = 3
        const val WIDGET_HR = 4
        const val WIDGET_IONO = 5
        const val WIDGET_TWEET = 6
        const val WIDGET_QUOTE = 7
        const val WIDGET_YOUTUBE = 8
        const val WIDGET_HTML = 9
        const val WIDGET_NO_ACCESS = 10
        const val WIDGET_ERROR = 11
        const val WIDGET_IFRAME = 12
        const val WIDGET_FB = 13
        const val WIDGET_INSTA = 14
        const val WIDGET_POLL = 15
        const val WIDGET_INFO_BLOCK = 16
        const val WIDGET_GALLERY = 17
        const val WIDGET_WEB_RENDER = 18
        const val WIDGET_LINK_BAR = 19
        const val WIDGET_ADVERT = 20
    }
}
