/*
 * Binds a web-link or file item in the mix feed. with() fills the title, description and sponsored
 * or premium badges, picks an icon, then runs the base helpers for the timestamp, read-more, like
 * state, tags and download marker. The icon is a remote thumbnail for "Web" items, a type-specific
 * icon for document MIME types, and a generic unknown-file icon otherwise. The listener setters
 * wire the options, like and header views to callbacks supplied by the caller.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemMixWebFileBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.DocumentFileType
import za.co.immedia.alchemy.utils.FileType
import za.co.immedia.alchemy.utils.FileTypeHelper

class MixWebFileViewHolder(private val binding: ListItemMixWebFileBinding)
    : MixViewHolder(binding) {

    private val context: Context = binding.root.context

    override fun with(model: MixContentModel): Unit = with(binding) {
        headerTitleTextView.text = MixContentUtil.getTitle(context, model)
        descriptionTextView.text = MixContentUtil.getDescription(context, model)

        // GONE rather than INVISIBLE, so an absent badge takes no space.
        sponsoredTag.visibility = if (model.sponsored) View.VISIBLE else View.GONE
        premiumTag.visibility = if (model.premium) View.VISIBLE else View.GONE

        setupIconImageView(model)
        setTimestamp(model, timestampTextView)
        setupDescriptionReadMore(descriptionTextView, readMoreView, model)
        setLiked(likeButton, model.liked)
        setTags(tagContainer, MixContentUtil.getTags(model))
        setupDownloadIndicator(downloadIndicator, model)
    }

    private fun setupIconImageView(model: MixContentModel) {
        // A content type of exactly "Web" takes the thumbnail path. Every other value is treated
        // as a file and chooses an icon from its MIME type.
        if ("Web" == model.contentType) {
            setThumbnail(binding.iconImageView, MixContentUtil.getThumbnailUrl(model))
        } else {
            val content = MixContentUtil.getContent(model)
            if (content?.mimeType != null
                && FileType.DOCUMENT == FileTypeHelper.getType(content.mimeType!!)) {
                val docType = DocumentFileType.getType(content.mimeType!!)
                // A document MIME type that DocumentFileType does not recognise leaves the
                // drawable the view already held.
                if (docType != null) {
                    binding.iconImageView.setImageDrawable(
                        ContextCompat.getDrawable(context, docType.icon)
                    )
                }
            } else {
                // Non-document files and content without a MIME type get the unknown-file icon.
                binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context,
                    R.drawable.ic_file_unkown))
            }
        }
    }

    override fun showLikeButton(show: Boolean) {
        // INVISIBLE keeps the button's space, so hiding it does not shift the row layout.
        binding.likeButton.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Overrides the base no-op by passing this layout's like button to the shared overload.
     */
    override fun setLiked(liked: Boolean) {
        setLiked(binding.likeButton, liked)
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
        binding.likeButton.setOnClickListener(listener)
    }

    fun setHeaderClickListener(listener: View.OnClickListener) {
        binding.header.setOnClickListener(listener)
    }
}
