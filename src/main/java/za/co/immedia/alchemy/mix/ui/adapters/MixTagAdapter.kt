/*
 * Shows a list of tags as checkable MixTagView chips, where at most one chip is checked at a time,
 * tracked by selectedTagPosition, and reports each check change to the listener.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.mix.listeners.MixTagCheckChangeListener
import za.co.immedia.alchemy.mix.ui.components.MixTagView

class MixTagAdapter(
    private val tags: List<String>,
    private val showEndIcon: Boolean,
    private val listener: MixTagCheckChangeListener
) :
    RecyclerView.Adapter<MixTagAdapter.ViewHolder>() {

    /**
     * A value of -1 means that no tag is checked.
     */
    var selectedTagPosition = DEFAULT_SELECTED_TAG_POSITION

    companion object {
        const val DEFAULT_SELECTED_TAG_POSITION = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = MixTagView(parent.context)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tag = tags[position]
        holder.tagView.showEndIcon(showEndIcon)
        holder.tagView.text = tag


        holder.tagView.isChecked = position == selectedTagPosition

        // Example: with tag 2 checked, a tap on tag 5 rebinds item 2 as unchecked, checks 5 and
        // sets selectedTagPosition to 5. Tapping 5 again unchecks it and resets the value to -1.
        holder.tagView.setOnClickListener {
            if (selectedTagPosition != DEFAULT_SELECTED_TAG_POSITION) {
                notifyItemChanged(selectedTagPosition)
            }

            holder.tagView.isChecked = !holder.tagView.isChecked
            selectedTagPosition = if (holder.tagView.isChecked) position else DEFAULT_SELECTED_TAG_POSITION

            listener.onTagCheckChanged(tag, holder.tagView.isChecked)
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    class ViewHolder(internal val tagView: MixTagView) : RecyclerView.ViewHolder(tagView)
}
