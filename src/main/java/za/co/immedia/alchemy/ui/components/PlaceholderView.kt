/*
 * Builds three children in code, stacked and centred: a progress bar, a title and a message. Each
 * preset method sets both the title and the message and shows the spinner only while fetching, so
 * switching between states leaves no stale text.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import za.co.immedia.alchemy.R

/**
 * What a list shows while it has no rows: a spinner while content is fetched, else a title and a
 * message (no results, no network, or the screen's own words).
 */
class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.gravity = Gravity.CENTER
        messageView.gravity = Gravity.CENTER
        addView(progressBar)
        addView(titleView)
        addView(messageView)
        // The spinner starts hidden; only setFetchingContent shows it.
        progressBar.visibility = View.GONE
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }

    /**
     * The resource overloads resolve the string and then reuse the text setters.
     */
    fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

    fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

    fun setFetchingContent() {
        progressBar.visibility = View.VISIBLE
        setTitle(context.getString(R.string.placeholder_fetching_content))
        // The empty message clears any text left by an earlier state, such as the disconnected
        // hint.
        setMessage("")
    }

    fun setNoResultsFound() {
        progressBar.visibility = View.GONE
        setTitle(context.getString(R.string.placeholder_no_results_found))
        setMessage("")
    }

    fun setNetworkDisconnected() {
        progressBar.visibility = View.GONE
        setTitle(context.getString(R.string.placeholder_network_disconnected))
        setMessage(context.getString(R.string.placeholder_check_connection))
    }
}
