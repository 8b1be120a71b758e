/*
 * Shows one row per chat group, with its name and a circle-cropped image loaded by Glide. Taps on
 * a row are reported to the GroupSelectedListener that the owner supplies through setInterface.
 */
package za.co.immedia.alchemy.ui.chat.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup

class SendToChatGroupsAdapter(
        private val chatGroups: ArrayList<ChatGroup>
) : RecyclerView.Adapter<SendToChatGroupsAdapter.ViewHolder>() {
    /**
     * setInterface must be called before any row is tapped. Otherwise reading this lateinit field
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var groupListener: GroupSelectedListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_forward_message, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chatGroups.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.chatGroupName.text = chatGroups[position].name
        // The image is loaded from imageUrl and circle-cropped into the row's ImageView.
        GlideApp.with(viewHolder.chatGroupImage.context)
                .load(chatGroups[position].imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.chatGroupImage)
        // The click listener is replaced on every bind, so a recycled row reports the group it
        // currently shows.
        viewHolder.itemView.setOnClickListener {
            groupListener.onGroupSelected(chatGroups[position])
        }
    }

    fun setInterface(groupListener: GroupSelectedListener) {
        this.groupListener = groupListener
    }

    /**
     * The row's views are looked up once, when the holder is created, and then reused on every
     * bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val chatGroupImage: ImageView = view.findViewById(R.id.forward_group_image_view)
        val chatGroupName: TextView = view.findViewById(R.id.forward_group_name)
    }

    interface GroupSelectedListener {
        fun onGroupSelected(chatGroup: ChatGroup)
    }
}
