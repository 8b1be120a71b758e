/*
 * Renders an HTML text widget in a news detail row, applying the reader's saved text size and line
 * spacing and passing link taps to webClick. Nothing is set when the html is null or empty.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.util.TypedValue
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetTextBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.handleUrlClicks
import za.co.immedia.helperkit.utils.SharedPreferenceManager

class WidgetTextViewHolder(val binding: NewsDetailWidgetTextBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        parentItem: NewsDetailResponse.Widget,
        webClick: (String) -> Unit
    ) {
        parentItem.data.html.let {
            if (!it.isNullOrEmpty()) {
                val sharedPref =
                    SharedPreferenceManager(itemView.context)
                // A stored 0 counts as no preference, so the layout's own size stays; any other
                // value is applied in sp.
                if (sharedPref.getFloat("article_text_size") != 0.0f)
                    binding.tvNewsDetail.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        sharedPref.getFloat("article_text_size"))
                if (sharedPref.getFloat("article_line_spacing") != 0.0f)
                    // The saved value is extra spacing in pixels added to each line, with the
                    // multiplier kept at 1.
                    binding.tvNewsDetail.setLineSpacing(sharedPref.getFloat("article_line_spacing"), 1.0f)

                // Each "<p>" gets a "<br>" in front so compact mode leaves a gap between
                // paragraphs, e.g. "<p>A</p><p>B</p>" becomes "<br><p>A</p><br><p>B</p>"; tags
                // with attributes such as "<p class=...>" are not matched.
                binding.tvNewsDetail.text =
                    HtmlCompat.fromHtml(parentItem.data.html!!.replace("<p>", "<br><p>"),
                        HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding.tvNewsDetail.handleUrlClicks { url ->
                    webClick.invoke(url)
                }
            }
        }
    }
}
