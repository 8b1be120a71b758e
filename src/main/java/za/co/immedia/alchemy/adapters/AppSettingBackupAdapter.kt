/*
 * Lists app-setting backups in a RecyclerView, with each row showing the device name and the last
 * update's date and time. Separate callbacks handle taps on the row and on its delete icon. The
 * adapter owns the list it is given and changes it through addItems and clear, notifying only the
 * changed range. Binding formats the updatedAt string by trying two timestamp patterns in turn.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import za.co.immedia.alchemy.databinding.ListItemBackupBinding
import za.co.immedia.alchemy.models.user.AppSettingBackup

class AppSettingBackupAdapter(
    private val itemList: ArrayList<AppSettingBackup>,
    private val clickListener: (AppSettingBackup, Int) -> Unit,
    private val deleteListener: (AppSettingBackup, Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        (holder as AppSettingBackupViewHolder).bind(item, position, clickListener, deleteListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemBackupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppSettingBackupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun addItems(newList: List<AppSettingBackup>) {
        // The old size is the first inserted position, so 4 existing items plus 2 new ones gives
        // notifyItemRangeInserted(4, 2).
        val index = itemList.size
        itemList.addAll(newList)
        notifyItemRangeInserted(index, newList.size)
    }

    fun clear() {
        // The size must be read before clearing, or the removed count would be 0.
        val size = itemList.size
        itemList.clear()
        notifyItemRangeRemoved(0, size)
    }

    class AppSettingBackupViewHolder(
        val binding: ListItemBackupBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Callbacks receive the position from when the row was bound, not a freshly looked-up
         * adapter position.
         */
        fun bind(
            parentItem: AppSettingBackup,
            position: Int,
            clickListener: (AppSettingBackup, Int) -> Unit,
            deleteListener: (AppSettingBackup, Int) -> Unit
        ) {
            // An absent updatedAt becomes an empty string, which fails both patterns, so the date
            // and time show as empty.
            binding.tvLastBackup.text =
                "Last backup: ${
                    getFormattedDate(parentItem.updatedAt.orEmpty())
                } at ${getFormattedTime(parentItem.updatedAt.orEmpty())}"
            binding.tvDeviceName.text = parentItem.deviceName
            binding.ivDelete.setOnClickListener {
                deleteListener(parentItem, position)
            }
            binding.root.setOnClickListener {
                clickListener(parentItem, position)
            }
        }

        /**
         * Tries the fractional-seconds pattern first and, on ParseException, the pattern with a
         * numeric zone offset, both in the CAT zone. The result is day, short month and year, or
         * empty if neither pattern matches.
         */
        private fun getFormattedDate(timeStamp: String): String {
            val inputSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("CAT")
            }
            val inputSdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("CAT")
            }
            val outputSdf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
            return try {
                inputSdf.parse(timeStamp)?.let { outputSdf.format(it) } ?: ""
            } catch (e: ParseException) {
                try {
                    // This non-local return exits the function with the formatted value and skips
                    // the empty string after the catch.
                    inputSdf2.parse(timeStamp)?.let { return outputSdf.format(it) }
                } catch (e1: ParseException) {
                    e1.printStackTrace()
                }
                ""
            }
        }

        /**
         * Uses the same two-pattern fallback as getFormattedDate but outputs 24-hour hours and
         * minutes in the device's default zone.
         */
        private fun getFormattedTime(timeStamp: String): String {
            val inputSdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("CAT")
            }
            val inputSdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("CAT")
            }
            val outputSdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            return try {
                inputSdf.parse(timeStamp)?.let { outputSdf.format(it) } ?: ""
            } catch (e: ParseException) {
                try {
                    inputSdf2.parse(timeStamp)?.let { return outputSdf.format(it) }
                } catch (e1: ParseException) {
                    e1.printStackTrace()
                }
                ""
            }
        }
    }
}
