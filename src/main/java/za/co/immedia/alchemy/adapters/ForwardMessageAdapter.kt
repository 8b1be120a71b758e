/*
 * Lists chat groups as rows with a round picture and a name. A tap builds a ForwardModel from the
 * message given at construction and that group's id, name and picture URL, then passes it to the
 * listener set through setGroupSelectedListener. The rows come from shownGroups, a copy that
 * addGroups replaces, while chatGroups stays as it was constructed.
 */
package za.co.immedia.alchemy.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ForwardModel
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

/**
 * The groups a message can be forwarded to. A tap hands the message and the group on as a
 * ForwardModel. addGroups shows another selection (search results); getChatGroupList stays the
 * full list given at construction.
 */
class ForwardMessageAdapter(
    private val chatGroups: List<ChatGroup>,
    private val context: Context,
    private val message: String?
) : RecyclerView.Adapter<ForwardMessageAdapter.ViewHolder>() {

    interface GroupSelectedListener {
        fun onGroupSelected(forwardModel: ForwardModel)
    }

    /**
     * A copy of the constructor list, so later changes to the caller's list do not alter the rows
     * shown.
     */
    private var shownGroups: List<ChatGroup> = ArrayList(chatGroups)
    private var groupSelectedListener: ((ForwardModel) -> Unit)? = null

    fun setGroupSelectedListener(listener: (ForwardModel) -> Unit) {
        groupSelectedListener = listener
    }

    /**
     * Replaces the shown groups with a copy of the argument rather than appending to them, then
     * redraws the whole list.
     */
    fun addGroups(groups: List<ChatGroup>) {
        shownGroups = ArrayList(groups)
        notifyDataSetChanged()
    }

    fun getChatGroupList(): List<ChatGroup> = chatGroups

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.forward_group_image_view)
        val name: TextView = view.findViewById(R.id.forward_group_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_forward_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = shownGroups[position]
        holder.name.text = group.name
        // The placeholder shows while the picture loads, and circleCrop cuts the picture to a
        // circle.
        Glide.with(context).load(group.imageUrl).placeholder(R.drawable.bg_chat_group_placeholder).circleCrop().into(holder.image)
        holder.itemView.setOnClickListener {
            // With no listener set the tap does nothing; the message is passed on as given and may
            // be null.
            groupSelectedListener?.invoke(ForwardModel(message, group.id, group.name, group.imageUrl))
        }
    }

    override fun getItemCount(): Int = shownGroups.size
}
