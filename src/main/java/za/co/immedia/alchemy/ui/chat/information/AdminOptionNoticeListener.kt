package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.remote.model.notices.NoticeModel

/**
 * Only adding a notice gives feedback, as a toast; updates do nothing.
 */
class AdminOptionNoticeListener(private val  fragment: ChatMessageKtFragment) : ComposeNoticeDialog.NoticeDialogListener {
    override fun addNotice(noticeModel: NoticeModel) {
        fragment.showToast(fragment.getString(R.string.post_notice_message));
    }

    override fun updateNotice(noticeModel: NoticeModel) {
    }

}
