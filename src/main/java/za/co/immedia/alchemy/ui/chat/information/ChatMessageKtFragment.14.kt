package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.webkit.MimeTypeMap
import com.google.gson.Gson

import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.property.Address
import ezvcard.property.Organization
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumberModel
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumbers
import za.co.immedia.alchemy.ui.chat.contactnumber.SelectContactDialog
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

/**
 * Receives results from the media, file, contact, location and reply screens. It turns each result
 * into an attachment or chat request for mChatPresenter and runs the presenter's upload requests.
 */
class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface,CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    /**
     * Nullable, so the indicator methods below require the view to exist when they are called.
     */
    var binding: FragmentChatBinding? = null

    private var bundle: Bundle? = null

    // Photo taken with the camera, read back when the capture result arrives
    private var imageFile: File? = null

    /**
     * Group id passed with every attachment and chat request sent from this fragment. It is
     * forwarded as is, even when null.
     */
    var mGroupId: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is checked before the RESULT_OK block and tests the result itself. Every
        // other code below is handled only on RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //the selected video contains data here
                val selectedVideoUri: Uri? = data!!.data

                // MEDIA GALLERY
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                // The activity manages this cursor's lifecycle, so it is not closed here, unlike
                // the cursors from contentResolver.query below.
                val cursor: Cursor =
                    requireActivity().managedQuery(selectedVideoUri, filePathColumn, null, null, null)
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                val selectedVideoPath: String? = cursor.getString(column_index)
                // The file path comes from the DATA column of the picked item, and the displayed
                // name is the last segment of its URI.
                showAttachmentTextInput(selectedVideoPath, "attachment_video", selectedVideoUri!!.lastPathSegment)
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                // imageFile must be set before the camera is launched. If it is null, the capture
                // result is ignored.
                imageFile?.let {
                    val imagePath = it.path
                    showAttachmentTextInput(imagePath, "attachment_image", it.name)
                }
            }

            if (requestCode == 6) {
                // Selected a file
                if (data != null && data.data != null) {
                    data.data?.let { processAttachmentFile(it) }
                }
            }

            if (requestCode == 5) {
                val result = data!!.data

                val contentResolver: ContentResolver = requireActivity().contentResolver
                // The picked contact URI is queried for its row, and all further lookups are keyed
                // by its _ID.
                val cursor: Cursor = contentResolver.query(result!!, null, null, null, null)!!
                if (cursor.moveToFirst()) {
                    val contactDetailsModel = ContactNumberModel()
                    val contactNumbers: ArrayList<ContactNumbers> = ArrayList()
                    val contactEmails: ArrayList<ContactNumbers> = ArrayList()
                    val address: ArrayList<Address> = ArrayList()
                    val websites: ArrayList<String> = ArrayList()
                    val contactId =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoURI =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    // HAS_PHONE_NUMBER is read as a string and parsed, so "1" means the contact
                    // has at least one number.
                    val hasPhone =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER))!!
                            .toInt()
                    Timber.tag("Contact Detail").d("Name: $name")
                    contactDetailsModel.contactUri = result.toString()
                    contactDetailsModel.displayName = name
                    contactDetailsModel.photoUri = photoURI
                    // Only the MIME type is a bind argument. The contact id is written into the
                    // selection text directly.
                    val wwhere = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId
                    val wparams = arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                    val names =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhere,
                            wparams,
                            null)
                    var givenName = ""
                    var familyName = ""
                    var middleName = ""
                    var prefixName = ""
                    var suffixName = ""

                    // Only the first StructuredName row is read. A missing column or a null value
                    // leaves that part as "", so the model never receives null name parts.
                    if (names!!.moveToFirst()) {
                        val gName = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                        givenName = if (gName != -1) names.getString(gName) ?: "" else ""

                        val fName = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                        familyName = if (fName != -1) names.getString(fName) ?: "" else ""

                        val mName = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
                        middleName = if (mName != -1) names.getString(mName) ?: "" else ""

                        val pName = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX)
                        prefixName = if (pName != -1) names.getString(pName) ?: "" else ""

                        val sName = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
                        suffixName = if (sName != -1) names.getString(sName) ?: "" else ""
                    }


                    contactDetailsModel.givenName = givenName
                    contactDetailsModel.familyName = familyName
                    // firstName and lastName mirror givenName and familyName, so both pairs always
                    // hold the same values.
                    contactDetailsModel.firstName = givenName
                    contactDetailsModel.middleName = middleName
                    contactDetailsModel.lastName = familyName
                    contactDetailsModel.prefixName = prefixName
                    contactDetailsModel.suffixName = suffixName
                    names.close()
                    // When the contact has no number, the phone query is skipped and
                    // contactNumbers on the model is left as it was. Emails, addresses and
                    // websites are always assigned, even as empty lists.
                    if (hasPhone == 1) {
                        val phones: Cursor = requireActivity().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                            null,
                            null)!!
                        while (phones.moveToNext()) {
                            val phoneNumber = phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER).let {
                                    if (it != -1) phones.getString(it) ?: "" else ""
                                }

                            val type = phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE).let {
                                    // A missing column or null TYPE falls back to "1" so that
                                    // toInt() below has a numeric string.
                                    if (it != -1) phones.getString(it) ?: "1" else "1"
                                }

                            if (phoneNumber.isNotEmpty()) {
                                // Rows with an empty number are dropped. The fourth argument is 0
                                // here and 1 for emails below.
                                contactNumbers.add(
                                    ContactNumbers(
                                        phoneNumber,
                                        type.toInt(),
                                        true,
                                        0,
                                        null,
                                        null))
                            }
                        }
                        contactDetailsModel.contactNumbers = contactNumbers
                        phones.close()
                    }

                    // Get email details
                    val emails: Cursor = requireActivity().contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null,
                        null)!!

                    while (emails.moveToNext()) {
                        val emailAddress = emails
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA).let {
                                if (it != -1) emails.getString(it) ?: "" else ""
                            }

                        val type = emails
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE).let {
                                if (it != -1) emails.getString(it) ?: "1" else "1"
                            }

                        if (emailAddress.isNotEmpty()) {
                            contactEmails.add(
                                ContactNumbers(
                                    emailAddress,
                                    type.toInt(),
                                    true,
                                    1,
                                    null,
                                    null))
                        }
                    }

                    contactDetailsModel.contactEmail = contactEmails
                    emails.close()

                    //Postal
                    val postalCursor: Cursor = requireActivity().contentResolver.query(
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactId,
                        null,
                        null)!!

                    while (postalCursor.moveToNext()) {
                        val postalAddress = Address()

                        val street = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val poBox = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val neighborhood = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val city = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val state = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val zip = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val country = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val label = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val type = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE).let {
                                if (it != -1) postalCursor.getString(it) ?: "1" else "1"
                            }

                        // Set the values to the properties of the ezvcard Address object
                        postalAddress.streetAddress = street
                        // The neighborhood is stored as the vCard extended address.
                        postalAddress.extendedAddress = neighborhood
                        postalAddress.poBox = poBox
                        postalAddress.locality = city
                        postalAddress.region = state
                        postalAddress.postalCode = zip
                        postalAddress.country = country
                        postalAddress.label = label
                        // The type defaults to 1 when the column is missing or null before being
                        // mapped to an address type.
                        postalAddress.types.add(DataMappings.getContactAddressType(type.toInt()))

                        address.add(postalAddress)
                    }
                    contactDetailsModel.address = address
                    postalCursor.close()

                    // Get organization details
                    val wwhereOrganization =
                        ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                                ContactsContract.Data.MIMETYPE + " = ?"

                    val wparamsOrganization = arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)

                    val organization =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhereOrganization,
                            wparamsOrganization,
                            null)

                    var jobTitle = ""
                    var department = ""
                    var organizationName = ""

                    // Only the first organization row is used. The vCard Organization gets the
                    // company first and then the department. With no row, jobTitle and
                    // organization are not set on the model.
                    if (organization!!.moveToFirst()) {
                        val jobColumn = organization.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                        jobTitle = if (jobColumn != -1) organization.getString(jobColumn) ?: "" else ""

                        val departmentColumn = organization.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)
                        department = if (departmentColumn != -1) organization.getString(departmentColumn) ?: "" else ""

                        val orgColumn = organization.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                        organizationName = if (orgColumn != -1) organization.getString(orgColumn) ?: "" else ""

                        val vCard = Organization()
                        vCard.values.add(organizationName)
                        vCard.values.add(department)
                        contactDetailsModel.jobTitle = jobTitle
                        contactDetailsModel.organization = vCard
                    }

                    organization.close()

                    // Get website details
                    val projectionWebSite = arrayOf(
                        ContactsContract.CommonDataKinds.Website.URL, ContactsContract.CommonDataKinds.Website.TYPE)

                    // Unlike the other Data queries, the website MIME type is quoted inline rather
                    // than bound, and the projection is limited to URL and TYPE.
                    val whereWebSite = ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                            ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'"

                    val websiteCursor = requireActivity().contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        projectionWebSite,
                        whereWebSite,
                        null,
                        null)

                    while (websiteCursor!!.moveToNext()) {
                        val webSite = websiteCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL).let {
                                if (it != -1) websiteCursor.getString(it) ?: "" else ""
                            }
                        // Empty URLs are skipped, so the list holds only non-empty entries.
                        if (webSite.isNotEmpty()) {
                            websites.add(webSite)
                        }
                    }
                    contactDetailsModel.webSite = websites
                    websiteCursor.close()
                    val wwhereNickName = ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                            ContactsContract.Data.MIMETYPE + " = ?"

                    val wparamsNickName = arrayOf(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)

                    val nickNames =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhereNickName,
                            wparamsNickName,
                            null)

                    var nick = ""
                    // The nickname is set on the model only when a row exists.
                    if (nickNames != null && nickNames.moveToFirst()) {
                        val nickNameColumn = nickNames.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)
                        nick = if (nickNameColumn != -1) nickNames.getString(nickNameColumn) ?: "" else ""
                        contactDetailsModel.nickName = nick
                    }

                    nickNames!!.close()

                    // The dialog hands back a VCard built from the model, which is then sent as a
                    // contact card attachment.
                    val contactDialog = SelectContactDialog { vCard ->
                        sendVCardAttachment(vCard)
                    }

                    val bundle = Bundle()
                    // The whole model travels to the dialog as a Serializable argument under
                    // "contact_card".
                    bundle.putSerializable("contact_card", contactDetailsModel as Serializable)
                    contactDialog.arguments = bundle
                    contactDialog.show(childFragmentManager, "contact_dialog")
                    cursor.close()
                }
            }
            if (requestCode == 9) {
                // A reply is sent only when the result carries a "reply_object" extra.
                if (data?.getSerializableExtra("reply_object") != null) {
                    val sendChatRequest = data.getSerializableExtra("reply_object") as SendChatRequest
                    sendChat(sendChatRequest)
                }
            }

            if (requestCode == 100) {
                // The MIME type comes only from the extension of the media URI string, not from
                // the content itself.
                val mimeType: String? = getFileMimeType(data!!.getStringExtra("extra_media_uri"))
                if (data.getStringExtra("extra_media_content_type") != null) {
                    // The content type picks the sender. An absent or unrecognised type sends
                    // nothing.
                    when (data.getStringExtra("extra_media_content_type")) {
                        "attachment_image" -> sendImageAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                        "attachment_video" -> sendVideoAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                        "attachment_audio" -> sendAudioAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                        "attachment_gif" -> sendGifAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                        "attachment_file" -> sendFileAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                    }
                }
            }
            if (requestCode == 8) {
                val locationItem: LocationItem? = data!!.getSerializableExtra("result") as LocationItem?
                val path: String = Gson().toJson(locationItem)
                val attachment = Attachment()
                // The attachment id is the current time in milliseconds, and the request gets a
                // fresh random UUID on every send.
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Location"
                attachment.messageAttachmentValue = path
                attachment.originalFileName = "location"
                val sendChatRequest = SendChatRequest(
                    "",
                    mGroupId,
                    UUID.randomUUID().toString()
                )
                // The presenter receives the id and trackingId of the temporary chat item built
                // from this request and attachment.
                val chatItemResponse = getTempChatItemResponse(sendChatRequest, attachment)
                mChatPresenter.sendChatAttachment(
                    null, null,
                    "location",
                    "",
                    mGroupId,
                    path,
                    "location",
                    chatItemResponse.id,
                    false,
                    chatItemResponse.trackingId
                )
            }
        }
    }

    private fun sendVCardAttachment(
        contactDetailsModel: VCard
    ) {
        // Serialised as vCard 4.0. The resulting text itself is the attachment value, sent with
        // the type "text/x-vcard".
        val vCardString = Ezvcard.write(contactDetailsModel)
            .version(VCardVersion.V4_0)
            .go()
        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "ContactCard"
        attachment.messageAttachmentValue = vCardString
        attachment.originalFileName = "vcard"
        val sendChatRequest = SendChatRequest(
            "",
            mGroupId,
            UUID.randomUUID().toString()
        )
        val chatItemResponse = getTempChatItemResponse(sendChatRequest, attachment)
        mChatPresenter.sendChatAttachment(
            null, null,
            "text/x-vcard",
            "",
            mGroupId,
            vCardString,
            "text/x-vcard",
            chatItemResponse.id,
            false,
            chatItemResponse.trackingId
        )
    }


    /**
     * Throws if called while binding is null.
     */
    override fun showLoadingIndicator() {
        binding!!.activityChatLoadingIndicator.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        binding!!.activityChatLoadingIndicator.visibility = View.GONE
    }

    override fun uploadAttachment(
        chatAttachmentResponse: ChatAttachmentResponse,
        fileDir: String,
        thumbnailDir: String?,
        caption: String?,
        groupId: String,
        dbMessageId: String,
        isResend: Boolean,
        trackinId: String
    ) {
        // The scope is created per call and is not tied to the fragment's lifecycle, so leaving
        // the screen does not cancel an upload already started, and the fragment is passed along
        // as the listener.
        CoroutineScope(Dispatchers.IO).launch {
            UploadAttachment.uploadAttachmentBlock(
                chatAttachmentResponse,
                fileDir,
                thumbnailDir, caption, groupId, trackinId,
                this@ChatMessageKtFragment, dbMessageId, isResend
            )
        }
    }


    private fun getFileMimeType(imagePath: String?): String? {
        // The empty string is returned only when the path is null, since the caught exception
        // skips the lookup. An unrecognised extension gives null instead.
        var mimeType: String? = ""
        try {
            // Takes everything after the last dot, so "clip.mp4" gives "mp4" and then "video/mp4".
            // With no dot, lastIndexOf returns -1 and the whole string is used as the extension.
            val extension = imagePath!!.substring(imagePath.lastIndexOf(".") + 1)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } catch (e: NullPointerException) {
            FileLog.e(e)
        }
        return mimeType
    }
}
