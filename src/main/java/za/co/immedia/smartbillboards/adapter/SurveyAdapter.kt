/*
 * Renders each FormOptions item as a vertical row holding a question label and one input, and
 * keeps every answer in a single id-to-text map. Rows write into that map as the user types or
 * taps a radio button. Multi-selection rows pass control to the registered listener, and the
 * caller writes the chosen text back through updateMultSelectionText, which rebinds that row.
 * Items without an id get no entry, so their answers are never stored.
 */
package za.co.immedia.smartbillboards.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.helperkit.model.FormOptions

/**
 * The questions of a survey, one row each: a question without options takes typed text, one with
 * options and at most one selection takes a single choice, one with more selections opens the
 * multi picker through the listener. surveyItems holds every question id with its answer so far.
 */
class SurveyAdapter(private val items: ArrayList<FormOptions>) :
    RecyclerView.Adapter<SurveyAdapter.QuestionViewHolder>() {

    /**
     * The host implements this to open a picker for a question that allows more than one
     * selection; the tapped item is passed in.
     */
    interface SurveyInteractionListeer {
        fun showMultiPicker(formOption: FormOptions)
    }

    private var listener: SurveyInteractionListeer? = null
    /**
     * Keys follow the order of items, and each starts at an empty answer. A duplicate id shares
     * one entry, so both rows read and write the same answer.
     */
    private val answers = LinkedHashMap<String, String>().apply {
        items.forEach { item -> item.id?.let { put(it, "") } }
    }

    /**
     * Returns the live map itself, so a reference taken earlier still shows later edits.
     */
    val surveyItems: Map<String, String>?
        get() = answers

    fun setListener(listener: SurveyInteractionListeer) {
        this.listener = listener
    }

    /**
     * A negative position, such as a NO_POSITION of -1, is ignored. A position at or past the list
     * size throws from the list lookup.
     */
    fun updateMultSelectionText(text: String, position: Int) {
        if (position < 0) return
        items[position].id?.let { answers[it] = text }
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Twelve density-independent pixels, truncated to whole pixels: at density 2.0 this is 24
        // px, and at 1.5 it is 18 px.
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        return QuestionViewHolder(row)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = items[position]
        val row = holder.row
        val context = row.context
        val id = item.id
        // Rows are recycled, so the previous question's views must be cleared before this
        // question's views are added.
        row.removeAllViews()
        row.addView(TextView(context).apply { text = if (item.isRequired) "${item.text} *" else item.text })
        val options = item.metaData?.options.orEmpty()
        when {
            options.isEmpty() -> row.addView(EditText(context).apply {
                // setText runs before the watcher is attached, so restoring a stored answer does
                // not write it back into the map.
                setText(id?.let { answers[it] })
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        id?.let { answers[it] = s.toString() }
                    }
                })
            })
            (item.metaData?.maxSelections ?: 1) > 1 -> row.addView(TextView(context).apply {
                // This branch runs when maxSelections is above one, for example 3; a missing limit
                // counts as 1 and falls through to the radio group. An ellipsis shows until the
                // item has non-empty selection text.
                text = item.multiSelectionText?.takeIf { it.isNotEmpty() } ?: "…"
                setOnClickListener { listener?.showMultiPicker(item) }
            })
            else -> row.addView(RadioGroup(context).apply {
                options.forEach { option ->
                    addView(RadioButton(context).apply {
                        text = option
                        // Checked only when the stored answer equals this option's text exactly,
                        // so a fresh question shows no choice.
                        isChecked = id != null && answers[id] == option
                        setOnClickListener { id?.let { answers[it] = option } }
                    })
                }
            })
        }
    }

    /**
     * Holds only the row container; onBindViewHolder rebuilds its children on every bind.
     */
    class QuestionViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
