/*
 * Shows GlobalLabsReport rows in a RecyclerView, with one row layout chosen for the whole list by
 * a flag passed in with the interactor. setReports fills or extends the backing list and redraws
 * everything, and clearReports empties it. Tapping a normal row sends its report and the current
 * isFromSearch flag to the ReportsAdapterInteractor, so setReportsAdapterInteractor has to be
 * called before any row can be tapped.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ListItemBlankBinding
import za.co.immedia.alchemy.databinding.ListItemReportExpandedBinding
import za.co.immedia.alchemy.databinding.ListItemReportsItemBinding
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.viewholder.reports.GlobalLabsReportExpandedViewHolder
import za.co.immedia.alchemy.viewholder.reports.GlobalLabsReportViewHolder

class ReportsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The enum ordinals serve as the RecyclerView view-type ints: getItemViewType returns an
     * ordinal, and onCreateViewHolder maps it back with values()[viewType], so reordering the
     * entries changes which layout each int inflates.
     */
    private enum class ReportItemType {
        NORMAL,
        EXPANDED,
        BLANK
    }

    private var reports: MutableList<GlobalLabsReport>? = null
    private var isFromSearch = false
    private var isReportExpanded = false
    private var reportsAdapterInteractor: ReportsAdapterInteractor? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        val type = ReportItemType.values()[viewType]
        return when (type) {
            ReportItemType.NORMAL -> {
                val binding = ListItemReportsItemBinding.inflate(layoutInflater, parent, false)
                GlobalLabsReportViewHolder(binding)
            }
            ReportItemType.EXPANDED -> {
                val binding = ListItemReportExpandedBinding.inflate(layoutInflater, parent, false)
                GlobalLabsReportExpandedViewHolder(binding)
            }
            else -> {
                val binding = ListItemBlankBinding.inflate(layoutInflater, parent, false)
                GlobalLabsReportExpandedViewHolder(binding)
            }
        }
    }

    /**
     * Every position gets the same type, because the choice depends only on isReportExpanded and
     * never on position.
     */
    override fun getItemViewType(position: Int): Int {

        return if (!isReportExpanded) ReportItemType.NORMAL.ordinal
        else ReportItemType.EXPANDED.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ReportItemType.NORMAL.ordinal -> {
                // Only NORMAL rows are bound here. getItemCount returns 0 while reports is null,
                // so the RecyclerView never asks for a position that would hit a null list.
                val report = reports!![position]
                val reportsViewHolder = holder as GlobalLabsReportViewHolder
                reportsViewHolder.setPatientReportItem(report)
                // The lambda captures this row's report but reads isFromSearch when the click
                // happens, so a later setIsFromSearch call affects rows already on screen.
                reportsViewHolder.setPatientReportClickListener { view: View? ->
                    reportsAdapterInteractor!!.onItemSelected(
                        report,
                        isFromSearch
                    )
                }
            }

        }

    }

    override fun getItemCount(): Int {
        return if (reports != null) reports!!.size else 0
    }

    /**
     * If the current list is null or empty, the given list itself becomes the backing list, so
     * clearReports will later clear the caller's list too. Otherwise its items are appended: 10
     * existing plus 5 new gives 15 rows.
     */
    fun setReports(reports: MutableList<GlobalLabsReport>) {
        if (this.reports == null)
            this.reports = ArrayList()

        if (this.reports!!.size < 1)
            this.reports = reports
        else
            this.reports!!.addAll(reports)

        notifyDataSetChanged()
    }

    fun setIsFromSearch(isFromSearch: Boolean) {
        this.isFromSearch = isFromSearch
    }

    fun clearReports() {
        reports?.clear()
        notifyDataSetChanged()
    }

    interface ReportsAdapterInteractor {
        fun onItemSelected(report: GlobalLabsReport, isFromSearch: Boolean)
    }

    /**
     * Sets the click receiver and the layout mode together. The adapter is not notified here, so
     * rows already shown keep their old layout until the next data change.
     */
    fun setReportsAdapterInteractor(
        interactor: ReportsAdapterInteractor,
        isReportExpanded: Boolean
    ) {
        reportsAdapterInteractor = interactor
        this.isReportExpanded = isReportExpanded
    }

    fun getReports(): List<GlobalLabsReport>? {
        return reports
    }
}
