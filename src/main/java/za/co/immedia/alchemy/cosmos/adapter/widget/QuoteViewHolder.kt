/*
 * Fills the quote card by formatting the quote through quote_text. The author line is shown only
 * when the widget has a non-empty cite.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.NewsDetailWidgetQuoteBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class QuoteViewHolder(val binding: NewsDetailWidgetQuoteBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(parentItem:NewsDetailResponse.Widget) {

        binding.tvQuote.text = binding.tvQuote.context.getString(
            R.string.quote_text,
            parentItem.data.quote)

        // show the author line only when a cite is available
        if(!parentItem.data.cite.isNullOrEmpty()){
            binding.tvQuoteAuthor.text = binding.tvQuoteAuthor.context.getString(
                R.string.quote_text_author,
                parentItem.data.cite)
            binding.tvQuoteAuthor.visible()
        } else {
            // Hiding the line in this branch stops a recycled holder from showing the previous
            // item's author.
            binding.tvQuoteAuthor.gone()
        }
    }
}
