/*
 * Drives a progress bottom sheet from ChatAttachmentSaver callbacks. The sheet is shown before the
 * save, updated with progress, and dismissed on success or failure. On success, shareOnSuccess
 * decides whether the saved file is shared or a saved toast appears. On failure, the error is
 * logged and a share-failed or save-failed toast appears.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.widget.Toast
import java.io.File
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.FileUtils

class SaveAttachmentListener(private val bottomSheetDialog: ProgressBottomSheetDialog,
                             private val activity :ChatThreadActivity,
                             private val shareOnSuccess: Boolean)
    :  ChatAttachmentSaver.Listener {
    override fun onPreExecuteSave() {
        bottomSheetDialog.show(activity.supportFragmentManager, "ProgressBottomSheetDialog")
    }

    override fun onSaveProgressUpdate(progress: Int) {
        bottomSheetDialog.setProgress(progress)
    }

    override fun onSaved(file: File) {
        // The isAdded check skips dismiss when the sheet is not attached to a fragment manager.
        if (bottomSheetDialog.isAdded) bottomSheetDialog.dismiss()
        if (shareOnSuccess) {
            FileUtils.share(activity, file)
        } else {
            Toast.makeText(activity.applicationContext, R.string.toast_saved, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSaveFailed(e: Throwable) {
        FileLog.e(e)
        if (bottomSheetDialog.isAdded) bottomSheetDialog.dismiss()
        val errMessage = if (shareOnSuccess) R.string.toast_share_failed else R.string.toast_save_failed
        Toast.makeText(activity.applicationContext, errMessage, Toast.LENGTH_SHORT).show()
    }

}
