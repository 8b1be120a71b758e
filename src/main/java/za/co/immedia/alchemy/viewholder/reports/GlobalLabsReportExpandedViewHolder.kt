package za.co.immedia.alchemy.viewholder.reports

import androidx.viewbinding.ViewBinding

import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

/**
 * Holds an expanded or blank report row; neither shows report data.
 */
class GlobalLabsReportExpandedViewHolder(binding: ViewBinding) : BaseRecyclerViewHolder(binding.root)
