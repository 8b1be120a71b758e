/*
 * Shows a gallery widget as a ViewPager2 of its images with previous and next arrows. Each bind
 * builds a new NewsItemGalleryAdapter and routes page clicks outward with the full image list and
 * the page index. It swaps the page-change callback so that one callback at most is registered per
 * holder. It also sets arrow clicks that move one page within the list's bounds, while scrolling
 * updates which arrows are visible.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import za.co.immedia.alchemy.cosmos.adapter.NewsItemGalleryAdapter
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class GalleryViewHolder(
    val binding: NewsDetailWidgetGalleryBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Keeps the callback from the last bind so a rebind can unregister it first. Otherwise, reused
     * holders would gather callbacks tied to earlier widgets.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    fun bind(
        parentItem: NewsDetailResponse.Widget,
        galleryImageClick: (images: List<NewsGetAllResponse.NewsGetAllResponseItem.Image>?, Int) -> Unit
    ) {

        // The clicked image itself is ignored; the caller receives the whole list plus the index.
        val adapter = NewsItemGalleryAdapter { _, pos ->
            galleryImageClick(parentItem.data.images, pos)
        }
        // images must be non-null here, or the non-null assertion throws.
        adapter.setItem(parentItem.data.images!!)
        binding.vpWidgetGallery.adapter = adapter
        pageChangeCallback?.let { binding.vpWidgetGallery.unregisterOnPageChangeCallback(it) }
        binding.vpWidgetGallery.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // A position of 0 hides the previous arrow. Otherwise, a current item equal to the
                // last index hides the next arrow, and any other page shows both. With 3 images,
                // page index 2 hides the next arrow.
                if (position == 0) {
                    binding.ivPrev.gone()
                    binding.ivNext.visible()
                } else if (binding.vpWidgetGallery.currentItem == parentItem.data.images!!.size - 1) {
                    binding.ivNext.gone()
                    binding.ivPrev.visible()
                } else {
                    binding.ivNext.visible()
                    binding.ivPrev.visible()
                }
            }
        }.also { pageChangeCallback = it })

        binding.ivPrev.setOnClickListener {
            // This guard stops the index from going below 0.
            if (binding.vpWidgetGallery.currentItem != 0) {
                binding.vpWidgetGallery.currentItem = binding.vpWidgetGallery.currentItem - 1
            }
        }

        binding.ivNext.setOnClickListener {
            // This guard stops at the last index, size - 1, so the pager is never asked for a page
            // past the end.
            if (binding.vpWidgetGallery.currentItem != parentItem.data.images!!.size - 1) {
                binding.vpWidgetGallery.currentItem = binding.vpWidgetGallery.currentItem + 1
            }
        }

    }
}
