/*
 * Builds the preview text and icon for a message being replied to. getReplyText keeps the parent's
 * own message. Only when that message is null or empty and an attachment exists does it fall back
 * to a localized label, which getDefaultText picks from the first attachment's type.
 * getIconForAttachment maps the same types to drawable ids.
 */
package za.co.immedia.alchemy.viewholder.chat

import android.content.Context

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType

class ReplyHelper (val context: Context){
    fun getReplyText(parentMessage: ChatItemResponse): String {
        var replyText = parentMessage.message
        if ((replyText == null || replyText.isEmpty()) && parentMessage.attachments.size>0){
            val attachmentType = parentMessage.attachments[0].getAttachmentType()
            replyText = getDefaultText(attachmentType)
        }
        // A null message with no attachments makes the !! throw. An empty message with no
        // attachments returns the empty string.
        return replyText!!
    }
    /**
     * Any type not listed yields an empty string, so the reply preview can end up blank.
     */
    fun getDefaultText(attachmentType: AttachmentType): String {
        return when (attachmentType)
        {
            AttachmentType.PICTURE ->  context.resources.getString(R.string.image)
            AttachmentType.VIDEO ->  context.resources.getString(R.string.video)
            AttachmentType.GIF ->    context.resources.getString(R.string.gif)
            AttachmentType.AUDIO ->   context.resources.getString(R.string.audio)
            AttachmentType.FILE ->     context.resources.getString(R.string.file)
            AttachmentType.LOCATION ->     context.resources.getString(R.string.location)
            AttachmentType.CONTACT_CARD  ->   context.resources.getString(R.string.contact)
            else -> ""
        }
    }
    /**
     * Any other type returns -1, which is not a drawable id.
     */
    fun getIconForAttachment(attachmentType: AttachmentType): Int {
        return when (attachmentType){
            AttachmentType.PICTURE -> R.drawable.ic_camera
            AttachmentType.VIDEO ->   R.drawable.ic_videocamera
            AttachmentType.GIF ->   R.drawable.ic_videocamera
            AttachmentType.AUDIO ->   R.drawable.ic_microphone
            AttachmentType.FILE ->   R.drawable.ic_file
            AttachmentType.LOCATION ->   R.drawable.location
            AttachmentType.CONTACT_CARD  ->  R.drawable.noun_person_contact
            else -> -1
        }
    }
}
