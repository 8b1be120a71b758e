/*
 * Shows a bottom-docked sheet of selectable chips built from the shared FormOptions held by
 * AppHelper. onCreate defaults a missing selection limit to 1, shows the matching instruction, and
 * then initChips builds the chips through getChipList. It also wires a listener that flips each
 * chip's selected flag in place. Because the displayed list is the FormOptions chips list itself,
 * onStop hands that same list, with the latest selections, back to AppHelper.
 */
package za.co.immedia.smartbillboards.activities

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import za.co.immedia.commonresourcekit.component.chips.ChipLayout
import za.co.immedia.commonresourcekit.component.chips.ChipSelectedListener
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.Chip
import za.co.immedia.helperkit.model.FormOptions
import za.co.immedia.smartbillboards.R

class MultiPickerSurvey : AppCompatActivity() {

    private lateinit var mFormOptions: FormOptions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_picker_survey)
        val window = this.window
        // Full width, content height and bottom gravity make the activity sit at the foot of the
        // screen like a sheet.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)

        mFormOptions = AppHelper.getInstance().formOptions
        val chipLayout = findViewById<ChipLayout>(R.id.chip_layout)
        // When metaData itself is null nothing is set, and the label text and selection limit are
        // both skipped.
        if (mFormOptions.metaData?.maxSelections == null) {
            mFormOptions.metaData?.maxSelections = 1
        }
        mFormOptions.metaData?.maxSelections?.apply {
            findViewById<TextView>(R.id.mp_instruction_label).text =
                if (this > 1)
                    getString(R.string.max_selection_label_multiple, this.toString())
                else
                    getString(R.string.max_selection_label_single, this.toString())
        }
        initChips(chipLayout!!, mFormOptions)

        findViewById<ImageView>(R.id.mp_close_button).setOnClickListener {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // The list is non-null here because getChipList, run during onCreate, always assigns it.
        AppHelper.getInstance().multiselectionSurvey = mFormOptions.chips!!
    }

    private fun initChips(chipLayout: ChipLayout, formOption: FormOptions) {
        val chipList = getChipList(formOption)
        val maxSelections = formOption.metaData?.maxSelections
        chipLayout.setDefaultBackground(R.drawable.chip_background_default)
        chipLayout.setSelectedBackground(R.drawable.chip_background_selected)
        chipLayout.defaultTextColour(android.R.color.white)
        chipLayout.selectedTextColour(android.R.color.white)
        // A null limit leaves the ChipLayout's own default in place.
        maxSelections?.let {
            chipLayout.selectionLimit(it)
        }
        chipLayout.chipsList(chipList)
        chipLayout.chipListener(object : ChipSelectedListener {
            override fun onChipSelected(index: Int) {
                // Indexes line up with formOption.chips because the ChipLayout was given that same
                // list.
                formOption.chips?.get(index)?.selected = true
            }

            override fun onChipDeselected(index: Int) {
                formOption.chips?.get(index)?.selected = false
            }

            override fun onTooManyChips() {
                maxSelections?.let {
                    Toast.makeText(
                        chipLayout.context,
                        if (maxSelections > 1)
                            getString(R.string.max_selection_label_multiple, it.toString())
                        else
                            getString(R.string.max_selection_label_single, it.toString()),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Builds chips only when the list is empty, so chips that already exist keep their earlier
     * selections. For example, a null chips list with options ["A","B"] becomes [Chip(A,false),
     * Chip(B,false)].
     */
    private fun getChipList(formOptions: FormOptions): List<Chip> {
        if (formOptions.chips == null) {
            formOptions.chips = arrayListOf()
        }
        if (formOptions.chips!!.isEmpty()) {
            formOptions.metaData?.options?.map {
                formOptions.chips?.add(Chip(it, false))
            }
        }
        return formOptions.chips!!
    }
}
