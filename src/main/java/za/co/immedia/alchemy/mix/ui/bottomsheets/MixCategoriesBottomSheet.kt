/*
 * show builds a vertical list with one row per category. Each row is followed directly by a hidden
 * container of its sub-category rows. A tap on a category with sub-categories only shows or hides
 * that container. A tap on a leaf category or on any sub-category goes through select, which
 * closes the sheet and reports the name and id. All rows are built up front, so expanding a
 * category needs no further loading.
 */
package za.co.immedia.alchemy.mix.ui.bottomsheets

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.mix.listeners.MixCategoryActionListener
import za.co.immedia.alchemy.mix.ui.components.MixCategoryView
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel

/**
 * The category filter of a mixed feed. A category with sub-categories opens to list them under
 * it; tapping a category without any, or a sub-category, selects it and closes the sheet.
 */
class MixCategoriesBottomSheet private constructor(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    class Builder(private val activity: AppCompatActivity) {
        private var categories: List<CategoriesDataModel> = emptyList()
        private var listener: MixCategoryActionListener? = null
        private var cancelable = true

        fun setCategories(categories: List<CategoriesDataModel>) = apply { this.categories = categories }
        fun setCategorySelectedListener(listener: MixCategoryActionListener) = apply { this.listener = listener }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun show(): MixCategoriesBottomSheet {
            val sheet = MixCategoriesBottomSheet(activity)
            val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
            for (category in categories) {
                // The row is given the category's children, unlike the catalogue sheet, which
                // always passes null.
                val row = MixCategoryView(activity).apply { with(category.name, category.children) }
                list.addView(row)
                // Null children count as none, so such a category is treated as a leaf.
                val children = category.children.orEmpty()
                // Starts hidden and is added right after its parent row, so it opens directly
                // beneath that category.
                val childList = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    visibility = View.GONE
                }
                for (child in children) {
                    childList.addView(MixCategoryView(activity).apply {
                        with(child.name, null)
                        setOnClickListener { select(sheet, child.name.orEmpty(), child.id) }
                    })
                }
                list.addView(childList)
                row.setOnClickListener {
                    // A category with sub-categories is never selected itself; repeated taps just
                    // toggle its list open and closed.
                    if (children.isEmpty()) select(sheet, category.name.orEmpty(), category.id)
                    else childList.visibility = if (childList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            sheet.setContentView(ScrollView(activity).apply { addView(list) })
            sheet.setCancelable(cancelable)
            sheet.setCanceledOnTouchOutside(true)
            sheet.show()
            return sheet
        }

        /**
         * Shared by both levels so that dismissing before notifying happens the same way for
         * parents and children; a null name arrives here as an empty string.
         */
        private fun select(sheet: BottomSheetDialog, name: String, id: String) {
            sheet.dismiss()
            listener?.onCategorySelected(name, id)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(activity: AppCompatActivity) = Builder(activity)
    }
}
