/*
 * A SwipeRefreshLayout that can be built from code or inflated from XML, and that adds no
 * behaviour of its own.
 */
package za.co.immedia.alchemy.ui.components

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh container of the on-demand lists.
 */
class TapRefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    interface OnRefreshListener : SwipeRefreshLayout.OnRefreshListener
}
