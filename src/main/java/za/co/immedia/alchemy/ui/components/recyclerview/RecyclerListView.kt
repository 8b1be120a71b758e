/*
 * Every setter and every adapter change funnels into checkIfEmpty. That method sets the empty
 * view's visibility, and optionally the list's own, from the adapter's item count. The data
 * observer moves along with the adapter on each setAdapter.
 */
package za.co.immedia.alchemy.ui.components.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows an empty view while its adapter has no rows, optionally hiding itself
 * then, and fading the empty view in over the given time.
 */
class RecyclerListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var emptyView: View? = null
    private var hideIfEmpty = false
    private var animateEmptyView = false
    private var animationDuration = 0

    /**
     * Only whole changes, inserts and removals can change whether any rows exist, so only they
     * trigger a recheck.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        checkIfEmpty()
    }

    fun setHideIfEmpty(hide: Boolean) {
        hideIfEmpty = hide
        checkIfEmpty()
    }

    /**
     * Doesn't recheck, so the new setting only affects the next time the empty view turns visible.
     */
    fun setAnimateEmptyView(animate: Boolean, duration: Int) {
        animateEmptyView = animate
        animationDuration = duration
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Reads the old adapter before super replaces it, so the observer is removed from the
        // right one.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    private fun checkIfEmpty() {
        // A null adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView?.let {
            val wasShown = it.visibility == View.VISIBLE
            it.visibility = if (empty) View.VISIBLE else View.GONE
            // Fades only on a switch from hidden to visible, so repeated empty checks don't
            // restart the fade.
            if (empty && !wasShown && animateEmptyView) {
                it.alpha = 0f
                it.animate().alpha(1f).setDuration(animationDuration.toLong()).start()
            }
        }
        if (hideIfEmpty) visibility = if (empty) View.GONE else View.VISIBLE
    }
}
