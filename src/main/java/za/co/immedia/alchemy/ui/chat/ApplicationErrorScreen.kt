/*
 * Turns a "userState:errorMessage" string into the icon, message, button label and optional email
 * body shown when Messages can't be opened. The init block splits the string and then calls
 * setErrorIcon. That call overwrites the parsed message for the three handled states and for an
 * empty state. Only an unrecognised state keeps the parsed text, and it is left with icon 0 and no
 * button label. Callers can later replace the message through setErrorMessage, which formats it
 * with the action bar title.
 */
package za.co.immedia.alchemy.ui.chat

import android.text.TextUtils
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.home.HomeActivity
import java.util.Locale

class ApplicationErrorScreen(message: String) {
    private val userState: String
    /**
     * Zero means no icon was chosen, which happens only for a non-empty state that matches none of
     * the three handled values.
     */
    var errorIcon = 0
        private set
    var errorMessage: String
    private var buttonText: String? = null

    fun getButtonText(): String? {
        return buttonText
    }

    fun setButtonText(buttonText: String?) {
        this.buttonText = buttonText
    }

    /**
     * Set only for the pending and rejected states; null otherwise.
     */
    var emailBodyText: String? = null

    fun setErrorMessage(activity: HomeActivity, error: String) {
        // The error string acts as a format pattern whose only argument is the action bar title.
        // For example, "%s is unavailable" with the title "Messages" gives "Messages is
        // unavailable", and a null title is formatted as "null".
        this.errorMessage = String.format(error, activity.supportActionBar?.title)
    }

    private fun setErrorIcon() {
        if (!TextUtils.isEmpty(userState)) {
            // Matching ignores case, so "AwaitingApproval" and "awaitingapproval" both reach the
            // first branch.
            when (userState.lowercase(Locale.getDefault())) {
                "awaitingapproval" -> {
                    errorIcon = R.drawable.ic_application_pending
                    buttonText = "Contact Us"
                    // Reads a string resource through the application context, so construction
                    // needs App's context to be available.
                    errorMessage = App.getAppContext().getString(R.string.approval_pending)
                    emailBodyText = EMAIL_BODY_PENDING
                }

                "approved" -> {
                    errorIcon = R.drawable.ic_application_approved
                    errorMessage = "Please sign in to access Messages"
                    buttonText = "Sign in"
                }

                "rejected" -> {
                    errorIcon = R.drawable.ic_application_rejected
                    buttonText = "Contact Administrator"
                    errorMessage = "Your application has been rejected. Please contact the administrator for further details."
                    emailBodyText = EMAIL_BODY_REJECTED
                }
            }
        } else {
            errorIcon = R.drawable.ic_application_approved
            errorMessage = "Please sign in to access Messages"
            buttonText = "Sign in"
        }
    }

    companion object {
        private const val EMAIL_BODY_PENDING =
            "My member application is still pending approval. Can you provide me with further details as to why\u00a0the approval is taking longer than expected."
        private const val EMAIL_BODY_REJECTED =
            "My member application has been rejected. Can you provide me with further details as to why this is?"
    }

    /**
     * The message is expected in the form "userState:errorMessage".
     */
    init {
        // Trailing empty parts are dropped, so "approved:" leaves one element and the message
        // is empty. Text after a second colon is discarded.
        val result =
            message.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        userState = result.getOrElse(0) { "" }
        errorMessage = result.getOrElse(1) { "" }
        // Runs last because it reads userState and may replace the errorMessage assigned just
        // above.
        setErrorIcon()
    }
}
