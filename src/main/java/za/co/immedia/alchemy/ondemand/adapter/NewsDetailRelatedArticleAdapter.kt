/*
 * Shows related news articles as rows with a title, a category label and a thumbnail, and reports
 * each row's article and position to the click callback. Only one row type is ever created, so the
 * bind step can cast every holder to it.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.loadImage

class NewsDetailRelatedArticleAdapter(
    private val itemList: List<NewsDetailResponse.Widget.Data.Article>,
    private val clickListener: (NewsDetailResponse.Widget.Data.Article, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        (holder as RegularTypeViewHolder).bind(item)
        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time.
            clickListener.invoke(item, position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return RegularTypeViewHolder(LayoutInflater.from(App.getAppContext())
            .inflate(R.layout.list_item_cosmos_related_article, parent, false))
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

    class RegularTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused across rebinds.
         */
        private val tvNewsTitle: TextView = itemView.findViewById(R.id.tv_news_title)
        private val tvCategory: TextView = itemView.findViewById(R.id.tv_category)
        private val ivNewsThumb: ImageView = itemView.findViewById(R.id.iv_news_thumb)
        fun bind(article: NewsDetailResponse.Widget.Data.Article) {
            tvNewsTitle.text = article.title
            // A present subsection always wins, even when its name is null, which gives empty
            // text. The section name is used only when non-empty. Otherwise the category text is
            // left empty.
            tvCategory.text = ""
            if (article.subsection != null) {
                tvCategory.text = article.subsection?.name.orEmpty()
            } else if (article.section != null) {
                if (!article.section?.name.isNullOrEmpty()) {
                    tvCategory.text = article.section?.name.orEmpty()
                }
            }
            if (!article.image.filepath.isNullOrEmpty()) {
                ivNewsThumb.loadImage("https:" + (article.image.filepath))
            } else {
                // For a recycled row, clearing cancels any pending Glide load into this view, and
                // the null drawable removes the previous row's image.
                GlideApp.with(ivNewsThumb).clear(ivNewsThumb)
                ivNewsThumb.setImageDrawable(null)
            }
        }
    }


}
