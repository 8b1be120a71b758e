/*
 * Shows a news list in which each item becomes an advert, a featured card or a regular card, and a
 * tap on any non-advert card reports the item and its current position. The list passed in is the
 * one the adapter reads and changes: addItems appends a page and clear empties it. Each tells the
 * view the exact range that changed, so the other rows are kept.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.cosmos.viewholder.ArticleListFeaturedTypeViewHolder
import za.co.immedia.alchemy.cosmos.viewholder.ArticleListRegularTypeViewHolder
import za.co.immedia.alchemy.databinding.CosmosFeaturedNewsCardItemBinding
import za.co.immedia.alchemy.databinding.CosmosNewsCardItemBinding
import za.co.immedia.alchemy.databinding.ItemAdmobNativeAdBinding
import za.co.immedia.alchemy.mix.ui.holders.MixAdvertViewHolder
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem

/**
 * News articles as cards: the first article as a large featured card, the others as regular
 * cards, and advert rows (isAdvert) as native adverts.
 */
class ArticleListAdapter(
    private val itemList: ArrayList<NewsGetAllResponseItem>,
    private val clickListener: (NewsGetAllResponseItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The advert check comes first, so an advert at position 0 stays an advert and no featured
     * card is shown. Only position 0 can be featured, so pages appended later never add another
     * featured card.
     */
    override fun getItemViewType(position: Int): Int = when {
        itemList[position].isAdvert -> TYPE_ADVERT
        position == 0 -> TYPE_FEATURED
        else -> TYPE_REGULAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ADVERT -> MixAdvertViewHolder(ItemAdmobNativeAdBinding.inflate(inflater, parent, false))
            TYPE_FEATURED -> ArticleListFeaturedTypeViewHolder(
                CosmosFeaturedNewsCardItemBinding.inflate(inflater, parent, false)
            )
            else -> ArticleListRegularTypeViewHolder(CosmosNewsCardItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is MixAdvertViewHolder -> holder.with(item)
            is ArticleListFeaturedTypeViewHolder -> holder.bind(item)
            is ArticleListRegularTypeViewHolder -> holder.bind(item)
        }
        // Advert holders are a separate view type, so they never carry a click listener left from
        // an article.
        if (!item.isAdvert) {
            // bindingAdapterPosition is read when the card is tapped, so it reflects rows inserted
            // or removed since binding.
            holder.itemView.setOnClickListener { clickListener(item, holder.bindingAdapterPosition) }
        }
    }

    override fun getItemCount() = itemList.size

    fun addItems(newList: List<NewsGetAllResponseItem>) {
        // Example: 10 items plus 5 new ones notify an insertion of 5 rows starting at position 10.
        val listBeforeSize = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(listBeforeSize, newList.size)
    }

    fun clear() {
        // The size is taken before clearing, because the removed range runs from 0 up to that
        // size.
        val listBeforeSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, listBeforeSize)
    }

    companion object {
        const val TYPE_FEATURED = 0
        const val TYPE_REGULAR = 1
        const val TYPE_ADVERT = 2
    }
}
