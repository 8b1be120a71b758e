/*
 * RecyclerView adapter for the reaction choices of a single message. Each row shows the emoji for
 * an option's code, hides the count, and gets a highlight background when the option is selected.
 * The listener is attached after construction through setReactionListener, and taps before then do
 * nothing. Each tap passes chatItem's id, the tapped code and chatItem's userReaction as it stands
 * at tap time.
 */
package za.co.immedia.alchemy.ui.chat.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.Reaction

/**
 * The row of reactions in a message's options sheet; the user's current one is highlighted. A tap
 * reports the message, the chosen code and the user's current reaction.
 */
class ReactionAdapterK(
    private val options: MutableList<ReactionOption>,
    private val chatItem: ChatItemResponse
) : RecyclerView.Adapter<ReactionAdapterK.ReactionViewHolder>() {

    interface ReactionSelectedListener {
        fun onReactionSelected(chatId: String?, reactionUnicode: String?, userReaction: String?)
    }

    /**
     * This is nullable so rows can bind before a listener is attached; the ?. call in the click
     * handler drops taps while it is null.
     */
    private var listener: ReactionSelectedListener? = null

    fun setReactionListener(listener: ReactionSelectedListener) {
        this.listener = listener
    }

    class ReactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val emoji: TextView = view.findViewById(R.id.reaction_emoji)
        val count: TextView = view.findViewById(R.id.reaction_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder =
        ReactionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.reaction_item, parent, false))

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        val option = options[position]
        holder.emoji.text = Reaction(option.key).getReactionEmoji(option.key)
        // Counts are not shown in this sheet, so the view is hidden on every bind.
        holder.count.visibility = View.GONE
        // Clearing the background for unselected options stops a recycled row from keeping the
        // highlight of the option it showed before.
        holder.itemView.background = if (option.isSelected)
            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_reaction_selected) else null
        holder.itemView.setOnClickListener {
            // Both the tapped code and the current reaction are passed, so a listener can compare
            // them to tell a repeat of the same reaction from a change.
            listener?.onReactionSelected(chatItem.id, option.key, chatItem.userReaction)
        }
    }

    override fun getItemCount(): Int = options.size
}
