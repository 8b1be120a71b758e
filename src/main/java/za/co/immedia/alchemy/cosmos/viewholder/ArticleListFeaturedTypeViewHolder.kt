/*
 * Fills a featured news card from one news item: the title, a content-type icon tinted white, and
 * a video icon shown only when count_video is above zero. The category label uses the first
 * non-empty name from subsection, then sections[0], then section, and is hidden when none has a
 * name. The thumbnail loads the first image's filepath prefixed with "https:". With no images, the
 * thumbnail is cleared so a reused holder does not keep an older picture.
 */
package za.co.immedia.alchemy.cosmos.viewholder

import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.databinding.CosmosFeaturedNewsCardItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class ArticleListFeaturedTypeViewHolder(val binding: CosmosFeaturedNewsCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(parentItem: NewsGetAllResponseItem) {
        binding.tvNewsTitle.text = parentItem.title

        CosmosWidgetHelper.run{binding.ivLockIcon.loadContentTypeImage(parentItem.content_type, R.color.white)}

        // A null or zero count hides the icon; for example, count_video 3 shows it and 0 hides it.
        if (parentItem.count_video != null && parentItem.count_video!! > 0) {
            binding.ivVideoIcon.visible()
        } else {
            binding.ivVideoIcon.gone()
        }

        /*
         * Main category in list item
         */
        if (!parentItem.subsection?.name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.subsection?.name
            binding.tvCategory.visible()
        } else if (!parentItem.sections.isNullOrEmpty() && !parentItem.sections!![0].name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.sections!![0].name
            binding.tvCategory.visible()
        } else if (!parentItem.section?.name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.section?.name
            binding.tvCategory.visible()
        } else {
            binding.tvCategory.gone()
        }

        if (!parentItem.images.isNullOrEmpty()) {
            // Only the first image is used, and "https:" is prepended to its filepath as stored.
            binding.ivNewsThumb.loadImage("https:" + parentItem.images!![0].filepath)
        } else {
            // Clearing the Glide request stops a load started for an earlier item from finishing
            // into this recycled view. The drawable is then removed.
            GlideApp.with(binding.ivNewsThumb).clear(binding.ivNewsThumb)
            binding.ivNewsThumb.setImageDrawable(null)
        }

    }
}
