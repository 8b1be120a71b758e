/*
 * Holds one row's views, a section title, a nested RecyclerView for its children and a view-all
 * button, each looked up once when the holder is created.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R

class YourMoodViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
    val childRecyclerView: RecyclerView = itemView.findViewById(R.id.rvSBCChild)
    val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
}
