/*
 * Binds a widget to a WebView by loading an HTML string inline with JavaScript and multiple
 * windows enabled. That setup lets the page's attempts to open a new window be turned into a URL
 * callback instead of navigation. The two loading branches set the same settings and client and
 * differ only in which HTML string they load.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

/**
 * Renders a widget's HTML in a WebView, preferring data.html and falling back to meta.html. With
 * neither, the WebView is cleared.
 */
class IONOViewHolder(
    val binding: NewsDetailWidgetIonoBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (url: String) -> Unit) {
        // isNullOrEmpty().not() sends both null and "" on to the meta branch.
        if (parentItem.data.html.isNullOrEmpty().not()) {
            binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
            binding.wvIonoNewsDetail.settings.javaScriptCanOpenWindowsAutomatically = true
            // Without multiple-window support, WebView does not call onCreateWindow, and the link
            // would not reach webClick.
            binding.wvIonoNewsDetail.settings.setSupportMultipleWindows(true)
            binding.wvIonoNewsDetail.webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    dialog: Boolean,
                    userGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    // The URL comes from the hit test of the element under the touch. A null
                    // extra means there is no link, so no callback is made.
                    val data = view.hitTestResult.extra
                    if (data != null) webClick(data)
                    // Returning false tells WebView that no window was created, so resultMsg is
                    // never sent and the current page stays loaded.
                    return false
                }

            }
            // The HTML string is decoded as UTF-8. Both the base URL and the history URL are null.
            binding.wvIonoNewsDetail.loadDataWithBaseURL(
                null,
                parentItem.data.html!!,
                "text/html",
                "UTF-8",
                null
            )
        } else if (parentItem.data.meta != null && parentItem.data.meta!!.html.isNullOrEmpty()
                .not()
        ) {
            binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
            binding.wvIonoNewsDetail.settings.javaScriptCanOpenWindowsAutomatically = true
            binding.wvIonoNewsDetail.settings.setSupportMultipleWindows(true)
            binding.wvIonoNewsDetail.webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    dialog: Boolean,
                    userGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    val data = view.hitTestResult.extra
                    if (data != null) webClick(data)
                    return false
                }

            }

            binding.wvIonoNewsDetail.loadDataWithBaseURL(
                null,
                parentItem.data.meta!!.html!!,
                "text/html",
                "UTF-8",
                null
            )

        } else {
            // Clears content left by an earlier bind of this reused holder. The settings and
            // chrome client from that bind are left as they were.
            binding.wvIonoNewsDetail.loadUrl("about:blank")
        }
    }
}
