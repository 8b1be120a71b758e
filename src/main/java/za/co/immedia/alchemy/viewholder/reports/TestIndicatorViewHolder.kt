/*
 * Colors a test flag row by the words in its range text, then shows that text.
 */
package za.co.immedia.alchemy.viewholder.reports

import androidx.core.content.ContextCompat

import java.util.Locale

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemTestFlagBinding
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

class TestIndicatorViewHolder(private val binding: ListItemTestFlagBinding) : BaseRecyclerViewHolder(binding.root) {

    fun onBind(rangeString: String) {
        // The checks run in the order high, low, normal, so a string holding both words, such as
        // "high normal", gets the high color. If no word matches, the background stays as it was,
        // which a recycled row may carry over.
        if (rangeString.lowercase(Locale.getDefault()).contains("high")) {
            binding.testIndicatorColorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagHigh))
        } else if (rangeString.lowercase(Locale.getDefault()).contains("low")) {
            binding.testIndicatorColorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagLow))
        } else if (rangeString.lowercase(Locale.getDefault()).contains("normal")) {
            binding.testIndicatorColorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagNormal))
        }
        binding.testIndicatorTextView.text = rangeString
    }
}
