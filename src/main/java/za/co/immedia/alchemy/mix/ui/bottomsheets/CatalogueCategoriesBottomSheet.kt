/*
 * The Builder collects categories, a listener and a cancelable flag; the sheet and its views are
 * built only when show is called. Each category becomes one row in a vertical list inside a scroll
 * view. A tap closes the sheet and then reports the category's name and id.
 */
package za.co.immedia.alchemy.mix.ui.bottomsheets

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.mix.listeners.MixCategoryActionListener
import za.co.immedia.alchemy.mix.ui.components.MixCategoryView
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel

/**
 * The category filter of an on-demand catalogue: one row per category; tapping one selects it and
 * closes the sheet.
 */
class CatalogueCategoriesBottomSheet private constructor(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    /**
     * The setters return the builder via apply so calls can be chained before show.
     */
    class Builder(private val activity: AppCompatActivity) {
        private var categories: List<CategoriesDataModel> = emptyList()
        private var listener: MixCategoryActionListener? = null
        private var cancelable = true

        fun setCategories(categories: List<CategoriesDataModel>) = apply { this.categories = categories }
        fun setCategorySelectedListener(listener: MixCategoryActionListener) = apply { this.listener = listener }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun show(): CatalogueCategoriesBottomSheet {
            val sheet = CatalogueCategoriesBottomSheet(activity)
            val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            // Sub-categories are ignored here: every row is built with null children and is
            // directly selectable.
            for (category in categories) {
                list.addView(MixCategoryView(activity).apply {
                    with(category.name, null)
                    setOnClickListener {
                        // The sheet is dismissed before the listener runs, so a listener that
                        // opens other UI does so after the sheet is gone.
                        sheet.dismiss()
                        // A category with a null name is reported with an empty string.
                        listener?.onCategorySelected(category.name.orEmpty(), category.id)
                    }
                })
            }
            // Wrapping the list in a ScrollView lets long category lists scroll inside the sheet.
            sheet.setContentView(ScrollView(activity).apply { addView(list) })
            sheet.setCancelable(cancelable)
            sheet.setCanceledOnTouchOutside(true)
            sheet.show()
            return sheet
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
