/*
 * Shows one chat message as a bubble: a username row with an avatar and a trusted badge, the
 * message text, and, for an attachment, an icon, a default label and an optional thumbnail.
 * Callers fill it through setUsername, setTrustedStatus and setMessage. setAvatar and
 * initAttachment pass the work to ProfileHelper and ReplyHelper, and Glide loads the thumbnail.
 * Because initAttachment writes the message text, an attachment label replaces any text passed in
 * the same setMessage call.
 */
package za.co.immedia.alchemy.ui.contentmoderation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.CmMessageBubbleBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.viewholder.chat.ReplyHelper

class CmMessageBubble @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Inflating with attachToParent set to true adds the bubble layout as children of this
     * ConstraintLayout, and every setter reaches its views through this binding.
     */
    private val binding: CmMessageBubbleBinding = CmMessageBubbleBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        inflate(context, R.layout.cm_message_bubble, this)
    }

    fun setUsername(username: String, avatarUrl: String?) {
        binding.usernameLayout.rootView.visibility = View.VISIBLE
        binding.usernameLayout.listItemChatUsernameTextView.text = username
        setAvatar(username, avatarUrl)
    }

    fun setTrustedStatus(isTrusted: Boolean){
        binding.usernameLayout.listItemChatTrustedUserIconImage.visibility = when(isTrusted){
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * A URL that is present goes to ProfileHelper's image path, which is also the only path that
     * gets the loading indicator. A null or empty URL falls back to a text avatar built from the
     * username.
     */
    private fun setAvatar(username: String, avatarUrl: String?) {
        val avatarImageView = binding.usernameLayout.avatarImageView
        val avatarTextView = binding.usernameLayout.avatarTextView
        val loadingIndicator = binding.usernameLayout.profileAvatarLoadingIndicator
        val profileHelper = ProfileHelper(avatarImageView, avatarTextView)
        if (avatarUrl.isNullOrEmpty()) {
            profileHelper.setAvatarForText(username, context, false)
        } else {
            profileHelper.setAvatarForImage(avatarUrl, context, loadingIndicator)
        }
    }

    fun setMessage(message: String? = null, attachments: List<Attachment>? = null) {
        // Null or empty text leaves the view's current text as it was, rather than clearing it.
        if (message != null && message.isNotEmpty()) {
            binding.messageTextView.text = message
        }
        // Only the first attachment is shown, so with two attachments the second is ignored.
        if (!attachments.isNullOrEmpty()) {
            val attachment = attachments[0]
            initAttachment(attachment)
        }
    }

    fun hideMessage() {
        binding.attachmentIconImageView.visibility = View.GONE
        binding.messageTextView.visibility = View.GONE
        binding.attachmentPreviewImageView.visibility = View.GONE

    }

    private fun initAttachment(attachment: Attachment) {
        val replyHelper = ReplyHelper(context)
        binding.messageTextView.text = replyHelper.getDefaultText(attachment.attachmentType)
        setAttachmentIcon(replyHelper.getIconForAttachment(attachment.attachmentType))
        val thumbnailUrl = attachment.thumbnail
        if (thumbnailUrl != null) {
            setPreviewImage(thumbnailUrl)
        }
    }

    private fun setAttachmentIcon(attachmentIcon: Int) {
        binding.attachmentIconImageView.apply {
            // A negative resource id skips setImageResource, but the icon view is still made
            // visible.
            if (attachmentIcon >= 0) {
                this.setImageResource(attachmentIcon)
            }
            visibility = View.VISIBLE
        }
    }

    private fun setPreviewImage(imageUrl: String) {
        binding.attachmentPreviewImageView.visibility = View.VISIBLE
        GlideApp.with(binding.attachmentPreviewImageView.context)
            .load(imageUrl)
            .into(binding.attachmentPreviewImageView)
    }
}
