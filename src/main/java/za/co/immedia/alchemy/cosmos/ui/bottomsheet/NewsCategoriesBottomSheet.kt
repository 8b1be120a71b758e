/*
 * Shows news categories as an expandable list in a full-screen bottom sheet and reports the chosen
 * category or subcategory to a listener. A Builder fills one Params object with the cancelable
 * flag, the category list and the listener, and newInstance gives that object to a new fragment,
 * which is shown under TAG. onCreate applies the cancelable flag, and onViewCreated passes the
 * categories to the adapter. Each click calls the listener and then closes the sheet. Back presses
 * first pop the child fragments that loadFragment stacked, and close the sheet only when none are
 * left.
 */
package za.co.immedia.alchemy.cosmos.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.ArticleCategoryExpandableAdapter
import za.co.immedia.alchemy.databinding.BottomsheetRecyclerviewBinding
import za.co.immedia.alchemy.mix.listeners.NewsCategoryActionListener
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem
import za.co.immedia.alchemy.ui.bottomsheets.FullScreenBottomSheetFragmentDialog

@Suppress("DEPRECATION")
class NewsCategoriesBottomSheet : FullScreenBottomSheetFragmentDialog() {

    /**
     * Assigned in newInstance, or in onCreate when the fragment manager recreates the sheet, in
     * which case no categories or listener are kept. onCreate and onViewCreated read it.
     */
    private lateinit var params: Params

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The dialog's back press pops one child fragment at a time, and dismisses the sheet only
        // when popBackStackImmediate finds nothing to pop.
        val bottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (!childFragmentManager.popBackStackImmediate()) dismiss()
            }
        }

        // The height is set up in the show listener, so it runs only once the dialog is being
        // displayed.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            setupHeight(dialogInterface as BottomSheetDialog)
        }

        return bottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no Params, the default copies the current isCancelable value, so the next line
        // leaves the flag as it is; otherwise the Builder's value is applied.
        if (!::params.isInitialized) params = Params().also { it.cancelable = isCancelable }
        isCancelable = params.cancelable
    }

    private lateinit var binding: BottomsheetRecyclerviewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed only for layout parameters; attachToRoot is false because the
        // fragment attaches the returned root itself.
        binding = BottomsheetRecyclerviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            closeButton.setOnClickListener {
                dismiss()
            }
        }

        // When categories is null, the method returns early, so no layout manager or adapter is
        // set and the list stays empty.
        onGetCategoriesResponse(params.categories)

    }

    private fun onGetCategoriesResponse(categoriesResponse: ArrayList<NewsSectionResponseSubListItem>?) {

        categoriesResponse ?: return

        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )

        binding.rvNewsSection.layoutManager = linearLayoutManager

        // The !! reads the same list that was checked for null above, so it does not throw here.
        // Both click paths notify the listener only if one was set, and always dismiss the sheet
        // afterwards.
        val expandableAdapter: ArticleCategoryExpandableAdapter =
            ArticleCategoryExpandableAdapter(params.categories!!, parentClick = {
                params.listener?.onCategorySelected(it)
                dismiss()
            }, childClick = {
                params.listener?.onSubCategorySelected(it)
                dismiss()
            })

        binding.rvNewsSection.adapter = expandableAdapter
    }

    /**
     * Each fragment is added to the back stack, so the back press handling above pops it before
     * the sheet is dismissed; the layout must contain frame_container.
     */
    fun loadFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.animator.fade_in, R.animator.fade_out,
                R.animator.fade_in, R.animator.fade_out)
            .replace(R.id.frame_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Holds the Builder's settings. Because it is private, only the Builder and newInstance can
     * create or fill it.
     */
    private class Params {
        var cancelable = false

        var categories: ArrayList<NewsSectionResponseSubListItem>? = null

        var listener: NewsCategoryActionListener? = null
    }

    class Builder(private val activity: AppCompatActivity) {

        private val params = Params()

        fun setCancelable(cancelable: Boolean): Builder {
            params.cancelable = cancelable
            return this
        }

        fun setCategories(categories: ArrayList<NewsSectionResponseSubListItem>): Builder {
            params.categories = categories
            return this
        }

        fun setCategorySelectedListener(listener: NewsCategoryActionListener): Builder {
            params.listener = listener
            return this
        }

        /**
         * Each call makes a new sheet, but every sheet made by one Builder shares the same Params
         * instance.
         */
        fun show() {
            newInstance(params).show(activity.supportFragmentManager, TAG)
        }
    }

    companion object {
        private const val TAG = "NewsCategoriesBottomSheet"

        @JvmStatic
        fun newBuilder(activity: AppCompatActivity): Builder {
            return Builder(activity)
        }

        private fun newInstance(params: Params): NewsCategoriesBottomSheet {
            val fragment = NewsCategoriesBottomSheet()
            // Params is stored in a field, not in fragment arguments, so it lasts only as long as
            // this fragment instance.
            fragment.params = params
            return fragment
        }
    }
}
