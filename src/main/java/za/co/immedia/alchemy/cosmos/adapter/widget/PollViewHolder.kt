/*
 * Shows a poll widget by loading the widget's HTML into a WebView inside a list row. JavaScript
 * and multiple windows are enabled so that a page asking for a new window reaches onCreateWindow.
 * There, the URL under the last tap is handed to webClick.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class PollViewHolder(val binding: NewsDetailWidgetIonoBinding) : RecyclerView.ViewHolder(binding.root)
{
    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (link: String) -> Unit) {
        // Without HTML the WebView is left as it was, so a recycled row may still show an earlier
        // poll.
        if(parentItem.data.meta?.html.isNullOrEmpty()) return
        binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
        binding.wvIonoNewsDetail.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.wvIonoNewsDetail.settings.setSupportMultipleWindows(true)

        // Links that would open a new window are handed to the caller instead
        binding.wvIonoNewsDetail.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
                // The hit-test extra is the URL of the link last touched; without one the request
                // is ignored.
                val data = view.hitTestResult.extra ?: return false
                webClick(data)
                // Returning false tells the WebView that no new window was created.
                return false
            }
        }
        // A null base URL makes relative references resolve against a blank origin.
        binding.wvIonoNewsDetail.loadDataWithBaseURL(null, parentItem.data.meta?.html!!, "text/html", "UTF-8", null)
    }
}
