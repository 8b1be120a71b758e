/*
 * Displays a read-only list of strings as hashtags, inflating list_item_hashtag for each row and
 * writing each string, prefixed with "#", into its hashtag TextView.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R

class OnDemandTagAdapter(var arrayList: List<String>) : RecyclerView.Adapter<OnDemandTagAdapter.TagsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_hashtag, parent, false)
        return TagsViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        // Example: the entry "music" is shown as "#music".
        holder.tagText.text = "#" + arrayList[position]
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class TagsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view lookup runs once per holder, not on every bind.
         */
        var tagText: TextView = view.findViewById(R.id.hashtag)
    }
}
