/*
 * Fills a regular news card from one news item: the title, a content-type icon tinted grey, a
 * sponsored label, a video icon and a thumbnail. The category text takes the first non-empty name
 * from subsection, then sections[0], then section, and is set to empty text rather than hidden
 * when none exists. The video icon and thumbnail follow the same rules as the featured card: a
 * positive count_video shows the icon, and the first image loads with an "https:" prefix or the
 * view is cleared.
 */
package za.co.immedia.alchemy.cosmos.viewholder

import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.helper.CosmosWidgetHelper
import za.co.immedia.alchemy.databinding.CosmosNewsCardItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class ArticleListRegularTypeViewHolder(val binding: CosmosNewsCardItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(parentItem: NewsGetAllResponseItem) {
        binding.tvNewsTitle.text = parentItem.title

        CosmosWidgetHelper.run{binding.ivLockIcon.loadContentTypeImage(parentItem.content_type, R.color.text_color_grey)}

        /*
         * Main category in list item
         */
        if (!parentItem.subsection?.name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.subsection?.name
        } else if (!parentItem.sections.isNullOrEmpty() && !parentItem.sections!![0].name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.sections!![0].name
        } else if (!parentItem.section?.name.isNullOrEmpty()) {
            binding.tvCategory.text = parentItem.section?.name
        } else {
            binding.tvCategory.text = ""
        }

        // Only a non-null sponsor matters here; none of its fields are read.
        if (parentItem.sponsor != null) {
            binding.tvSponsored.visible()
        } else {
            binding.tvSponsored.gone()
        }

        // A null or zero count hides the icon, and a count such as 1 shows it.
        if (parentItem.count_video != null && parentItem.count_video!! > 0) {
            binding.ivVideoIcon.visible()
        } else {
            binding.ivVideoIcon.gone()
        }

        // Only the first image is used. With none, the pending Glide request is cleared and the
        // drawable is removed, so a recycled card shows no stale thumbnail.
        if (!parentItem.images.isNullOrEmpty()) {
            binding.ivNewsThumb.loadImage("https:" + parentItem.images!![0].filepath)
        } else {
            GlideApp.with(binding.ivNewsThumb).clear(binding.ivNewsThumb)
            binding.ivNewsThumb.setImageDrawable(null)
        }

    }
}
