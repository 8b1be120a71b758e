/*
 * Lists video files in a RecyclerView, each row showing the file name and a bitmap thumbnail that
 * Glide loads from the file's Uri. A tap reports the file to one callback, while a long press or
 * the option icon reports it to a second. The list is the caller's ArrayList, changed in place by
 * removeItem, addItem and addAll, each of which then notifies the adapter.
 */
package za.co.immedia.alchemy.ui.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ItemVideoListBinding

class VideoListAdapter(
    private val itemList: ArrayList<File>,
    private val clickListener: (File, position: Int) -> Unit,
    private val optionClickListener: (File, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemVideoListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppVideoViewHolder(
            binding
        )

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = itemList[position]
        (holder as AppVideoViewHolder).bind(
            item,
            clickListener,
            optionClickListener
        )

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun removeItem(position: Int) {
        itemList.removeAt(position)
        // Notifying only the removed row lets later rows shift without rebinding, and their
        // handlers still report the right position because they read bindingAdapterPosition at
        // click time.
        notifyItemRemoved(position)

    }

    fun addItem(file: File) {
        // New files go to the top of the list at index 0.
        itemList.add(0,file)
        notifyItemInserted(0)
    }

    fun addAll(files: ArrayList<File>) {
        itemList.addAll(files)
        notifyDataSetChanged()
    }

    class AppVideoViewHolder(val binding: ItemVideoListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            file: File,
            clickListener: (File, position: Int) -> Unit,
            optionClickListener: (File, position: Int) -> Unit
        ) {
            binding.filename.text = file.name
            // Thumbnail height follows a third of the screen width
            binding.thumbnail.layoutParams.height =
                binding.thumbnail.context.resources.displayMetrics.widthPixels / 3 - 24
            GlideApp.with(binding.thumbnail.context)
                .asBitmap()
                .load(
                    Uri.fromFile(file)
                )
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_about_tenant_logo)
                .into(binding.thumbnail)
            binding.root.setOnClickListener {
                clickListener(file, bindingAdapterPosition)
            }
            binding.root.setOnLongClickListener {
                optionClickListener(file, bindingAdapterPosition)
                // Returning true marks the long press as consumed, so releasing it does not also
                // fire the tap listener.
                true
            }
            binding.ivOption.setOnClickListener {
                optionClickListener(file, bindingAdapterPosition)
            }


        }
    }
}
