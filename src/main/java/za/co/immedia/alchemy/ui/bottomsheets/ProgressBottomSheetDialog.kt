/*
 * The Builder stores the title and message string resources as fragment arguments and the cancel
 * listener in a field, then returns the sheet for the caller to show. onCreateView builds the
 * title, the message, a horizontal bar from 0 to 100, and a Cancel button. setProgress can be
 * called before the view exists: the value is kept and applied when the bar is created. Cancel
 * calls the listener and then dismisses the sheet.
 */
package za.co.immedia.alchemy.ui.bottomsheets

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import za.co.immedia.alchemy.R

/**
 * A bottom sheet showing the progress of a download, with a button that cancels it.
 */
class ProgressBottomSheetDialog : BottomSheetDialogFragment() {

    fun interface OnClickCancelButtonClickListener {
        fun onClick(dialog: ProgressBottomSheetDialog)
    }

    /**
     * Kept only in memory, unlike the title and message, which travel in the arguments.
     */
    private var onCancel: OnClickCancelButtonClickListener? = null
    private var progressBar: ProgressBar? = null
    /**
     * The last progress given, so a bar created later starts at this value.
     */
    private var progress = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = resources.getDimensionPixelSize(R.dimen.progress_sheet_padding)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // Both resource ids come from the arguments the builder wrote; requireArguments throws
            // if the sheet was created without them.
            addView(TextView(context).apply { setText(requireArguments().getInt(ARG_TITLE)) })
            addView(TextView(context).apply { setText(requireArguments().getInt(ARG_MESSAGE)) })
            progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                max = 100
                // The qualified label refers to the fragment's stored value, not the bar's own
                // progress.
                progress = this@ProgressBottomSheetDialog.progress
            }
            addView(progressBar)
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener {
                    onCancel?.onClick(this@ProgressBottomSheetDialog)
                    dismiss()
                }
            })
        }
    }

    /** The download's progress in percent. */
    fun setProgress(progress: Int) {
        this.progress = progress
        // Before the view is created the bar is null, so only the stored value changes.
        // ProgressBar clamps to its max, so 150 shows as full.
        progressBar?.progress = progress
    }

    class Builder(private val activity: Activity?) {
        private var title = 0
        private var message = 0
        private var onCancel: OnClickCancelButtonClickListener? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setMessage(@StringRes message: Int) = apply { this.message = message }

        fun setOnClickCancelButtonClickListener(listener: OnClickCancelButtonClickListener) = apply { onCancel = listener }

        fun build(): ProgressBottomSheetDialog = ProgressBottomSheetDialog().also {
            it.arguments = Bundle().apply {
                putInt(ARG_TITLE, title)
                putInt(ARG_MESSAGE, message)
            }
            it.onCancel = onCancel
        }
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        @JvmStatic
        fun newBuilder(activity: Activity?) = Builder(activity)
    }
}
