/*
 * Shows a widget's related articles as a vertical list nested in this row. Each bind builds a new
 * layout manager and adapter over parentItem.data.articles. A tap on an article passes the article
 * and its position within this nested list to relatedItemClick.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetRelatedArticleBinding
import za.co.immedia.alchemy.ondemand.adapter.NewsDetailRelatedArticleAdapter
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class RelatedArticleViewHolder(val binding: NewsDetailWidgetRelatedArticleBinding) : RecyclerView.ViewHolder(binding.root) {


    fun bind(parentItem:NewsDetailResponse.Widget, relatedItemClick: (article: NewsDetailResponse.Widget.Data.Article, position: Int) -> Unit) {
        val layoutManager = LinearLayoutManager(binding.rvRelatedArticle.context, RecyclerView.VERTICAL, false)
        // Setting the prefetch count to the list size lets the outer list prepare every related
        // row ahead of time when this row nears the screen.
        layoutManager.initialPrefetchItemCount = parentItem.data.articles.size

        val relatedArticleAdapter = NewsDetailRelatedArticleAdapter(parentItem.data.articles) { item, relatedPosition ->
            // widget click listener
            relatedItemClick(item, relatedPosition)
        }

        binding.rvRelatedArticle.layoutManager = layoutManager
        binding.rvRelatedArticle.adapter = relatedArticleAdapter
        // The count check keeps a rebind of a recycled holder from stacking another divider on top
        // of the existing one.
        if (binding.rvRelatedArticle.itemDecorationCount == 0) binding.rvRelatedArticle.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(binding.rvRelatedArticle.context)
                .color(R.color.text_gray)
                .marginResId(R.dimen.margin_xxx_small, R.dimen.margin_xxx_small)
                .build())

        // A fresh pool on each bind means these row views are never shared with other nested
        // lists.
        binding.rvRelatedArticle.setRecycledViewPool(RecyclerView.RecycledViewPool())
    }
}
