/*
 * Shows news categories as checkable items and reports each tap to clickListener with the item and
 * its position. The adapter changes the list passed to its constructor in place: addItems appends
 * and announces only the inserted range, while clear empties it and announces the removal of every
 * former row. On each bind, the checked state is taken from the item's select field.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsCategoryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem

class ArticleCategoryAdapter(
    private val itemList: ArrayList<NewsSectionResponseSubListItem>,
    private val clickListener: (NewsSectionResponseSubListItem, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val parentItem = itemList[position]
        val viewHolder = holder as ArticleCategoryViewHolder
        viewHolder.bind(parentItem, position, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = NewsCategoryItemBinding.inflate(layoutInflater, parent, false)
        return ArticleCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun addItems(newList: ArrayList<NewsSectionResponseSubListItem>) {
        // start is the old size, so the new rows begin there: 4 existing plus 3 new announces an
        // insert at positions 4 to 6.
        val start = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(start, newList.size)
    }

    fun clear() {
        // The size is read before clearing, because after clear it would be 0 and no removal would
        // be announced.
        val start = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, start)
    }

    class ArticleCategoryViewHolder(val binding: NewsCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            parentItem: NewsSectionResponseSubListItem, position: Int,
            clickListener: (NewsSectionResponseSubListItem, Int) -> Unit
        ) {

            binding.cbNewsCategory.text = parentItem.name
            binding.cbNewsCategory.isChecked = parentItem.select

            binding.cbNewsCategory.setOnClickListener {
                // The position is the one captured at bind time. addItems only appends, so rows
                // already bound keep their positions.
                clickListener(parentItem, position)
            }
        }
    }
}
