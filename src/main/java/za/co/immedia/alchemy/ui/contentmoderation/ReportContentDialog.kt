/*
 * Builds its whole layout in code on create: a heading, one checkbox per entry of the
 * cm_report_categories array, a comment box and a Report button. The button is enabled only while
 * at least one box is checked. On click, it builds a message report when chatItem is set, or
 * otherwise a member report when sender is set. It then calls the matching listener hooks and
 * closes.
 */
package za.co.immedia.alchemy.ui.contentmoderation

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter

/**
 * Asks why a message (or, without a message, a member) is reported: one or more categories and an
 * optional comment. "Report" hands the report to the listener, which sends it.
 */
class ReportContentDialog(
    context: Context,
    private val chatItem: ChatItemResponse?,
    private val sender: ChatSenderResponse?,
    private val listener: DialogListener
) : Dialog(context) {

    @Inject
    lateinit var cmPresenter: CMPresenter

    /**
     * Callers implement only the callbacks they need.
     */
    interface DialogListener {
        /**
         * For a message report, the categories arrive twice: joined with ", " as text, and as a
         * list inside the body.
         */
        fun reportContent(categories: String, reportContentBody: ReportContentBody, chatItemResponse: ChatItemResponse?) {}
        fun reportUser(reportUserBody: ReportUserBody) {}
        fun onReportButtonClicked(message: ChatItemResponse) {}
        fun onReportMemberButtonClicked(selectedUser: ChatSenderResponse) {}
        fun onReportMessageButtonClicked(message: ChatItemResponse) {}
        fun onReportAndBlockButtonClicked(message: ChatItemResponse) {}
        fun onSuccess(message: String) {}
        fun onError(error: String?, mErrorCode: Int) {}
        fun contentReported() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = context.resources.getDimensionPixelSize(R.dimen.progress_sheet_padding)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            // The heading depends only on whether chatItem is given.
            setText(if (chatItem != null) R.string.report_message else R.string.report_member)
        })
        // The checkboxes follow the order of the string array, and so does the order of categories
        // in a report.
        val boxes = context.resources.getStringArray(R.array.cm_report_categories).map { category ->
            CheckBox(context).apply { text = category }.also { layout.addView(it) }
        }
        val comment = EditText(context).apply { setHint(R.string.cm_report_comment_hint) }
        layout.addView(comment)
        val report = Button(context).apply {
            setText(R.string.cm_report_button)
            // Starts disabled because no category is checked yet.
            isEnabled = false
        }
        // Each box's change re-reads all the boxes, so unchecking the last checked one disables
        // the button again.
        boxes.forEach { box -> box.setOnCheckedChangeListener { _, _ -> report.isEnabled = boxes.any { it.isChecked } } }
        report.setOnClickListener {
            val categories = boxes.filter { it.isChecked }.map { it.text.toString() }
            // A blank or whitespace-only comment is sent as null.
            val text = comment.text.toString().takeIf { it.isNotBlank() }
            // chatItem takes precedence when both are set. With neither set, nothing is sent, but
            // the dialog still closes.
            if (chatItem != null) {
                listener.reportContent(categories.joinToString(", "), ReportContentBody(chatItem.id, categories, text), chatItem)
                // For a message, three hooks fire in this order. Listeners override whichever ones
                // they use, and the rest do nothing.
                listener.onReportMessageButtonClicked(chatItem)
                listener.onReportButtonClicked(chatItem)
            } else if (sender != null) {
                listener.reportUser(ReportUserBody(sender.id, categories, text))
                listener.onReportMemberButtonClicked(sender)
            }
            dismiss()
        }
        layout.addView(report)
        setContentView(layout)
    }
}
