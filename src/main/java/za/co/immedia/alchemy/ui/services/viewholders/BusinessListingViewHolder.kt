/*
 * Binds one listings row's views and turns its taps into ButtonClickListener calls that carry a
 * row position. Listeners are attached once, in init, and read pos only when a tap happens, so a
 * recycled holder reports whatever setPosition last stored. The setters write straight into the
 * ItemServiceDirBusinessBinding views, and whoever binds the row calls them for each business.
 */
package za.co.immedia.alchemy.ui.services.viewholders

import android.view.View
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemServiceDirBusinessBinding
import za.co.immedia.alchemy.utils.ResourceHelper
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder

/**
 * One business row: its name, address, likes and action buttons. Clicks report the position set
 * on the last bind.
 */
class BusinessListingViewHolder(
    val binding: ItemServiceDirBusinessBinding,
    buttonClickListener: ButtonClickListener,
    private val resourceHelper: ResourceHelper
) : BaseRecyclerViewHolder(binding.root) {

    /**
     * Starts at 0, so a tap before the first setPosition reports row 0.
     */
    private var pos = 0

    /**
     * The lambdas read the pos field at tap time rather than capturing its value here, which is
     * why a later setPosition changes what they report.
     */
    init {
        binding.root.setOnClickListener { buttonClickListener.onClickBusiness(pos) }
        binding.ivServiceDirBusinessActionEmail.setOnClickListener { buttonClickListener.onClickEmail(pos) }
        binding.ivServiceDirBusinessActionCall.setOnClickListener { buttonClickListener.onClickCall(pos) }
        binding.ivServiceDirBusinessActionShare.setOnClickListener { buttonClickListener.onClickShare(pos) }
        binding.ivServiceDirBusinessActionWebsite.setOnClickListener { buttonClickListener.onClickWebsite(pos) }
        binding.ivServiceDirBusinessActionLocation.setOnClickListener { buttonClickListener.onClickLocation(pos) }
        // The like icon only reports onClickLike. Deciding between liking and unliking is left to
        // the listener.
        binding.ivServiceDirBusinessLikes.setOnClickListener { buttonClickListener.onClickLike(pos) }
    }

    fun setPosition(position: Int) {
        pos = position
    }

    fun setTitle(title: String?) {
        binding.tvServiceDirBusinessTitle.text = title
    }

    fun setStreetAddress(streetAddress: String?) {
        binding.tvServiceDirBusinessStreetAddress.text = streetAddress
    }

    /**
     * For example, a count of 12 with isLiked true shows "12" in like_red, and with isLiked false
     * shows "12" in like_gray.
     */
    fun setLikes(count: Int, isLiked: Boolean) {
        binding.tvServiceDirBusinessLikes.text = count.toString()
        binding.tvServiceDirBusinessLikes.setTextColor(
            ContextCompat.getColor(binding.root.context, if (isLiked) R.color.like_red else R.color.like_gray)
        )
    }

    /**
     * The icon resource is chosen by the caller, typically to match the liked state shown by
     * setLikes.
     */
    fun setLikesIcon(resourceId: Int) {
        binding.ivServiceDirBusinessLikes.setImageResource(resourceId)
    }

    /**
     * GONE also frees the button's space in the row layout, so the other action icons close the
     * gap.
     */
    fun disableLocationButton() {
        binding.ivServiceDirBusinessActionLocation.visibility = View.GONE
    }

    /**
     * Callbacks carry only the adapter position, so the listener must map it back to the business
     * in that row.
     */
    interface ButtonClickListener {
        fun onClickEmail(position: Int)
        fun onClickCall(position: Int)
        fun onClickShare(position: Int)
        fun onClickWebsite(position: Int)
        fun onClickLocation(position: Int)
        fun onClickBusiness(position: Int)
        fun onClickLike(position: Int)
    }
}
