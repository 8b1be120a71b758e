/*
 * Forwards user reports to the fragment's chat presenter, naming the sender of the message given
 * at construction; content reports are ignored.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog

class MessageOptionUserReportListener(private val  fragment: ChatMessageKtFragment, private val chatItemResponse:ChatItemResponse) : ReportContentDialog.DialogListener {
    override fun reportContent(categories: String, reportContentBody: ReportContentBody, chatItemResponse: ChatItemResponse?) {
        }

    override fun reportUser(reportUserBody: ReportUserBody) {
        // The reported user comes from the stored message, not from the report body.
        fragment.mChatPresenter.reportUser(reportUserBody,chatItemResponse.sender)
    }
}
