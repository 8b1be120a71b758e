/*
 * Fetches the page behind a message's first URL or HYPER_LINK attachment with a URLEmbeddedTask
 * and fills the preview block from the result. The block is hidden at each bind and shown only by
 * the callback when the page yields a title or a description; the holder keeps its latest task so
 * the next bind can cancel it.
 */
package za.co.immedia.alchemy.viewholder.chat

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.nguyencse.URLEmbeddedTask
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType

/**
 * Thread-topic view holder for a message with a link: the page's title, description and image
 * under the text, read from the page itself.
 */
class ListItemChatThreadUrlPreview(itemView: View, private val context: Context) : ListItemChatThread(itemView) {

    var urlPreviewLayout: View = itemView.findViewById(R.id.url_preview_layout)
    private val titleTextView: TextView = itemView.findViewById(R.id.title_url_preview_emojicontextview)
    private val descriptionTextView: TextView = itemView.findViewById(R.id.description_url_preview_emojicontextview)
    private val thumbnailCardView: View = itemView.findViewById(R.id.thumbnail_url_preview_cardview)
    private val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnail_url_preview_imageview)
    private var urlEmbeddedTask: URLEmbeddedTask? = null

    fun initUrlPreview(chatItemResponse: ChatItemResponse) {
        // firstOrNull gives null when no attachment matches, and ?. then leaves url null.
        val url = chatItemResponse.attachments.firstOrNull {
            it.attachmentType == AttachmentType.URL || it.attachmentType == AttachmentType.HYPER_LINK
        }?.messageAttachmentValue
        // A recycled row stops the look-up of its earlier link.
        urlEmbeddedTask?.cancel(true)
        urlPreviewLayout.visibility = View.GONE
        // isEmpty is true for null and "", so no task starts and the block stays hidden.
        if (TextUtils.isEmpty(url)) return
        urlEmbeddedTask = URLEmbeddedTask { data ->
            if (data == null || (TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.description))) return@URLEmbeddedTask
            urlPreviewLayout.visibility = View.VISIBLE
            titleTextView.text = data.title
            descriptionTextView.text = data.description
            // An empty or missing image address hides the card, so a page with title and
            // description but no image shows text only.
            val hasImage = !TextUtils.isEmpty(data.thumbnailURL)
            thumbnailCardView.visibility = if (hasImage) View.VISIBLE else View.GONE
            if (hasImage) Glide.with(context).load(data.thumbnailURL).into(thumbnailImageView)
        }.also { it.execute(url) }
    }
}
