/*
 * Fills one row of a patient's report history from a GlobalLabsReport: lab number, last-update
 * text, a coloured strip for urgent or normal priority, and a highlight when the row is the report
 * the list was opened from. The click listener is set in a separate call, so a caller binds both
 * for each row.
 */
package za.co.immedia.alchemy.viewholder.reports

import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ReportHistoryViewHolderBinding
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

class PatientHistoryViewHolder(private val binding: ReportHistoryViewHolderBinding) : BaseRecyclerViewHolder(binding.root) {

    /**
     * The report opened from the list (same lab number) is highlighted.
     */
    fun setHistoryReportItem(report: GlobalLabsReport, labNumberClicked: String?) {
        val context = binding.root.context
        binding.reportHistoryLabNumber.text = report.labNumber
        binding.reportHistoryLastUpdate.text = report.lastUpdatedString
        // A lastUpdated of zero hides the update line, and any other value shows it again, since
        // the view may have shown another row before.
        binding.reportHistoryLastUpdate.visibility = if (report.lastUpdated != 0) View.VISIBLE else View.GONE
        // The match ignores case, so "URGENT" and "urgent" both pick the urgent colour.
        val urgent = report.priority.equals(context.getString(R.string.string_priority_urgent), ignoreCase = true)
        binding.reportHistoryIndicatorView.setBackgroundColor(ContextCompat.getColor(context,
                if (urgent) R.color.colorUrgentIndicator else R.color.colorNormalIndicator))
        // Rows that don't match are reset to transparent rather than left with an earlier
        // highlight.
        binding.reportHistoryItem.setBackgroundColor(if (labNumberClicked != null && labNumberClicked == report.labNumber)
            ContextCompat.getColor(context, R.color.colorReportSelected) else Color.TRANSPARENT)
    }

    fun setReportHistoryClickListener(listener: View.OnClickListener?) {
        binding.reportHistoryItem.setOnClickListener(listener)
    }
}
