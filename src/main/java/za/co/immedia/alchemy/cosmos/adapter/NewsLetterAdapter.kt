/*
 * Lists newsletter categories as checkboxes, one row for each map in itemList. The list passed in
 * is kept and changed in place: addItems appends and announces only the inserted range, and clear
 * empties it and announces the removed range. Each row shows the name and checked state taken from
 * its map and reports clicks with that map and its position.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsCategoryItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsLetter

class NewsLetterAdapter(
    private val itemList: ArrayList<Map<String, NewsLetter>>,
    private val clickListener: (Map<String, NewsLetter>, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val map: Map<String, NewsLetter> = itemList[position]
        (holder as ArticleCategoryViewHolder).bind(map, position, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ArticleCategoryViewHolder(
            NewsCategoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = itemList.size

    fun addItems(newList: ArrayList<Map<String, NewsLetter>>) {
        // The size is read before addAll so the insert starts at the old end. For example, with 3
        // rows and 2 new ones, positions 3 and 4 are announced.
        val listBeforeSize = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(listBeforeSize, newList.size)
    }

    fun clear() {
        // The size must be read before clear, because afterwards it is 0 and no removal would be
        // announced.
        val listBeforeSize = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, listBeforeSize)
    }

    class ArticleCategoryViewHolder(val binding: NewsCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            parentItem: Map<String, NewsLetter>,
            position: Int,
            clickListener: (Map<String, NewsLetter>, Int) -> Unit
        ) {

            // When a map has several keys, each pass overwrites the text and checked state, so the
            // last key in iteration order wins. With an empty map, the checkbox keeps whatever a
            // reused row showed.
            for (key in parentItem.keys) {
                binding.cbNewsCategory.text = parentItem.getValue(key).name
                binding.cbNewsCategory.isChecked = parentItem.getValue(key).preChecked
            }
            // The click passes the whole map and the position from bind time. The checkbox's own
            // toggle is neither read nor reverted here.
            binding.cbNewsCategory.setOnClickListener {
                clickListener(parentItem, position)
            }
        }
    }
}
