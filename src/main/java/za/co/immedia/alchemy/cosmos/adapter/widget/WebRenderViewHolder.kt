/*
 * Enables JavaScript on the row's WebView and then hands the article key and the widget id to
 * renderWidget, which fills that view.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.NewsDetailWidgetWebRenderBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.cosmos_utils.renderWidget

class WebRenderViewHolder(val binding: NewsDetailWidgetWebRenderBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(newsKey:String,parentItem:NewsDetailResponse.Widget) {

        binding.wvRender.settings.javaScriptEnabled = true
        binding.wvRender.renderWidget(newsKey,parentItem.id)
    }
}
