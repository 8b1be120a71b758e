/*
 * Binds an image widget in a news detail list to a RecyclerView row: it loads the picture, sends
 * taps either to an external link or to an image viewer, and drives a caption panel that holds the
 * description and author. The panel starts hidden on every bind. Two icon listeners then open and
 * close it.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetImageBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class WidgetImageViewHolder(val binding: NewsDetailWidgetImageBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        parentItem: NewsDetailResponse.Widget, imageClick: (String) -> Unit,
        webClick: (String) -> Unit
    ) {
        parentItem.data.image.filepath.let {
            // Prefixes "https:" to the stored filepath; the tap handler below builds the same
            // string for imageClick.
            binding.ivNewsThumb.loadImage("https:$it")
        }
        binding.ivNewsThumb.setOnClickListener {
            // A null or empty link opens the image itself; any non-empty link goes to webClick
            // instead.
            if (parentItem.data.image.link.isNullOrEmpty()) {
                imageClick.invoke("https:${parentItem.data.image.filepath}")
            } else {
                webClick.invoke(parentItem.data.image.link!!)
            }
        }

        // Reset on every bind, because a recycled holder may still show a panel that was opened
        // for an earlier item.
        binding.clImageInfo.gone()
        if (parentItem.data.image.description.isNullOrEmpty()
            && parentItem.data.image.author.isNullOrEmpty()
        ) {
            // Nothing to show in the info panel, so the toggle is hidden and not wired up
            binding.ivDescription.gone()
            return
        } else {
            binding.ivDescription.visible()
            if (parentItem.data.image.description.isNullOrEmpty()) {
                binding.tvNewsImageDesc.gone()
            } else {
                binding.tvNewsImageDesc.text = parentItem.data.image.description
                binding.tvNewsImageDesc.visible()
            }
            if (parentItem.data.image.author.isNullOrEmpty()) {
                binding.tvNewsImageSourceName.gone()
            } else {
                binding.tvNewsImageSourceName.text = parentItem.data.image.author
                binding.tvNewsImageSourceName.visible()
            }
        }
        // The two listeners swap visibility: the info icon opens the panel and hides itself, and
        // the close icon reverses that.
        binding.ivDescription.setOnClickListener {
            binding.apply {
                clImageInfo.visible()
                ivDescription.gone()
            }
        }

        binding.ivDescriptionClose.setOnClickListener {
            binding.apply {
                clImageInfo.gone()
                ivDescription.visible()
            }
        }
    }
}
