package za.co.immedia.alchemy.cosmos.ui.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.BottomSheetArticleAppearanceBinding
import za.co.immedia.alchemy.ui.bottomsheets.FullScreenBottomSheetFragmentDialog
import za.co.immedia.alchemy.ui.listeners.ArticleAppearanceActionListener
import za.co.immedia.alchemy.utils.cosmos_utils.setArticleTextSize
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/**
 * The type Article appearance bottom sheet.
 *
 */
class ArticleAppearanceBottomSheet : FullScreenBottomSheetFragmentDialog() {

    private lateinit var binding: BottomSheetArticleAppearanceBinding
    /**
     * Assigned in newInstance, or in onCreate when the fragment manager recreates the sheet, in
     * which case no listener is kept.
     */
    private lateinit var params: Params

    /**
     * On create dialog dialog.
     *
     * @param savedInstanceState the saved instance state
     * @return the dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Back first pops fragments added by loadFragment, and closes the sheet only when
                // the child back stack is empty.
                if (!childFragmentManager.popBackStackImmediate())
                    dismiss()
            }
        }.apply {
            setOnShowListener {
                // The listener's argument is this same dialog, so the cast always holds.
                setupHeight(it as BottomSheetDialog)
            }
        }

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::params.isInitialized) params = Params().also { it.cancelable = isCancelable }
        // Defaults to false, so the sheet cannot be cancelled unless the Builder enables it.
        isCancelable = params.cancelable
    }

    /**
     * On create view view.
     *
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomSheetArticleAppearanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * On view created.
     *
     * @param view the view
     * @param savedInstanceState the saved instance state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener { dismiss() }
        binding.titleTextView.text = getString(R.string.article_appearance)

        val mSpManager = SharedPreferenceManager(view.context)
        // A stored 0 counts as unset, and the views keep their layout defaults.
        if (mSpManager.getFloat("article_text_size") != 0f) {
            // The heading is shown 4 larger than the sample; for example, 14 gives 18, the same
            // pair the default button sets.
            binding.tvTextView.setArticleTextSize(mSpManager.getFloat("article_text_size") + 4)
            binding.tvSampleText.setArticleTextSize(mSpManager.getFloat("article_text_size"))
            // The saved values are restored before the change listeners are attached, so restoring
            // neither writes back nor notifies the listener.
            binding.slTextSize.value =
                mSpManager.getFloat("article_text_size")
        }

        if (mSpManager.getFloat("article_line_spacing") != 0f) {
            binding.slLineSpacing.value =
                mSpManager.getFloat("article_line_spacing")
            // The saved value is extra spacing added to each line, with the height multiplier kept
            // at 1.
            binding.tvTextView.setLineSpacing(mSpManager.getFloat("article_line_spacing"),
                1f)
            binding.tvSampleText.setLineSpacing(mSpManager.getFloat("article_line_spacing"),
                1f)
        }

        binding.slLineSpacing.addOnChangeListener { slider, value, fromUser ->
            binding.tvTextView.setLineSpacing(value, 1f)
            binding.tvSampleText.setLineSpacing(value, 1f)
            mSpManager.setFloat("article_line_spacing",
                value)
            params.listener?.onArticleAppearanceUpdated()
        }

        binding.slTextSize.addOnChangeListener { _, value, _ ->
            binding.tvTextView.setArticleTextSize(value + 4)
            binding.tvSampleText.setArticleTextSize(value)
            mSpManager.setFloat("article_text_size",
                value)
            params.listener?.onArticleAppearanceUpdated()
        }

        // Resets to the 18/14 default pair and saves 14, the sample size.
        binding.tvSystemDefaultSize.setOnClickListener {
            binding.tvTextView.setArticleTextSize(18f)
            binding.tvSampleText.setArticleTextSize(14f)
            binding.slTextSize.value = 14f
            mSpManager.setFloat("article_text_size",
                14f)
            params.listener?.onArticleAppearanceUpdated()
        }

        // Resets the line spacing to a default of 6, matching the restore format.
        binding.tvSystemDefaultSpace.setOnClickListener {
            binding.tvTextView.setLineSpacing(6f, 1f)
            binding.tvSampleText.setLineSpacing(6f, 1f)
            binding.slLineSpacing.value = 6f
            mSpManager.setFloat("article_line_spacing",
                6f)
            params.listener?.onArticleAppearanceUpdated()
        }
    }

    /**
     * Load fragment.
     *
     * @param fragment the fragment
     */
    fun loadFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.animator.fade_in,
                R.animator.fade_out,
                R.animator.fade_in,
                R.animator.fade_out)
            replace(R.id.frame_container, fragment)
            // Adding to the back stack lets the back handler in onCreateDialog pop this fragment
            // before it dismisses the sheet.
            addToBackStack(null)
        }.run {
            commit()
        }
    }

    /**
     * The type Builder.
     */
    class Builder(private val activity: AppCompatActivity) {
        private val params: Params = Params()

        /**
         * Add a modifier for the ability to set the cancellable status of the [ArticleAppearanceBottomSheet]
         *
         * @param cancellable the cancellable status of the [ArticleAppearanceBottomSheet]
         * @return the builder
         */
        fun setCancelable(cancellable: Boolean): Builder {
            this.params.cancelable = cancellable
            return this
        }

        /**
         * Show the bottom sheet from the [Builder] instance
         */
        fun show() = newInstance(this.params)
            .show(activity.supportFragmentManager, TAG)

        /**
         * Add a listener for bottomSheet actions
         *
         * @param listener the [ArticleAppearanceActionListener] way to interact with [ArticleAppearanceBottomSheet]
         * @return the builder
         */
        fun setArticleAppearanceActionListener(listener: ArticleAppearanceActionListener): Builder {
            this.params.listener = listener
            return this
        }

    }

    /**
     * The type Params.
     */
    private class Params {
        var listener: ArticleAppearanceActionListener? = null
        /**
         * Unless setCancelable is called, the sheet is not cancellable.
         */
        var cancelable: Boolean = false
    }

    /**
     * The type Companion.
     */
    companion object {
        private const val TAG = "ArticleAppearanceBottomSheet"

        /**
         * New builder bottom sheet builder.
         *
         * @param activity the activity
         * @return the bottom sheet builder
         */
        @JvmStatic
        fun newBuilder(activity: AppCompatActivity): Builder {
            return Builder(activity)
        }

        /**
         * New instance bottom sheet.
         *
         * @param params the params
         * @return the bottom sheet
         */
        private fun newInstance(
            params: Params,
        ): ArticleAppearanceBottomSheet = ArticleAppearanceBottomSheet().apply {
            // Params are set before the sheet is shown, because onCreate reads them.
            this.params = params
        }
    }
}
