package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.remote.model.notices.NoticeModel

/**
 * Posting a notice shows a confirmation toast; the notice model itself is not read here.
 */
class AdminOptionNoticeListener(private val activity: ChatThreadActivity) : ComposeNoticeDialog.NoticeDialogListener {
    override fun addNotice(noticeModel: NoticeModel) {
        activity.showToast(R.string.post_notice_message)
    }

    override fun updateNotice(noticeModel: NoticeModel) {
    }

}
