/*
 * Binds one patient lab report card: gender icon, name, date of birth, id number, age, an optional
 * last-updated line and a colored priority strip, plus a click listener on the card. Rows are
 * recycled, so the visibility and color branches set both states explicitly.
 */
package za.co.immedia.alchemy.viewholder.reports

import android.view.View

import androidx.core.content.ContextCompat

import java.util.Locale

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemReportsItemBinding
import za.co.immedia.alchemy.models.reports.GlobalLabsReport
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

class GlobalLabsReportViewHolder(private val binding: ListItemReportsItemBinding) : BaseRecyclerViewHolder(binding.root) {

    fun setPatientReportItem(reportItem: GlobalLabsReport) {
        val context = binding.root.context
        // Gender is compared in lowercase. A value other than female or male leaves the image view
        // untouched, so a recycled row keeps its earlier icon.
        if (reportItem.gender.lowercase(Locale.getDefault()) == "female") {
            GlideApp.with(context)
                    .load(R.drawable.ic_report_female)
                    .into(binding.reportGenderImageView)
        } else {
            if (reportItem.gender.lowercase(Locale.getDefault()) == "male") {
                GlideApp.with(context)
                        .load(R.drawable.ic_report_male)
                        .into(binding.reportGenderImageView)
            }
        }
        binding.reportPatientName.text = reportItem.name
        binding.reportPatientDob.text = reportItem.dateOfBirth ?: "N/A"
        binding.reportPatientId.text = reportItem.idNumber
        binding.idReportAge.text = reportItem.ageFromDateOfBirth

        // A lastUpdated of 0 means no update time, and then both the label and the text are
        // hidden.
        if (reportItem.lastUpdated != 0) {
            binding.reportLastUpdateText.visibility = View.VISIBLE
            binding.labelReportLastUpdate.visibility = View.VISIBLE
            binding.reportLastUpdateText.text = reportItem.lastUpdatedString
        } else {
            binding.reportLastUpdateText.visibility = View.GONE
            binding.labelReportLastUpdate.visibility = View.GONE
        }

        // Priority is matched case-insensitively against the localized urgent string, so the match
        // follows the device language. Any other value gets the normal color.
        if (reportItem.priority.equals(itemView.resources.getString(R.string.string_priority_urgent), ignoreCase = true)) {
            binding.reportIndicatorView.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.colorUrgentIndicator))
        } else {
            binding.reportIndicatorView.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.colorNormalIndicator))
        }
    }

    fun setPatientReportClickListener(listener: View.OnClickListener?) {
        binding.idRecentReportCardView.setOnClickListener(listener)
    }
}
