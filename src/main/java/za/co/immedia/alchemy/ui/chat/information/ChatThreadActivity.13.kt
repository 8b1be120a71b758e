package za.co.immedia.alchemy.ui.chat.information

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.database.Cursor
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.animation.Animation
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.Gson
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import ezvcard.property.Address
import ezvcard.property.Organization
import java.io.File
import java.io.Serializable
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumberModel
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumbers
import za.co.immedia.alchemy.ui.chat.contactnumber.SelectContactDialog
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView

/**
 * Screen for one chat thread, identified by mGroupId. Every picker and editor it launches reports
 * back through onActivityResult, where the request code selects how the returned data is read.
 */
class ChatThreadActivity : BaseActivity(), ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener, Handler.Callback,
    OnMapReadyCallback, Player.Listener {

    @JvmField
    @Inject
    var mChatPresenter: ChatThreadPresenter? = null

    var mGroupId: String? = null
    private var binding: ActivityChatThreadBinding? = null
    private var mToolTipsManager: ToolTipsManager? = null
    private var mTipBuilder: ToolTip.Builder? = null

    private var timeInMilliseconds: Long = 0
    private var beepAnimatorSet: AnimatorSet? = null
    private var mRecorder: MediaRecorder? = null
    private var currentFile: String? = null
    private var isRecordingCanceled = false
    private var imageFile: File? = null
    var chatItem: ChatItemResponse? = null

    /**
     * Pulses the recording beep image. The AnimatorSet is built and started once, on the first
     * start. After that it is only paused and resumed, so it carries on from where it stopped
     * instead of restarting.
     */
    private fun startStopRecordingAnimation(isStart: Boolean) {
        if (isStart) {
            if (beepAnimatorSet == null) {
                val alphaManimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0f)

                val alphaManimatorMid: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0.5f)

                val alphaAnimatorDown: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0.5f)

                beepAnimatorSet = AnimatorSet()

                alphaManimator.duration = 800
                alphaManimatorMid.duration = 200
                alphaAnimatorDown.duration = 800

                alphaManimator.repeatCount = Animation.INFINITE
                alphaManimatorMid.repeatCount = Animation.INFINITE
                alphaAnimatorDown.repeatCount = Animation.INFINITE
                // Play animation sequentially
                beepAnimatorSet?.playSequentially(
                    alphaManimator,
                    alphaManimatorMid,
                    alphaAnimatorDown
                )
                beepAnimatorSet?.start()
            } else {
                // A set that is already running is left alone; resume() is called only on a paused
                // set.
                if (beepAnimatorSet?.isPaused == true) {
                    beepAnimatorSet?.resume()
                }
            }
        } else {
            // Stopping pauses rather than cancels, so the same set is reused by the next start.
            if (beepAnimatorSet != null) {
                beepAnimatorSet?.pause()
            }
        }
    }

    /**
     * Ends the active recording and, if it is long enough and not cancelled, offers the file in
     * currentFile as an audio attachment. This does nothing when no recorder is active.
     */
    private fun stopMediaRecording() {
        if (mRecorder == null) {
            return
        }
        try {
            // stop() throws a RuntimeException when the recorder captured no valid data, for
            // example when it is stopped right after starting. The catch below keeps that from
            // crashing the activity.
            mRecorder!!.stop()

            // Returning here still runs the finally block, so a cancelled recording is reset and
            // cleared the same way as a finished one.
            if (isRecordingCanceled) {
                return
            }

            // Clips shorter than MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS only show the tooltip
            // and nothing is offered for sending.
            if (timeInMilliseconds < MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS) {
                mToolTipsManager!!.show(mTipBuilder!!.build())
            } else {
                // show the audio attachment dialog
                showAttachmentTextInput(currentFile, "attachment_audio", "")
                timeInMilliseconds = 0
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            // This runs on every path past the null check: cancel, too-short clip, send, or a
            // failed stop(). mRecorder is therefore always null when this method returns.
            mRecorder!!.reset()
            mRecorder = null
        }
    }

    /**
     * Each request code reads its own payload. Every branch except the first also requires
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Resolves the returned content URI to a file path through the MediaStore DATA column. The
        // path is offered as a video attachment named after the URI's last path segment. The
        // cursor comes from managedQuery, so the activity manages its lifecycle.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            val uri: Uri? = data!!.data
            val projection:Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = this@ChatThreadActivity.managedQuery(uri, projection, null, null, null)
            val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val selectedImagePath = cursor.getString(column_index)

            showAttachmentTextInput(selectedImagePath, "attachment_video", uri!!.lastPathSegment)
        }

        if (resultCode == RESULT_OK) {

            // This result reads nothing from data. It uses the file already held in imageFile and
            // does nothing if imageFile is null.
            if (requestCode == 3) {

                imageFile?.let { file ->
                    showAttachmentTextInput(file.path, "attachment_image", file.name)
                }
            }

            // Both the intent and its URI must be present before the file is processed.
            if (requestCode == 6 && data != null && data.data != null) {

                data.data?.let { uri -> processAttachmentFile(uri) }
            }

            // Builds a ContactNumberModel for the picked contact from separate queries keyed by
            // its _ID: structured name, phones, emails, postal addresses, organization, websites
            // and nickname. SelectContactDialog is then opened with the result.
            if (requestCode == 5) {
                val contactData: Uri? = data!!.data
                val cursor: Cursor =
                    contentResolver.query(contactData!!, null, null, null, null)!!
                if (cursor.moveToFirst()) {
                    val contactDetails: ContactNumberModel = ContactNumberModel()
                    var contactNumbers: MutableList<ContactNumbers> = mutableListOf()
                    val contactEmails: MutableList<ContactNumbers> = mutableListOf()
                    val contactAddress: MutableList<Address> = mutableListOf()
                    val contactWebsites: MutableList<String> = mutableListOf()
                    val id: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    val hasPhone: String =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER))!!
                    // HAS_PHONE_NUMBER is "1" when the contact has at least one number. The phone
                    // table is queried only in that case.
                    val hasPhoneNumber: Boolean = Integer.parseInt(hasPhone) == 1
                    Timber.tag("Contact Detail").d("Name: $name")

                    // populate general details
                    contactDetails.contactUri = contactData.toString()
                    contactDetails.displayName = name
                    contactDetails.photoUri = photoUri

                    // get contact names
                    val whereName: String =
                        (ContactsContract.Data.MIMETYPE
                            .toString() + " = ? AND " + ContactsContract.CommonDataKinds.Contactables.CONTACT_ID) + " = " + id

                    val whereNameParams: Array<String> =
                        arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                    val nameCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            whereName,
                            whereNameParams,
                            null
                        )!!

                    var givenName: String = ""
                    var familyName: String = ""
                    var middleName: String = ""
                    var suffixName: String = ""
                    var prefixName: String = ""
                    // Only the first structured-name row is used. A missing column (index -1) and
                    // a null value both become "".
                    if (nameCur.moveToFirst()) {
                        givenName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        familyName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        middleName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        suffixName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        prefixName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                    }

                    contactDetails.givenName = givenName
                    contactDetails.familyName = familyName
                    contactDetails.middleName = middleName
                    // firstName and lastName repeat givenName and familyName.
                    contactDetails.firstName = givenName
                    contactDetails.lastName = familyName
                    contactDetails.suffixName = suffixName
                    contactDetails.prefixName = prefixName

                    nameCur.close()

                    // Query and loop for every phone number of the contact
                    if (hasPhoneNumber == true) {
                        var number: String = ""
                        var type: String = ""
                        // get the contact phone numbers
                        val phoneCur: Cursor =
                            this@ChatThreadActivity.contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                null,
                                null
                            )!!
                        while (phoneCur.moveToNext()) {

                            number = phoneCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                .let {
                                    if (it == -1) ""
                                    else phoneCur.getString(it)
                                } ?: ""

                            type = phoneCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                .let {
                                    // TYPE falls back to "1" when the column is missing or null,
                                    // so the toInt() below always receives a number.
                                    if (it == -1) "1"
                                    else phoneCur.getString(it)
                                } ?: "1"

                            // Rows with an empty number are dropped.
                            if (number.isNotEmpty()) {
                                contactNumbers.add(
                                    ContactNumbers(
                                        number,
                                        type.toInt(),
                                        hasPhoneNumber,
                                        0,
                                        null,
                                        null
                                    )
                                )
                            }
                        }
                        // contactNumbers is assigned only when the contact has a phone number;
                        // otherwise the model keeps its own default.
                        contactDetails.contactNumbers = contactNumbers
                        phoneCur.close()
                    }
                    // Get Email
                    val emailCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
                            null,
                            null
                        )!!
                    // Collects every email row with a non-empty address. A missing or null type
                    // falls back to "1", as for phones.
                    while (emailCur.moveToNext()) {

                        var email: String = ""
                        var emailType: String = ""

                        email = emailCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                            .let { if (it == -1) "" else emailCur.getString(it) } ?: ""

                        emailType = emailCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)
                            .let {
                                if (it == -1) "1"
                                else emailCur.getString(it)
                            } ?: "1"

                        if (email.isNotEmpty()) {
                            contactEmails.add(
                                ContactNumbers(
                                    email,
                                    emailType.toInt(),
                                    true,
                                    1,
                                    null,
                                    null
                                )
                            )
                        }

                    }
                    contactDetails.contactEmail = contactEmails
                    emailCur.close()

                    // Get Address
                    val addrCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + id,
                            null,
                            null
                        )!!

                    // Each postal row becomes one ezvcard Address. NEIGHBORHOOD is stored as
                    // extendedAddress and LABEL as label.
                    while (addrCur.moveToNext()) {

                        val address: Address = Address()
                        var street: String = ""
                        var poBox: String = ""
                        var neighborhood: String = ""
                        var city: String = ""
                        var state: String = ""
                        var zipCode: String = ""
                        var country: String = ""
                        var type: String = ""
                        var addressId: String = ""

                        street = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        poBox = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        neighborhood = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        city = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        state = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        zipCode = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        country = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        addressId = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        type = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
                            .let { if (it == -1) "1" else addrCur.getString(it) } ?: "1"

                        address.streetAddress = street
                        address.extendedAddress = neighborhood
                        address.poBox = poBox
                        address.locality = city
                        address.region = state
                        address.postalCode = zipCode
                        address.country = country
                        address.label = addressId
                        // The "1" default for a missing type keeps toInt() from failing before the
                        // Android type code is mapped to an address type.
                        address.types.add(DataMappings.getContactAddressType(type.toInt()))

                        contactAddress.add(address)
                    }
                    contactDetails.address = contactAddress
                    addrCur.close()

                    // Get Job title Organization
                    val whereOrganizationParam = ContactsContract.Data.CONTACT_ID.toString() +
                            " = " + id + " AND " +
                            ContactsContract.Data.MIMETYPE + " = ?"

                    val organizationArray = arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)

                    val orgCursor = this@ChatThreadActivity.contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        whereOrganizationParam,
                        organizationArray,
                        null
                    )!!

                    // Only the first organization row is used. Without one, jobTitle and
                    // organization are not set.
                    if (orgCursor.moveToFirst()) {
                        val title =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""
                        val department =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""
                        val organization =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""

                        // In a vCard ORG value the company name comes first and the units follow,
                        // so company must be added before department.
                        val organizationDetails = Organization()
                        organizationDetails.values.add(organization)
                        organizationDetails.values.add(department)

                        contactDetails.jobTitle = title
                        contactDetails.organization = organizationDetails
                    }

                    orgCursor.close()

                    // Get Websites

                    val proj: Array<String> =
                        arrayOf(
                            ContactsContract.CommonDataKinds.Website.URL,
                            ContactsContract.CommonDataKinds.Website.TYPE
                        )

                    // This filter selects website rows of the contact; only URL and TYPE are
                    // projected.
                    val webSiteWhere: String =
                        (ContactsContract.Data.CONTACT_ID + " = " + id + " AND "
                                + ContactsContract.Data.MIMETYPE + " = '"
                                + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'")

                    val webCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI, proj, webSiteWhere, null, null
                        )!!

                    while (webCur.moveToNext()) {

                        var webSiteUrl: String = ""

                        webSiteUrl = webCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)
                            .let { if (it == -1) "" else webCur.getString(it) } ?: ""

                        // Empty URLs are skipped.
                        if (webSiteUrl.isNotEmpty()) {
                            contactWebsites.add(webSiteUrl)
                        }

                    }

                    contactDetails.webSite = contactWebsites

                    webCur.close()

                    // Get Nick name
                    var nickName: String? = ""
                    val ncWhere: String =
                        ((ContactsContract.Data.CONTACT_ID + " = " + id) + " AND "
                                + ContactsContract.Data.MIMETYPE + " = ?")
                    val ncWhereParameters: Array<String> =
                        arrayOf(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                    val nickNameCursor: Cursor? =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            ncWhere,
                            ncWhereParameters,
                            null
                        )
                    // This query result is nullable, unlike the others. nickName is assigned only
                    // when a nickname row exists.
                    if (nickNameCursor?.moveToFirst() == true) {
                        nickName = nickNameCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)
                            .let { if (it == -1) "" else nickNameCursor.getString(it) }
                                ?: ""

                        contactDetails.nickName = nickName
                    }
                    nickNameCursor!!.close()

                    // The dialog decides which card details to keep and sends the result through
                    // sendVCardAttachment.
                    val dialog = SelectContactDialog {
                        sendVCardAttachment(it)
                    }
                    val bundle: Bundle = Bundle()
                    // The cast throws ClassCastException unless ContactNumberModel implements
                    // Serializable.
                    bundle.putSerializable("contact_card", contactDetails as Serializable)

                    dialog.arguments = bundle

                    dialog.show(supportFragmentManager, "contact_dialog")

                    cursor.close()
                }

            }

            // The returned "reply_object" must be a SendChatRequest; a missing extra sends
            // nothing.
            if (requestCode == 9) {
                data?.getSerializableExtra("reply_object")?.let {
                    sendChat(it as SendChatRequest)
                }
            }

            // The MIME type is derived from "extra_media_uri". "extra_media_content_type" picks
            // the send method. A missing content type, or one not listed here, sends nothing.
            if (requestCode == 100) {
                val mediaPath: String? =
                    data!!.getStringExtra("extra_media_uri")
                val mimeType = getFileMimeType(mediaPath)
                if (data.getStringExtra("extra_media_content_type") != null) {
                    when (data.getStringExtra("extra_media_content_type")) {
                        "attachment_image" -> {
                            sendImageAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text")
                            )
                        }
                        "attachment_gif" -> {
                            sendGifAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text")
                            )
                        }
                        "attachment_video" -> {
                            sendVideoAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text")
                            )
                        }
                        "attachment_audio" -> {
                            sendAudioAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text")
                            )
                        }
                        "attachment_file" -> {
                            sendFileAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text")
                            )
                        }

                    }

                }
            }
            // Handles a LocationItem returned under "result". A missing extra makes the cast fail.
            if (requestCode == 8) {
                // Handle location
                val locationItem: LocationItem = data!!.getSerializableExtra("result") as LocationItem


                Timber.d("${locationItem.lat.toString()}")

                // Get attachment
                val postMessageAttachmentValue = Gson().toJson(locationItem)

                val attachment = Attachment()
                // The attachment id is the current time in milliseconds, so two attachments built
                // in the same millisecond share an id.
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Location"
                attachment.messageAttachmentValue = postMessageAttachmentValue
                attachment.originalFileName = "location"

                // Empty message text, the thread's group id and a fresh random UUID.
                val chatRequest = SendChatRequest(
                    "",
                    this@ChatThreadActivity.mGroupId,
                    UUID.randomUUID().toString()
                )
                // Its id and trackingId are passed to sendChatAttachment, so the send carries the
                // same identifiers as this temporary item.
                val tempChatItemResponse = getTempChatItemResponse(chatRequest, attachment)

                // Send the location attachment
                this@ChatThreadActivity.mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    "location",
                    "",
                    this@ChatThreadActivity.mGroupId,
                    postMessageAttachmentValue,
                    "location",
                    chatItem?.id,
                    tempChatItemResponse.id,
                    false,
                    tempChatItemResponse.trackingId
                )
            }
        }
    }
}
