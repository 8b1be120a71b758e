/*
 * Feeds a pager with one page per news image. setItem swaps in a whole new list and redraws every
 * page. onCreateViewHolder inflates one gallery page. onBindViewHolder sets a click that reports
 * the image and its index, then has the holder fill the page. Each page loads its image from the
 * stored path and shows title, description and author only when each is present and non-empty.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetGalleryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

class NewsItemGalleryAdapter(private val itemClick: (images: NewsGetAllResponse.NewsGetAllResponseItem.Image, Int) -> Unit) :
    RecyclerView.Adapter<NewsItemGalleryAdapter.HomeOffersViewHolder>() {

    /**
     * Starts empty, so getItemCount reports 0 until setItem runs; setItem replaces this reference
     * rather than appending to it.
     */
    private var list: List<NewsGetAllResponse.NewsGetAllResponseItem.Image> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeOffersViewHolder {
        return HomeOffersViewHolder(
            NewsDetailWidgetGalleryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: HomeOffersViewHolder, position: Int) {
        // The index is captured when the row is bound. setItem redraws every row, so the captured
        // index matches the current list again after a swap.
        holder.itemView.setOnClickListener {
            itemClick(list[position], position)
        }
        holder.bind(list[position])
    }


    fun setItem(list: List<NewsGetAllResponse.NewsGetAllResponseItem.Image>) {
        this.list = list
        // This marks the whole data set as changed with no diffing, so every visible page is
        // rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    class HomeOffersViewHolder(private val binding: NewsDetailWidgetGalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(introImageModel: NewsGetAllResponse.NewsGetAllResponseItem.Image) {

            binding.ivHomeViewPager.loadImage("https:"+introImageModel.filepath)

            // Each text view is shown or hidden on every bind because holders are reused. Without
            // the else branch, a view hidden for an earlier image would stay hidden for this one.
            if (introImageModel.title != null && introImageModel.title!!.isNotEmpty()) {
                binding.tvTitle.visible()
                binding.tvTitle.text = introImageModel.title
            } else {
                binding.tvTitle.gone()
            }

            if (introImageModel.description != null && introImageModel.description!!.isNotEmpty()) {
                binding.tvDescription.visible()
                binding.tvDescription.text = introImageModel.description
            } else {
                binding.tvDescription.gone()
            }

            if (introImageModel.author != null && introImageModel.author!!.isNotEmpty()) {
                binding.tvAuthorName.visible()
                binding.tvAuthorName.text = introImageModel.author
            } else {
                binding.tvAuthorName.gone()
            }
        }
    }
}
