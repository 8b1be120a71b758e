/*
 * Forwards content reports from the report dialog to the fragment's chat presenter; user reports
 * are ignored.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog

class MessageOptionReportListener(private val  fragment: ChatMessageKtFragment) : ReportContentDialog.DialogListener {
    override fun reportUser(reportUserBody: ReportUserBody) {
    }

    override fun reportContent(
        categories: String,
        reportContentBody: ReportContentBody,
        chatItemResponse: ChatItemResponse?
    ) {
        // The possibly null message goes first, then body and categories, unlike the callback's
        // order.
        fragment.mChatPresenter.reportContent(chatItemResponse, reportContentBody, categories)
    }
}
