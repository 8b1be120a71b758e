/*
 * Fills a classic news list row from a MixContentModel with title, description, a leading image
 * and a time-ago string for publishedAt. The image is a remote thumbnail for "Web" items, a
 * document-type icon for document MIME types, and ic_file_unkown otherwise. Like and options
 * listeners are ignored, so only the row root takes clicks.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.view.View

import androidx.core.content.ContextCompat

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixNewsClassicBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.FileType
import za.co.immedia.alchemy.utils.FileTypeHelper
import za.co.immedia.alchemy.utils.date.DateFormatHelper

class MixNewsClassicViewHolder(private val binding: ListItemMixNewsClassicBinding) : MixViewHolder(binding) {
    /**
     * Resolved from the binding root on each access rather than stored.
     */
    private val context get() = binding.root.context

    override fun with(model: MixContentModel) {
        binding.listItemNewsTitleTextView.text = MixContentUtil.getTitle(context, model)
        binding.listItemNewsDescriptionTextView.text = MixContentUtil.getDescription(context, model)

        setupIconImageView(model)

        binding.listItemNewsDateTextView.text = DateFormatHelper.getTimeAgoString(context, model.publishedAt)
    }

    private fun setupIconImageView(content: MixContentModel) {
        // Any other content type, null included, takes the MIME-type branch.
        if ("Web" == content.contentType) {
            setThumbnail(binding.listItemNewsImageView, MixContentUtil.getThumbnailUrl(content))
        } else {
            // A null content or null MIME type skips this block and falls through to the
            // unknown-file icon.
            MixContentUtil.getContent(content)?.mimeType?.let { mimeType ->
                if (FileType.DOCUMENT == FileTypeHelper.getType(mimeType)) {
                    DocumentFileType.getType(mimeType)?.let { type ->
                        binding.listItemNewsImageView.setImageDrawable(ContextCompat.getDrawable(context, type.icon))
                    }
                    // Returning here keeps the fallback icon off document items; if
                    // DocumentFileType finds no match, the image view keeps whatever drawable it
                    // already had.
                    return
                }
            }
            binding.listItemNewsImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_unkown))
        }
    }

    /**
     * Left empty because this row binds no options control.
     */
    override fun setOnClickOptionsListener(listener: View.OnClickListener) {}

    fun setHeaderClickListener(listener: View.OnClickListener) {
        // on root
        binding.rootMixNews.setOnClickListener(listener)
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {}
}
