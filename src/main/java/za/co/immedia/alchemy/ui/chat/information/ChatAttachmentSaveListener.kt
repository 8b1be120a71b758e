/*
 * Drives the progress bottom sheet around an attachment save: it is shown on the fragment's child
 * fragment manager before saving, fed each progress value, and dismissed when the save ends either
 * way. On success the file is shared through the activity or a saved toast is shown. On failure
 * the error is logged and a toast is shown.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.widget.Toast

import java.io.File

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.FileUtils

class ChatAttachmentSaveListener(private val bottomSheetDialog: ProgressBottomSheetDialog,
                                 private val fragment: ChatMessageKtFragment,
                                 private val shareOnSuccess: Boolean
                                 ) : ChatAttachmentSaver.Listener {
    override fun onPreExecuteSave() {
        bottomSheetDialog
            .show(fragment.childFragmentManager, "ProgressBottomSheetDialog")
    }

    override fun onSaveProgressUpdate(progress: Int) {
        bottomSheetDialog.setProgress(progress)
    }

    override fun onSaved(file: File) {
        // The isAdded check skips dismissing a sheet that is not currently attached.
        if (bottomSheetDialog.isAdded)
            bottomSheetDialog.dismiss()

        if (shareOnSuccess) {
            FileUtils.share(fragment.requireActivity(), file)
        } else {
            Toast.makeText(fragment.applicationContext, R.string.toast_saved, Toast.LENGTH_SHORT).show()
        }
    }


    override fun onSaveFailed(e: Throwable) {
        FileLog.e(e)
        if (bottomSheetDialog.isAdded)
            bottomSheetDialog.dismiss()
        // The failure text follows shareOnSuccess, so it matches the action that failed.
        val message = if (shareOnSuccess) {
            R.string.toast_share_failed
        } else {
            R.string.toast_save_failed
        }
        Toast.makeText(fragment.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
