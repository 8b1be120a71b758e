/*
 * Shows notices in a RecyclerView list, one row per NoticeModel in a backing list that the adapter
 * owns and edits. Each mutator edits that list and then sends the matching notify call, so the
 * RecyclerView stays in step with it. Binding fills a row from its notice and shows the edit and
 * delete icons only when the user flag is set. Row, edit and delete taps go to the three callbacks
 * with the notice and its current position.
 */
package za.co.immedia.alchemy.notices.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import za.co.immedia.alchemy.databinding.ListItemNoticesBinding
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.TenantEventPriority

class NoticesAdapter (
    private var items: ArrayList<NoticeModel>,
    private val mContext: Context,
    private val isTrustedUser: Boolean,
    private val mDeleteItemListener: ((noticeModel: NoticeModel, position: Int) -> Unit),
    private val mEditItemListener: ((noticeModel: NoticeModel, position: Int) -> Unit),
    private val mItemClickListener: ((noticeModel: NoticeModel, position: Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemNoticesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoticesViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only returns NoticesViewHolder.
        val noticesHolder = holder as NoticesViewHolder
        noticesHolder.bind(item, isTrustedUser)
        noticesHolder.binding.ivEdit.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so a row shifted by
            // removeItem or an insert reports its current index. NO_POSITION means the holder is
            // being removed, and the tap is dropped.
            val pos = noticesHolder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) mEditItemListener(items[pos], pos)
        }
        noticesHolder.binding.ivDelete.setOnClickListener {
            val pos = noticesHolder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) mDeleteItemListener(items[pos], pos)
        }
        holder.itemView.setOnClickListener {
            val pos = noticesHolder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) mItemClickListener(items[pos], pos)
        }
    }

    fun addAll(notices: List<NoticeModel>) {
        items.addAll(notices)
        // Unlike addItems, this redraws every row instead of animating only the appended range.
        notifyDataSetChanged()
    }

    fun addItems(newList: List<NoticeModel>) {
        // The old size is the index of the first new row: 5 existing plus 3 new notifies positions
        // 5 to 7.
        val startPosition = items.size
        items.addAll(newList)
        notifyItemRangeInserted(startPosition, newList.size)
    }

    fun removeItem(position: Int) {
        // The position must be in 0 until items.size, or removeAt throws before any notify is
        // sent.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getItems(): List<NoticeModel> {
        // Returns the backing list itself, so it reflects later edits made through the adapter.
        return this.items
    }

    fun clear() {
        // The size is captured before clearing because the range notify needs the old count.
        val size: Int = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun updateItem(position: Int, noticeModel: NoticeModel) {
        // Replacing in place keeps the list size, so a single change notify is enough.
        items[position] = noticeModel
        notifyItemChanged(position)
    }

    class NoticesViewHolder(val binding: ListItemNoticesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NoticeModel, isTrustedUser: Boolean) {
            // Trusted user editing notices
            if (isTrustedUser) {
                binding.ivEdit.visibility = View.VISIBLE
                binding.ivDelete.visibility = View.VISIBLE
            } else {
                binding.ivEdit.visibility = View.GONE
                binding.ivDelete.visibility = View.GONE
            }
            binding.tvMessage.text = item.message
            // Shows "start - end". Either half is empty when its string is missing or cannot be parsed.
            binding.tvDate.text =
                "${getFormattedDate(item.scheduledStart ?: "")} - ${getFormattedDate(item.scheduledEnd ?: "")}"
            binding.ivScheduled.visibility =
                if (isScheduledNotice(item.scheduledStart ?: "")) View.VISIBLE else View.GONE

            // Enable/disable the priority icon on the list item
            binding.ivPriority.visibility =
                if (item.tenantEventPriority == TenantEventPriority.High.ordinal) View.VISIBLE else View.GONE
        }

        // Utility method to format and get a proper date time from the raw date time from server
        private fun getFormattedDate(inputDate: String): String {
            // If the offset pattern also fails, its ParseException reaches this outer catch, which
            // logs it and falls through to the empty return.
            try {
                val timezoneSAFormatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("CAT")
                    }

                val offsetFormatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("CAT")
                    }

                val outputFormatter =
                    SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

                return try {
                    val d = timezoneSAFormatter.parse(inputDate)
                    d?.let { outputFormatter.format(it) } ?: ""
                } catch (e: ParseException) {
                    val d = offsetFormatter.parse(inputDate)
                    d?.let { outputFormatter.format(it) } ?: ""
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return ""
        }

        private fun isScheduledNotice(inputDate: String): Boolean {
            // When neither pattern parses, the fallback is the current time, which is not later
            // than the Date() made just after, so such a start shows no scheduled icon.
            val date = getFormattedDateTime(inputDate)
            return date.time > Date().time
        }

        /**
         * Uses the same two-pattern order as getFormattedDate, but returns the Date itself, with
         * the current time as the fallback.
         */
        private fun getFormattedDateTime(inputDate: String): Date {
            try {
                val timezoneSAFormatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("CAT")
                    }

                val offsetFormatter =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH).apply {
                        timeZone = TimeZone.getTimeZone("CAT")
                    }

                return try {
                    timezoneSAFormatter.parse(inputDate)!!
                } catch (e: ParseException) {
                    offsetFormatter.parse(inputDate)!!
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            return Date()
        }
    }
}
