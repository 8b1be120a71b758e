/*
 * Binds an info-block widget from a news detail response by showing its HTML description in a
 * WebView and an optional title whose horizontal gravity follows the widget's float value. When a
 * link in the description tries to open a new window, the URL under the last touch goes to the
 * caller's webClick callback instead. The title's visibility is set again on every bind, so a
 * recycled holder hides any title that its new widget does not have.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.os.Message
import android.view.Gravity
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetInfoBlockBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class InfoBlockViewHolder(val binding: NewsDetailWidgetInfoBlockBinding) : RecyclerView.ViewHolder(binding.root) {


    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (String) -> Unit) {

        when {
            !parentItem.data.description.isNullOrEmpty() -> {

                // JavaScript and multiple-window support must be enabled for window.open or
                // target=_blank links to reach onCreateWindow. Without
                // setSupportMultipleWindows(true), the WebView would load those links in place.
                binding.wvIonoNewsDetail.settings.javaScriptEnabled = true
                binding.wvIonoNewsDetail.settings.javaScriptCanOpenWindowsAutomatically = true
                binding.wvIonoNewsDetail.settings.setSupportMultipleWindows(true)
                binding.wvIonoNewsDetail.webChromeClient = object : WebChromeClient() {
                    // Links that try to open a new window are handed to webClick instead
                    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
                        // The hit test holds the link under the last touch, and extra is its URL.
                        // When nothing was hit, nothing is passed on.
                        val data = view.hitTestResult.extra
                        if (data != null) webClick(data)
                        // Returning false tells the WebView that no window was created, so the
                        // current page stays as it is.
                        return false
                    }
                }

                // The !! holds because this branch runs only when description is non-empty. A null
                // base URL gives the content a blank origin.
                binding.wvIonoNewsDetail.loadDataWithBaseURL(null, parentItem.data.description!!, "text/html", "UTF-8", null)
            }
        }

        if (!parentItem.data.title.isNullOrEmpty()) {

            binding.tvInfoBlockTitle.text = parentItem.data.title
            when {
                parentItem.data.float.isNullOrEmpty().not() -> {
                    // For example, "right" maps to END and "center" to CENTER_HORIZONTAL, while
                    // any other non-empty value, such as "left", maps to START. A null or empty
                    // float leaves the gravity from the layout or the previous bind unchanged.
                    when (parentItem.data.float) {
                        "right" -> binding.tvInfoBlockTitle.gravity = Gravity.END
                        "center" -> binding.tvInfoBlockTitle.gravity = Gravity.CENTER_HORIZONTAL
                        else -> binding.tvInfoBlockTitle.gravity = Gravity.START
                    }
                }
            }
            binding.tvInfoBlockTitle.visible()
        } else {
            binding.tvInfoBlockTitle.gone()
        }
    }
}
