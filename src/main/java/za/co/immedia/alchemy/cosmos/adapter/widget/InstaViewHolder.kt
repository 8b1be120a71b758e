/*
 * Renders the HTML of an embedded post, taken from the widget's meta, in a WebView with an
 * instagram.com base URL. Any navigation the embed attempts is turned into a webClick call with
 * the widget's own url.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class InstaViewHolder(val binding: NewsDetailWidgetIonoBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The WebView is cleared when meta or its html is missing. The data!! throws if the widget has
     * no data.
     */
    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (String) -> Unit) {
        when {
            parentItem.data!!.meta != null -> {
                when {
                    parentItem.data!!.meta!!.html.isNullOrEmpty().not() -> {
                        binding.wvIonoNewsDetail.settings.javaScriptEnabled = true

                        // A new client is attached on each bind so that its lambda captures the
                        // current parentItem rather than one bound earlier to this holder.
                        binding.wvIonoNewsDetail.webViewClient = object : WebViewClient() {
                            // Any navigation inside the embed opens the widget's own url instead
                            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                if (!parentItem.data.url.isNullOrEmpty()) {
                                    parentItem.data.url?.let { webClick(it) }
                                }
                                // Returning true cancels the WebView's own load even when url is
                                // empty, so the embed never navigates away in place.
                                return true
                            }
                        }
                        // The instagram.com base URL is the origin that the embed's scripts and
                        // relative paths resolve against.
                        binding.wvIonoNewsDetail.loadDataWithBaseURL("https://instagram.com", parentItem.data!!.meta!!.html!!, "text/html", "utf-8", null)
                    }
                    else -> binding.wvIonoNewsDetail.loadUrl("about:blank")
                }
            }
            else -> binding.wvIonoNewsDetail.loadUrl("about:blank")
        }
    }
}
