/*
 * Fills a news list row from a MixContentModel with header title, description, an icon and a
 * timestamp written by the inherited setTimestamp. The icon follows the same order as the classic
 * row: a remote thumbnail for "Web" items, a document-type icon for document MIME types, else
 * ic_file_unkown. Options clicks go to optionsButton, header clicks to the row root, and like
 * clicks are ignored.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.view.View

import androidx.core.content.ContextCompat

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixNewsBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.FileType
import za.co.immedia.alchemy.utils.FileTypeHelper

class MixNewsViewHolder(private val binding: ListItemMixNewsBinding) : MixViewHolder(binding) {
    private val context get() = binding.root.context

    override fun with(model: MixContentModel) {
        binding.headerTitleTextView.text = MixContentUtil.getTitle(context, model)
        binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)
        setupIconImageView(model)

        setTimestamp(model, binding.timestampTextView)
    }

    private fun setupIconImageView(content: MixContentModel) {
        if ("Web" == content.contentType) {
            setThumbnail(binding.iconImageView, MixContentUtil.getThumbnailUrl(content))
        } else {
            // Null content or a null MIME type falls through to the unknown-file icon.
            MixContentUtil.getContent(content)?.mimeType?.let { mimeType ->
                if (FileType.DOCUMENT == FileTypeHelper.getType(mimeType)) {
                    DocumentFileType.getType(mimeType)?.let { type ->
                        binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, type.icon))
                    }
                    // Document items stop here even when DocumentFileType has no match, and in
                    // that case the icon is left unchanged.
                    return
                }
            }
            binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_unkown))
        }
    }

    /**
     * Left empty because this row binds no like control.
     */
    override fun setOnClickLikeListener(listener: View.OnClickListener) {}

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    fun setHeaderClickListener(listener: View.OnClickListener) {
        // on root
        binding.rootMixNews.setOnClickListener(listener)
    }
}
