/*
 * Builds one TextView per Chip in a vertical LinearLayout and keeps each view's look in step with
 * that chip's selected flag. The styling setters only store values, so call them before chipsList
 * to affect the first render. After that, each tap goes through toggle, which changes the shared
 * Chip, tells the listener and restyles that one view.
 */
package za.co.immedia.commonresourcekit.component.chips

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import za.co.immedia.helperkit.model.Chip

/**
 * A column of tappable chips. A tap toggles a chip, up to the selection limit; the listener hears
 * each change by position.
 */
class ChipLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Zero means no background resource; style then leaves the view's background as it is.
     */
    @DrawableRes private var defaultBackground = 0
    @DrawableRes private var selectedBackground = 0
    @ColorRes private var defaultTextColour = android.R.color.black
    @ColorRes private var selectedTextColour = android.R.color.black
    /**
     * Int.MAX_VALUE acts as no limit until selectionLimit is called.
     */
    private var selectionLimit = Int.MAX_VALUE
    private var listener: ChipSelectedListener? = null
    private var chips: List<Chip> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun setDefaultBackground(@DrawableRes background: Int) {
        defaultBackground = background
    }

    fun setSelectedBackground(@DrawableRes background: Int) {
        selectedBackground = background
    }

    fun defaultTextColour(@ColorRes colour: Int) {
        defaultTextColour = colour
    }

    fun selectedTextColour(@ColorRes colour: Int) {
        selectedTextColour = colour
    }

    fun selectionLimit(limit: Int) {
        selectionLimit = limit
    }

    fun chipListener(chipSelectedListener: ChipSelectedListener) {
        listener = chipSelectedListener
    }

    fun chipsList(list: List<Chip>) {
        // The list reference is kept as is, because toggle flips the selected flag on these same
        // Chip objects, so the caller's list sees each change.
        chips = list
        removeAllViews()
        list.forEachIndexed { index, chip ->
            val padding = (12 * resources.displayMetrics.density).toInt()
            val view = TextView(context)
            view.text = chip.label
            view.setPadding(padding, padding, padding, padding)
            view.setOnClickListener { toggle(index, view) }
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(0, padding / 2, 0, padding / 2)
            })
            style(view, chip.selected)
        }
    }

    private fun toggle(index: Int, view: TextView) {
        val chip = chips[index]
        if (chip.selected) {
            chip.selected = false
            listener?.onChipDeselected(index)
        } else if (chips.count { it.selected } >= selectionLimit) {
            listener?.onTooManyChips()
            return
        } else {
            chip.selected = true
            listener?.onChipSelected(index)
        }
        style(view, chip.selected)
    }

    private fun style(view: TextView, selected: Boolean) {
        val background = if (selected) selectedBackground else defaultBackground
        if (background != 0) view.setBackgroundResource(background)
        view.setTextColor(ContextCompat.getColor(context, if (selected) selectedTextColour else defaultTextColour))
    }
}
