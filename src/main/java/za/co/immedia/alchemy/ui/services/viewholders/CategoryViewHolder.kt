/*
 * Binds one service-directory category row: the binder sets a background image, an icon and a
 * title, and stores the row's position with setPosition. A single click listener on the root
 * layout, attached at construction, reports that stored position to the ButtonClickListener.
 */
package za.co.immedia.alchemy.ui.services.viewholders

import android.content.Context
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemServiceDirCategoryBinding
import za.co.immedia.alchemy.utils.ImageLoader
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

class CategoryViewHolder(
    private val binding: ItemServiceDirCategoryBinding,
    private val imageLoader: ImageLoader,
    buttonClickListener: ButtonClickListener
) : BaseRecyclerViewHolder(binding.root) {

    private val context: Context = binding.root.context
    /**
     * The click listener reads this at click time, so setPosition must run on every bind;
     * otherwise a recycled holder reports its old index, or 0 if never set.
     */
    private var pos = 0

    init {
        binding.rlytServiceDirCategoryRoot.setOnClickListener {
            buttonClickListener.onClickCategory(pos)
        }
    }

    fun setCategoryBG(url: String?) {
        imageLoader.loadImage(
            context,
            url,
            R.drawable.bg_placeholder,
            binding.ivServiceDirCategoryBg
        )
    }

    fun setCategoryIcon(url: String?) {
        imageLoader.loadImage(
            context,
            url,
            -1,
            binding.ivServiceDirCategoryIcon
        )
    }

    fun setCategoryTitle(title: String?) {
        binding.tvServiceDirCategoryTitle.text = title
    }

    fun setPosition(position: Int) {
        pos = position
    }

    interface ButtonClickListener {
        fun onClickCategory(position: Int)
    }
}
