package za.co.immedia.alchemy.utils.playlist_utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter

/**
 * Reorders a playlist's rows by dragging them up or down; the adapter moves the item and tells its
 * listener. Rows are not swiped away.
 */
class MyItemTouchHelper(private val adapter: MixFeedAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
