/*
 * Binds one child row of an expandable list of lab test results: the name, a flag color strip, the
 * result and the reference range. Each value is tinted and followed by its unit in a second tint.
 * onBind first clears and hides every view so a recycled row shows nothing stale. Each setter then
 * shows again only what it has data for. Null fields become empty strings before any setter runs.
 */
package za.co.immedia.alchemy.viewholder.reports

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

import java.util.Locale

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemTestLayoutBinding
import za.co.immedia.alchemy.models.reports.Results

class TestResultsViewHolder(private val binding: ListItemTestLayoutBinding) : ChildViewHolder(binding.root) {


    /**
     * Runs before the setters, which rely on starting from GONE.
     */
    private fun hideViews() {
        binding.testFlagIndicatorView.visibility = View.GONE
        binding.testResultName.visibility = View.GONE
        binding.testResultText.visibility = View.GONE
        binding.testResultRangeText.visibility = View.GONE
    }

    private fun clearViews() {
        binding.testResultName.text = ""
        binding.testResultText.text = ""
        binding.testResultRangeText.text = ""
    }

    fun onBind(labsTestResult: Results) {
        clearViews()
        hideViews()
        setTestName(labsTestResult.name ?: "")
        setFlagIndicatorColor(labsTestResult.flag ?: "")
        setTestResult(labsTestResult.result ?: "", labsTestResult.unit ?: "")
        setResultsRange(labsTestResult.range ?: "", labsTestResult.unit ?: "")
    }

    /**
     * The name is shown even when it is empty.
     */
    private fun setTestName(resultName: String) {
        binding.testResultName.visibility = View.VISIBLE
        binding.testResultName.text = resultName
    }

    /**
     * Flags are single letters compared in lowercase: h gives high, l gives low, and any other
     * non-empty value gives normal. An empty flag keeps the strip hidden.
     */
    private fun setFlagIndicatorColor(flagStatus: String) {
        if (flagStatus.isNotEmpty()) {
            binding.testFlagIndicatorView.visibility = View.VISIBLE
            if (flagStatus.lowercase(Locale.getDefault()) == "h") {
                binding.testFlagIndicatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagHigh))
            } else if (flagStatus.lowercase(Locale.getDefault()) == "l") {
                binding.testFlagIndicatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagLow))
            } else {
                binding.testFlagIndicatorView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorTestFlagNormal))
            }
        }
    }

    /**
     * With an empty result the line is still shown and holds only the unit. For example, result ""
     * with unit "mmol/L" shows "mmol/L". If both are empty, a blank line stays visible.
     */
    private fun setTestResult(valueResults: String, unit: String) {
        if (valueResults.isNotEmpty()) {
            binding.testResultText.visibility = View.VISIBLE
            val ss = SpannableStringBuilder()
            val resultEXT = SpannableString(valueResults)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color on the value only, not on text appended
            // after it.
            resultEXT.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.colorTestResultText)),
                    0, valueResults.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.append(resultEXT)
            // The space is appended even when the unit is empty, so "5.2" is shown as "5.2 ".
            ss.append(" ")
            ss.append(addResultUnit(unit))
            binding.testResultText.text = ss
        } else {
            binding.testResultText.visibility = View.VISIBLE
            val ss = SpannableStringBuilder()
            ss.append(addResultUnit(unit))
            binding.testResultText.text = ss
        }
    }

    /**
     * Shows the reference range followed by its unit.
     */
    private fun setResultsRange(range: String, unit: String) {
        // Unlike the result, an empty range leaves the range line hidden.
        if (range.isNotEmpty()) {
            binding.testResultRangeText.visibility = View.VISIBLE
            val ss = SpannableStringBuilder()
            val rangeEXT = SpannableString(range)
            rangeEXT.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context,
                    R.color.colorTestResultText)), 0, range.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.append(rangeEXT)
            ss.append(" ")
            ss.append(addResultUnit(unit))
            binding.testResultRangeText.text = ss
        }
    }

    /**
     * Returns an empty span for an empty unit, so callers can append it without checking.
     */
    private fun addResultUnit(unitString: String): SpannableString {
        var unitEXT = SpannableString("")
        if (unitString.isNotEmpty()) {
            unitEXT = SpannableString(unitString)
            unitEXT.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context,
                    R.color.colorTestUnitText)), 0, unitString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return unitEXT
    }
}
