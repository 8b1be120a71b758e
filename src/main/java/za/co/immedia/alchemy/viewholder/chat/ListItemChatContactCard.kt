/*
 * Binds a chat list row that shows a shared contact. It parses the first attachment as vCard text,
 * shows the formatted name, and loads a fixed person icon, circle-cropped, into the photo view.
 */
package za.co.immedia.alchemy.viewholder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import ezvcard.Ezvcard

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse

class ListItemChatContactCard(itemView: View):ListItemChat(itemView) {
    var contactNameTextView: TextView = itemView.findViewById(R.id.contact_name_text_view)
    var contactPhoneTextView: TextView = itemView.findViewById(R.id.contact_phone_text_view)
    var contactPhotoView: ImageView = itemView.findViewById(R.id.contact_image_view)

    fun setContactDetails(chatItem: ChatItemResponse){
        // Only the first attachment and the first parsed vCard are used. An empty attachment list
        // or a value with no vCard throws here.
        val contact = Ezvcard.parse(chatItem.attachments[0].messageAttachmentValue).first()
        contactNameTextView.text = contact.formattedName?.value
        Glide.with(itemView.context)
                .load(ContextCompat.getDrawable(itemView.context,R.drawable.noun_person_contact)).circleCrop()
                .into(contactPhotoView)
    }
}
