/*
 * Gives subclasses setupHeight, which stretches a sheet's frame to the full height and opens it
 * expanded.
 */
package za.co.immedia.alchemy.ui.bottomsheets

import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that opens expanded over the whole screen height.
 */
open class FullScreenBottomSheetFragmentDialog : BottomSheetDialogFragment() {

    protected fun setupHeight(dialog: BottomSheetDialog) {
        // If the frame has not been created yet, nothing changes.
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        sheet.requestLayout()
        val behavior = BottomSheetBehavior.from(sheet)
        // With the collapsed state skipped, a drag down hides the sheet instead of stopping half
        // way.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
