package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.remote.model.notices.NoticeModel

/**
 * Only adding a notice gives feedback, as a toast; updates do nothing.
 *
 * Posting a notice shows a confirmation toast; the notice model itself is not read here.
 */
class AdminOptionNoticeListener private constructor(
    private val  fragment: ChatMessageKtFragment?,
    private val activity: ChatThreadActivity?
) : ComposeNoticeDialog.NoticeDialogListener {
    constructor(fragment: ChatMessageKtFragment) : this(fragment, null)
    constructor(activity: ChatThreadActivity) : this(null, activity)

    override fun addNotice(noticeModel: NoticeModel) {
        fragment?.showToast(fragment.getString(R.string.post_notice_message));
        activity?.showToast(R.string.post_notice_message)
    }

    override fun updateNotice(noticeModel: NoticeModel) {
    }

}
