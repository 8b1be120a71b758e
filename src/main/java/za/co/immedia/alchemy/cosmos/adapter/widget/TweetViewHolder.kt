/*
 * Renders a widget's embedded HTML in a WebView with JavaScript enabled. It sends any navigation
 * inside that content to the caller's webClick instead of loading it in place. When the widget has
 * no HTML, it blanks the view.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.NewsDetailWidgetIonoBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class TweetViewHolder(val binding: NewsDetailWidgetIonoBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(parentItem: NewsDetailResponse.Widget, webClick :(url:String) -> Unit){

        // render iono widget
        if(parentItem.data.meta != null && !parentItem.data.meta!!.html.isNullOrEmpty()) {
            binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
            binding.wvIonoNewsDetail.webViewClient = object : WebViewClient() {
                // Returning true stops the WebView from loading any URL. The URL that was
                // requested is ignored, and the widget's own url is passed on instead, or nothing
                // when that url is null or empty.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    if (!parentItem.data.url.isNullOrEmpty()) {

                        parentItem.data.url?.let { webClick(it) }
                    }
                    return true
                }
            }
            // load the embedded html with twitter.com as its base url
            binding.wvIonoNewsDetail.loadDataWithBaseURL(
                "https://twitter.com",
                parentItem.data.meta!!.html!!,
                "text/html",
                "utf-8",
                null
            )
        } else {
            // Loading about:blank clears HTML left over from a previous bind of this recycled
            // holder.
            binding.wvIonoNewsDetail.loadUrl("about:blank")
        }
    }
}
