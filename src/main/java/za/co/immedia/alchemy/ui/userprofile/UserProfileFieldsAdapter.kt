/*
 * Binds the ProfileKey list given at construction to rows inflated from list_item_contact_info,
 * one row per entry, with the name in one TextView and the value in the other.
 */
package za.co.immedia.alchemy.ui.userprofile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.user.ProfileKey

/**
 * The public fields of a member's profile, each its name over its value.
 */
class UserProfileFieldsAdapter(
    private val fields: List<ProfileKey>,
    private val context: Context
) : RecyclerView.Adapter<UserProfileFieldsAdapter.ViewHolder>() {

    /**
     * Looks up the two TextViews once per inflated row, so binding a recycled row only sets text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.contact_info_type)
        val value: TextView = view.findViewById(R.id.contact_info_value)
    }

    /**
     * Inflates with the constructor's context, not the parent's, and attachToRoot is false because
     * RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_contact_info, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = fields[position].name
        holder.value.text = fields[position].value
    }

    override fun getItemCount(): Int = fields.size
}
