/*
 * Lists notification topics, each with its name and a switch set from its subscribed flag. A tap
 * on a switch reports the topic and its current position. addItems appends topics to the caller's
 * list and notifies only the new range.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.NotificationTopics

/**
 * News push topics, each with a switch showing whether the user gets it. A tap reports the topic;
 * the screen turns it on or off.
 */
class ManageNotificationAdapter(
    private val itemList: ArrayList<NotificationTopics>,
    private val clickListener: (NotificationTopics, Int) -> Unit
) : RecyclerView.Adapter<ManageNotificationAdapter.TopicViewHolder>() {

    class TopicViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tvTopicName: TextView = row.findViewById(R.id.tvTopicName)
        val swTopic: CompoundButton = row.findViewById(R.id.swTopic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TopicViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_topic, parent, false)
    )

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        val item = itemList[position]
        holder.tvTopicName.text = item.name
        // Set before the listener is attached. Setting isChecked does not fire a click listener,
        // unlike a checked-change listener, so binding never reports a change.
        holder.swTopic.isChecked = item.isSubscribed
        // The switch flips itself when tapped, while item.isSubscribed keeps its old value until
        // the caller changes it and the row is bound again.
        holder.swTopic.setOnClickListener { clickListener(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = itemList.size

    fun addItems(newList: List<NotificationTopics>) {
        val listBeforeSize = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(listBeforeSize, newList.size)
    }
}
