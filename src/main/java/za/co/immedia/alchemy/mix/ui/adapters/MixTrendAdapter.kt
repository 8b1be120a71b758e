/*
 * Binds a list of MixContentModel items into trending cards: each row shows a thumbnail, a title
 * and a play icon, and a tap on the row passes its model to the listener. The view holder pulls
 * the displayed content from the model through MixContentUtil.getContent. Where fields are
 * missing, it falls back to a placeholder image or an untitled string.
 */
package za.co.immedia.alchemy.mix.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixTrendingBinding
import za.co.immedia.alchemy.mix.listeners.MixContentTrendItemActionListener
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.getGlideUrl

class MixTrendAdapter(
    private val models: List<MixContentModel>,
    private val listener: MixContentTrendItemActionListener

) : RecyclerView.Adapter<MixTrendAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemMixTrendingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = models[position]
        holder.with(model)

        // The click listener is set again on every bind, so it always captures the model of the
        // position being shown.
        holder.binding.root.setOnClickListener {
            listener.onClickTrendingItem(model)
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    class ViewHolder(internal val binding: ListItemMixTrendingBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context


        internal fun with(model: MixContentModel) {
            setThumbnail(model)
            setTitle(model)
            setContentType(model.contentType)
        }

        private fun setTitle(model: MixContentModel) {
            // When getContent returns null, nothing is written to the title view.
            val content = MixContentUtil.getContent(model)
            content?.let {

                val title =
                    if (it.title != null) {
                        // Strips leading and trailing control characters and spaces
                        it.title!!.trim { c -> c <= ' ' }
                    } else {
                        context.getString(R.string.untitled)
                    }
                binding.titleTextView.text = title
            }

        }

        private fun setThumbnail(model: MixContentModel) {
            // The same placeholder drawable is shown while loading, after a load error and when
            // there is no image at all.
            val placeHolder = ContextCompat.getDrawable(context, R.drawable.bg_placeholder)

            val content = MixContentUtil.getContent(model)
            val image = content?.image
            image?.let {
                // DATA caching keeps the fetched source bytes on disk rather than the transformed,
                // center-cropped result.
                GlideApp.with(context)
                    .load(getGlideUrl(it.thumbnail))
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.thumbnailImageView)
            } ?: binding.thumbnailImageView.setImageDrawable(placeHolder)
        }

        private fun setContentType(contentType: String?) {
            // A null type returns before touching the icon, so its visibility stays as the
            // previous bind left it.
            if (contentType == null) {
                return
            }
            // Matching is exact and case-sensitive. Other types hide the icon of a reused holder.
            if (contentType == "Video" || contentType == "Audio") {
                binding.playIcon.visibility = View.VISIBLE
            } else {
                binding.playIcon.visibility = View.GONE
            }
        }


    }
}
