/*
 * Lists a patient's lab report history in a RecyclerView, one PatientHistoryViewHolder per
 * GlobalLabsReport. The list comes either from a GlobalLabsReportsResponse given to the
 * constructor or later from setHistoryItems, and clearReportHistory empties it. Each row also
 * receives the lab number given at construction. A tap passes the whole list and the row's
 * position to the PatientHistoryInteractor, which must be set through setHistoryAdapterInteractor
 * before any row is tapped.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import retrofit.client.Response
import za.co.immedia.alchemy.databinding.ReportHistoryViewHolderBinding
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.models.reports.GlobalLabsReportsResponse
import za.co.immedia.alchemy.viewholder.reports.PatientHistoryViewHolder

class PatientHistoryAdapter : RecyclerView.Adapter<PatientHistoryViewHolder> {
    private var mPatientHistoryInteractor: PatientHistoryInteractor? = null
    private var mReportResponse: GlobalLabsReportsResponse? = null
    private var mReportHistoryList: MutableList<GlobalLabsReport>? = null
    /**
     * Passed to every row when it is bound; it stays null when the no-argument constructor is
     * used.
     */
    private var mLabNumberClicked: String? = null

    /**
     * For the report history adapter
     *
     * @param reportHistoryList
     */
    constructor(
        reportHistoryList: GlobalLabsReportsResponse,
        labNumber: String?
    ) {
        mReportResponse = reportHistoryList
        mReportHistoryList = reportHistoryList.requests
        mLabNumberClicked = labNumber
    }

    /**
     * Leaves the list null, so getItemCount reports 0 until setHistoryItems supplies a list.
     */
    constructor()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PatientHistoryViewHolder {
        val binding = ReportHistoryViewHolderBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return PatientHistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PatientHistoryViewHolder, position: Int) {
        // The row is bound from mReportHistoryList, which also gives the row count.
        holder.setHistoryReportItem(
            mReportHistoryList!![position],
            mLabNumberClicked
        )
        holder.setReportHistoryClickListener(View.OnClickListener {
            // The listener captures this bind's position, and the !! throws if no interactor has
            // been set.
            mPatientHistoryInteractor!!.onHistoryReportClicked(
                mReportHistoryList, position
            )
        })
    }

    override fun getItemCount(): Int {
        return if (mReportHistoryList != null) mReportHistoryList!!.size else 0
    }

    /**
     * For the report history
     *
     * @param historyInteractor
     */
    fun setHistoryAdapterInteractor(historyInteractor: PatientHistoryInteractor?) {
        mPatientHistoryInteractor = historyInteractor
    }

    /**
     * For the report history items
     *
     * @param historyReportList
     */
    fun setHistoryItems(historyReportList: MutableList<GlobalLabsReport>) {
        // A new list is taken only when the current one is null or empty. If rows are already
        // shown, historyReportList is ignored but the view is still refreshed, and after
        // clearReportHistory the next call is accepted again.
        if (mReportHistoryList == null) mReportHistoryList = ArrayList()
        if (mReportHistoryList!!.isEmpty()) {
            mReportHistoryList = historyReportList
        }

        notifyDataSetChanged()
    }

    /**
     * For the empty report history list
     */
    fun clearReportHistory() {
        // Assigns a fresh empty list instead of clearing the old one, so a list already handed to
        // the interactor is not modified; a null list stays null.
        if (mReportHistoryList != null) mReportHistoryList = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Interface to handle clicks
     */
    interface PatientHistoryInteractor {
        fun onHistoryReportClicked(globalLabsReport: MutableList<GlobalLabsReport>?, position: Int)

        @Throws(IOException::class)
        fun showPDF(response: Response?, reportId: String?, share: Boolean)
    }
}
