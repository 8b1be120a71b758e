package za.co.immedia.alchemy.ui.chat.information

import android.view.ViewTreeObserver
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding

/**
 * Watches the first layout pass of the options sheet's reactions list, then removes itself, as the
 * messages screen's inline listener does.
 */
class SetupReactionsLayoutListener(
    private val binding: BottomSheetMessageOptionsBinding,
    private val activity: ChatThreadActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        binding.reactionsListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
