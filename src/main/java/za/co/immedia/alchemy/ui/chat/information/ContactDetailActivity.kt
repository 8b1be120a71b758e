/*
 * Shows the fields of a vCard that arrives as text and lets the user save them to the device
 * contacts, either as a new contact or merged into one they pick. onCreate parses the card once.
 * initViews flattens its phones, emails, addresses, websites, nickname and organization into
 * labelled ContactInfo rows for a list, and wires a button to a bottom sheet with the two save
 * choices. Both choices end in insertContact, which turns a card into ContentValues rows through
 * the convert helpers and hands them to the system contacts editor by an insert or edit intent.
 * Picking an existing contact returns through onActivityResult, which builds a reduced card before
 * calling insertContact, and NonEmptyContentValues drops blank values so empty fields add no rows.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.app.Activity
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Intent
import android.content.OperationApplicationException
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.parameter.EmailType
import ezvcard.parameter.TelephoneType
import ezvcard.property.Nickname
import ezvcard.property.VCardProperty
import java.io.IOException
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityViewContactDetailBinding
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactDetailAdapter
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactInfo
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.showToast

/**
 * Holds the parsed card for its whole life; the list is filled once in initViews, and the save
 * actions read the same card again later.
 */
class ContactDetailActivity : AppCompatActivity() {

    lateinit var binding: ActivityViewContactDetailBinding
    /**
     * Passed to withValueBackReference as the index of an earlier operation; at 0 it points at the
     * raw contact insert, which is always the first operation added in insertContact.
     */
    private var rawContactID = 0
    /**
     * Raw vCard text taken from the "VCard" intent extra; it is only parsed in onCreate.
     */
    private var mVCardValue: String? = null
    private lateinit var rvContactDetailAdapter: ContactDetailAdapter
    /**
     * First card parsed from the extra; the list and both save actions use it, and the edit path
     * leaves the method early if it is null.
     */
    private var vCard: VCard? = null
    /**
     * Reduced card built only when adding to an existing contact: the incoming name, phones,
     * emails, addresses, notes, websites and organization, plus the nickname only when the picked
     * contact has none.
     */
    private var vCardFinal: VCard? = null
    /**
     * Backing list handed to ContactDetailAdapter; rows are only appended, in the order phones,
     * emails, addresses, websites, nickname, organization.
     */
    private val contactDetailList = ArrayList<ContactInfo>()
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires. The callback only reacts to denial; after a grant the user has to tap
     * the save action again, because nothing here resumes it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (false == permissions[Manifest.permission.WRITE_CONTACTS]) {
            // Runs only when WRITE_CONTACTS comes back explicitly false; a missing entry (null)
            // shows nothing.
            PermissionUtils.showDialog(this)
        }
    }

    companion object {
        /**
         * Request code for both the insert and the edit intent sent from insertContact, so either
         * one reports back through the toast branch of onActivityResult.
         */
        private const val REQUEST_ADD_CONTACT = 11
        /**
         * Request code for the contact picker; its result starts the merge path in
         * onActivityResult.
         */
        private const val REQUEST_EDIT_CONTACT = 12
        private const val FILE_PERMISSIONS_ALL = 20
        /**
         * Requested together, although the save actions only check WRITE_CONTACTS before they go
         * on.
         */
        private val CONTACTS_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set before setupToolbar and initViews, because both read views from
        // it.
        binding = ActivityViewContactDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        mVCardValue = intent.getStringExtra("VCard")
        // Ezvcard.parse can return several cards from one text; only the first one is kept, so any
        // further cards in the extra are ignored.
        val vCardList = Ezvcard.parse(mVCardValue)
        vCard = vCardList.first()
        // Runs after vCard is set, because initViews reads it to build the list and captures it in
        // the button actions.
        initViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation icon and the home menu item both go back, so either path closes
        // the screen the same way.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.apply {
            setTitle(R.string.title_contact_detail)
            // Shows the up arrow whose click is handled both by the listener above and by
            // android.R.id.home in onOptionsItemSelected.
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Still calls super after handling home, so its return value, not a forced true, is what
        // gets reported.
        return super.onOptionsItemSelected(item)
    }

    private fun initViews() {
        // Everything from the list rows to initRecyclerView runs only when a card was parsed; the
        // button listener below is attached either way.
        vCard?.let { vCard ->
            val displayName = vCard.formattedName?.value
            // Falls back to the structured given name when the formatted name is null or empty; if
            // both are missing the label gets null.
            if (displayName.isNullOrEmpty())
                binding.tvDisplayName.text = vCard.structuredName?.given
            else
                binding.tvDisplayName.text = displayName

            //Set Phone Numbers
            vCard.telephoneNumbers?.let {
                for (telephoneDetail in it) {
                    var contactNumberType = "Mobile"
                    if (!telephoneDetail.types.isNullOrEmpty()) {
                        // Only the first TYPE parameter decides the label; e.g. a number typed
                        // WORK,VOICE shows as "Work", and one with no types shows as "Mobile".
                        contactNumberType = getContactNumberType(telephoneDetail.types[0])
                    }
                    // The label and the number's text go to the row as they are; a number given
                    // only as a URI gives a row with null text here, while convertPhones does fall
                    // back to the URI.
                    val contactInfo = ContactInfo(contactNumberType, telephoneDetail.text)
                    contactDetailList.add(contactInfo);
                }
            }

            //Set Email Details
            vCard.emails?.let {
                for (emailDetail in it) {
                    var contactEmailType = "Internet"
                    if (!emailDetail.types.isNullOrEmpty()) {
                        // The first email type names the row; e.g. HOME gives "Email-Home", and no
                        // type gives "Email-Internet".
                        contactEmailType = getContactEmailType(emailDetail.types[0])
                    }
                    val contactInfo = ContactInfo(
                        "Email-${contactEmailType}",
                        emailDetail.value
                    )
                    contactDetailList.add(contactInfo);
                }
            }

            //Set Address
            vCard.addresses?.let {
                for (addressDetail in it) {
                    // Built by appending every non-empty part followed by ", ", in the order
                    // street, PO box, locality, region, postal code, country.
                    var address = ""
                    //Street Address
                    if (!addressDetail.streetAddress.isNullOrEmpty())
                        address += addressDetail.streetAddress + ", "
                    //PO Box
                    if (!addressDetail.poBox.isNullOrEmpty())
                        address += addressDetail.poBox + ", "
                    //Locality
                    if (!addressDetail.locality.isNullOrEmpty())
                        address += addressDetail.locality + ", "
                    //Region
                    if (!addressDetail.region.isNullOrEmpty())
                        address += addressDetail.region + ", "
                    //Postal Code
                    if (!addressDetail.postalCode.isNullOrEmpty())
                        address += addressDetail.postalCode + ", "
                    //Country
                    if (!addressDetail.country.isNullOrEmpty())
                        address += addressDetail.country + ", "

                    // Drops the ", " left after the last part; e.g. street "1 Main St" and
                    // locality "Cape Town" build "1 Main St, Cape Town, " and end as "1 Main St,
                    // Cape Town". An address with no parts stays "" and still gets a row.
                    if ((address.trim().endsWith(","))) {
                        address = address.dropLast(2)
                    }
                    var addrType = ""
                    if (!addressDetail.types.isNullOrEmpty()) {
                        val addrTypeObj = addressDetail.types[0]
                        // The first address type's value gets its first letter upper-cased in the
                        // default locale; e.g. "home" gives the label "Address-Home", and no type
                        // gives plain "Address".
                        addrType = "-" + addrTypeObj.value.toString()
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                    }
                    val contactInfo = ContactInfo(
                        "Address" + addrType,
                        address
                    )
                    contactDetailList.add(contactInfo);
                }
            }

            vCard.urls?.let {
                for (url in it) {
                    var urlType = ""
                    // A URL with a type such as "work" is labelled "Website-Work"; one without a
                    // type is just "Website".
                    url.type?.let { type ->
                        urlType = "-" + type.toString()
                            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
                    }
                    val contactInfo = ContactInfo("Website" + urlType, url.value)
                    contactDetailList.add(contactInfo);
                }
            }

            if (vCard.nickname != null) {
                vCard.nickname?.let {
                    if (it.values.isNotEmpty()) {
                        // Only the first value of the card's nickname property is shown, even when
                        // it lists several, e.g. "Jo,Jojo" shows "Jo".
                        val contactInfo = ContactInfo("Nickname", it.values[0].toString())
                        contactDetailList.add(contactInfo);
                    }
                }
            }

            // Uses the first TITLE only; it stays empty when the card has no titles, and it is
            // only shown when an organization property exists.
            val jobTitle = if (vCard.titles?.isNotEmpty() == true) vCard.titles[0].value else ""
            vCard.organization?.let {
                if (it.values.isNotEmpty()) {
                    // The title comes first, then each organization value except null and the
                    // literal text "null", each followed by ", "; e.g. title "Engineer" with
                    // values "Acme" and "R&D" gives "Engineer, Acme, R&D" once the trailing
                    // separator is cut.
                    var organization = ""
                    if (jobTitle != null) {
                        if (jobTitle.isNotEmpty())
                            organization += "$jobTitle, "
                    }
                    for (i in it.values.indices) {
                        if (it.values[i] != null && it.values[i] != "null")
                            organization += it.values[i] + ", "
                    }
                    if (organization.trim().endsWith(",")) {
                        organization = organization.dropLast(2)
                    }
                    val contactInfo = ContactInfo("Work Info/Organization", organization)
                    contactDetailList.add(contactInfo);
                }
            }

            // The adapter is created only after every row has been added, so the list is complete
            // when it is first bound.
            initRecyclerView()
        }

        binding.btnAddContact.setOnClickListener {
            // Opens a bottom sheet with two actions, create new and add to existing; each checks
            // WRITE_CONTACTS on its own when tapped.
            ActionsBottomSheetDialog.Builder(this).also { builder ->
                builder.add(
                    getString(R.string.create_new_contact),
                    drawableRes = R.drawable.noun_create_new_contact,
                    activeEnabled = true
                ) {
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_CONTACTS
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Without the write permission it only asks for it; the contact is not
                        // created in this tap.
                        permissionLauncher.launch(CONTACTS_PERMISSIONS_ARRAY)
                    } else {
                        try {
                            vCard?.let { vCard ->
                                insertContact(vCard, false, "")
                            }
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        } catch (e: OperationApplicationException) {
                            e.printStackTrace()
                        }
                    }
                }.add(
                    getString(R.string.add_to_existing_contact),
                    drawableRes = R.drawable.noun_add_to_existing_contact,
                    activeEnabled = true
                ) {
                    // Opens the system contact picker; the chosen contact's URI comes back in
                    // onActivityResult under REQUEST_EDIT_CONTACT.
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    )
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_CONTACTS
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionLauncher.launch(CONTACTS_PERMISSIONS_ARRAY)
                    } else {
                        // Launched only once WRITE_CONTACTS is held, so a denied user never
                        // reaches the picker.
                        startActivityForResult(
                            intent,
                            REQUEST_EDIT_CONTACT
                        )
                    }
                }.show()
            }
        }
    }

    /**
     * Converts the first vCard telephone type into a display label; any type not listed here, such
     * as CELL, falls through to "Mobile".
     */
    private fun getContactNumberType(cType: TelephoneType): String {
        return when (cType) {
            TelephoneType.HOME -> "Home"
            TelephoneType.WORK -> "Work"
            TelephoneType.FAX -> "Fax"
            TelephoneType.PAGER -> "Pager"
            TelephoneType.TEXTPHONE -> "TextPhone"
            TelephoneType.TEXT -> "Text"
            TelephoneType.MODEM -> "Modem"
            TelephoneType.MSG -> "MSG"
            TelephoneType.CAR -> "Car"
            TelephoneType.VIDEO -> "Video"
            TelephoneType.VOICE -> "Voice"
            else -> "Mobile"
        }
    }

    /**
     * Converts the first vCard email type into the suffix used in "Email-..." labels; any unlisted
     * type becomes "Internet".
     */
    private fun getContactEmailType(cType: EmailType): String {
        return when (cType) {
            EmailType.HOME -> "Home"
            EmailType.WORK -> "Work"
            EmailType.INTERNET -> "Internet"
            EmailType.APPLELINK -> "AppleLink"
            EmailType.ATTMAIL -> "AT&T"
            EmailType.POWERSHARE -> "PowerShare"
            EmailType.IBMMAIL -> "IBM Mail"
            EmailType.MCIMAIL -> "MCI Mail"
            else -> "Internet"
        }
    }

    private fun initRecyclerView() {
        // Rows are read-only here, because the click callback does nothing.
        rvContactDetailAdapter = ContactDetailAdapter(contactDetailList) { clicked, position ->
        }
        binding.rvContactDetail.adapter = rvContactDetailAdapter
        // Adds a vertical divider between rows; initRecyclerView runs once per onCreate, so the
        // decoration is added only once.
        binding.rvContactDetail.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvContactDetail.layoutManager = layoutManager
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled or failed result is ignored for both request codes, so neither the merge
        // nor the toast happens.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_EDIT_CONTACT -> {
                    // Without a parsed card there is nothing to merge into the picked contact.
                    if (vCard == null) return
                    var cursor: Cursor? = null
                    var uri = data?.data
                    // Only the lookup key is read; it addresses the contact's vCard export through
                    // CONTENT_VCARD_URI.
                    val columns = arrayOf(ContactsContract.Contacts.LOOKUP_KEY)
                    uri?.let { cursor = contentResolver.query(it, columns, null, null, null) }
                    cursor?.let { curs ->
                        if (curs.moveToNext()) {
                            val lookupKey = curs.getString(0)
                            val vcardUri =
                                Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey)
                            try {
                                // Reads the picked contact's current data as vCard text; it is
                                // parsed only to check whether the contact already has a nickname.
                                val assetFileDescriptor = contentResolver.openAssetFileDescriptor(vcardUri, "r")
                                val inputStream = assetFileDescriptor!!.createInputStream()
                                val buf = inputStream!!.readBytes()
                                val vcfObj = String(buf)
                                val parsedVCF = Ezvcard.parse(vcfObj).all()
                                // Starts from a new card with only the incoming structured and
                                // formatted name, so the editor receives those names plus the
                                // entries added below.
                                vCardFinal = VCard().apply {
                                    structuredName = vCard!!.structuredName
                                    formattedName = vCard!!.formattedName
                                }

                                val addedPhoneNumbers = vCard!!.telephoneNumbers
                                val addedEmails = vCard!!.emails
                                val addedAddress = vCard!!.addresses
                                val addedNotes = vCard!!.notes
                                val addedWebsites = vCard!!.urls

                                // Only the incoming entries are sent; the picked contact keeps its own.
                                vCardFinal?.telephoneNumbers?.let { it.addAll(addedPhoneNumbers) }
                                vCardFinal?.emails?.let { it.addAll(addedEmails) }
                                vCardFinal?.addresses?.let { it.addAll(addedAddress) }
                                vCardFinal?.notes?.let { it.addAll(addedNotes) }
                                vCardFinal?.urls?.let { it.addAll(addedWebsites) }

                                // The incoming nickname is carried over only when the picked
                                // contact's first exported card has no nickname, so an existing
                                // nickname is not replaced.
                                if (parsedVCF.first().nicknames.isEmpty()) {
                                    vCardFinal?.nickname = vCard!!.nickname
                                }
                                // The incoming organization is always used, whatever the picked
                                // contact already has.
                                vCardFinal?.organization = vCard!!.organization
                                uri?.let {
                                    // Passes the picked contact's URI so insertContact opens the
                                    // edit screen for that contact instead of an insert screen.
                                    vCardFinal?.also { vFinal ->
                                        insertContact(vFinal, true, it.toString())
                                    }
                                }
                                assetFileDescriptor.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            } catch (e: OperationApplicationException) {
                                e.printStackTrace()
                            }
                            curs.close()
                        }
                    }
                }
                REQUEST_ADD_CONTACT -> {
                    // Both insertContact intents use this code, so the same toast follows a
                    // successful new contact and a successful edit.
                    showToast(this, getString(R.string.contact_added_successfully))
                }
            }
        }
    }

    /**
     * Converts a card into contact data rows and opens the system contacts editor with them: a
     * new-contact screen when isEditContactCard is false, or the edit screen of the contact at
     * contactUri when true. The convert calls below fix the row order as name, nicknames, phones,
     * emails, addresses, websites, notes, organization. The declared exceptions are the ones the
     * callers catch.
     */
    @Throws(RemoteException::class, OperationApplicationException::class)
    fun insertContact(vcard: VCard, isEditContactCard: Boolean, contactUri: String) {
        // Each helper appends one entry per field value; entries whose values were all blank are
        // kept here and skipped in the loop below.
        val contentValues = ArrayList<NonEmptyContentValues>()
        convertName(contentValues, vcard)
        convertNickname(contentValues, vcard)
        convertPhones(contentValues, vcard)
        convertEmails(contentValues, vcard)
        convertAddresses(contentValues, vcard)
        convertWebsites(contentValues, vcard)
        convertNotes(contentValues, vcard)
        convertOrganization(contentValues, vcard)

        // Rows sent to the editor through Intents.Insert.DATA; the first one is the raw contact
        // values, which are empty.
        val cvList = ArrayList<ContentValues>();
        val operations =
            ArrayList<ContentProviderOperation>(contentValues.size)
        // Insert the contact in the Raw Contacts table
        val rawInsert = ContentValues()
        // The raw contact insert goes first so that the back-reference index in each data insert
        // below points to it.
        operations.add(
            ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValues(rawInsert)
                .build()
        )

        cvList.add(rawInsert)

        // Insert other contact data: details, email, address in the
        // Contacts.Data table, referring back to the raw contact insert
        for (cv in contentValues) {
            val values = cv.contentValues
            // Skips entries left with no values because every put got an empty value; e.g. a card
            // without an organization gives an empty organization entry that is dropped here.
            if (values.size() == 0) {
                continue
            } // no non-empty values
            operations.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(
                        ContactsContract.RawContacts.Data.RAW_CONTACT_ID,
                        rawContactID
                    )
                    .withValues(values)
                    .build()
            )

            // The same values object, now carrying its MIMETYPE, goes into the editor's row list.
            cvList.add(values)
        }

        if (!isEditContactCard) {
            val intent = Intent(Intent.ACTION_INSERT).apply {
                // Insert mode targets a new raw contact; contactUri is not read on this path.
                type = ContactsContract.RawContacts.CONTENT_TYPE
                putParcelableArrayListExtra(
                    ContactsContract.Intents.Insert.DATA,
                    cvList
                )
            }
            startActivityForResult(intent, REQUEST_ADD_CONTACT)
        } else {
            val intent = Intent(Intent.ACTION_EDIT).apply {
                // Edit mode opens the picked contact with the item MIME type and passes the rows
                // as data for the editor to show.
                setDataAndType(
                    Uri.parse(contactUri),
                    ContactsContract.Contacts.CONTENT_ITEM_TYPE
                )
                putParcelableArrayListExtra(
                    ContactsContract.Intents.Insert.DATA,
                    cvList
                )
            }
            startActivityForResult(intent, REQUEST_ADD_CONTACT)
        }
    }


    /**
     * Organization values map by position to company, department, then title. Values after the
     * third are ignored.
     */
    private fun convertOrganization(results: MutableList<NonEmptyContentValues>, vcard: VCard) {
        // One organization entry per card, even with no organization or title; the empty case is
        // skipped later by insertContact.
        val orgValues = NonEmptyContentValues(
            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE
        )
        vcard.organization?.let {
            val columns = arrayOf(
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.DEPARTMENT,
                ContactsContract.CommonDataKinds.Organization.TITLE
            )
            val values = it.values
            for (i in 0 until minOf(values.size, columns.size)) {
                val column = columns[i]
                val value = values[i]
                // Only the literal text "null" is skipped here; null and empty values are dropped
                // by NonEmptyContentValues.put.
                if (value != "null") {
                    orgValues.put(column, value)
                }
            }
        }
        val titles = vcard.titles
        if (!titles.isNullOrEmpty()) {
            // The first TITLE overwrites any title taken from the third organization value, since
            // it is written afterwards; an empty title is ignored by put and keeps the earlier
            // one.
            orgValues.put(
                ContactsContract.CommonDataKinds.Organization.TITLE, titles[0].value
            )
        }
        results.add(orgValues)
    }

    private fun convertAddresses(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val addresses = vcard.addresses
        // One postal entry per ADR property; parts left null or empty are simply not stored.
        for (address in addresses) {
            val addrValues = NonEmptyContentValues(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                address.streetAddress
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.POBOX,
                address.poBox
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                address.locality
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                address.region
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                address.postalCode
            )
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                address.country
            )

            // The address's LABEL parameter is stored as the postal label when it is present.
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
                address.label
            )

            // The type comes from DataMappings for the whole address and is stored through the put
            // overload that matches its type.
            val addressType = DataMappings.getAddressType(address)
            addrValues.put(
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE, addressType
            )

            results.add(addrValues)
        }
    }

    private fun convertWebsites(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val websites = vcard.urls
        for (website in websites) {
            val urlString = website.value
            // A URL with no value is skipped before any entry is made, so it adds no row.
            if (TextUtils.isEmpty(urlString)) continue  // no valid data

            val websiteType = DataMappings.getWebSiteType(website.type)

            val webValues = NonEmptyContentValues(
                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE
            )
            webValues.put(ContactsContract.CommonDataKinds.Website.URL, urlString)
            // The type is looked up from the URL's TYPE parameter, which may be null.
            webValues.put(ContactsContract.CommonDataKinds.Website.TYPE, websiteType)
            results.add(webValues)
        }
    }

    private fun convertNotes(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val notes = vcard.notes
        for (note in notes) {
            // Every NOTE gets an entry; an empty note leaves it without values, and insertContact
            // skips it.
            val noteStr = note.value
            val noteValues = NonEmptyContentValues(
                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
            )
            noteValues.put(ContactsContract.CommonDataKinds.Note.NOTE, noteStr)
            results.add(noteValues)
        }
    }

    private fun convertNickname(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val nicknames: List<Nickname> = vcard.nicknames
        // Every value of every NICKNAME property becomes its own entry; e.g. "Jo,Jojo" adds two
        // nickname rows.
        if (nicknames.isNotEmpty()) {
            for (nickname in nicknames) {
                val values = nickname.values
                if (values.isEmpty()) {
                    continue
                }
                for (value in values) {
                    val entry = NonEmptyContentValues(
                        ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
                    )
                    entry.put(ContactsContract.CommonDataKinds.Nickname.NAME, value)
                    results.add(entry)
                }
            }
        }
    }

    private fun convertPhones(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val phones = vcard.telephoneNumbers
        for (phone in phones) {
            // Prefers the number's text; when that is empty, the TEL value's URI is stored as the
            // number instead, and a number with neither is skipped.
            var value = phone.text
            val uri = phone.uri
            if (TextUtils.isEmpty(value)) {
                if (uri == null) {
                    continue  // no valid data
                }
                value = uri.toString()
            }

            // Type is decided by DataMappings from the whole telephone property, separately from
            // the labels used for display in initViews.
            val phoneType = DataMappings.getPhoneType(phone)

            val phoneValues = NonEmptyContentValues(
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, value)
            phoneValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, phoneType)
            results.add(phoneValues)
        }
    }

    private fun convertName(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        val values =
            NonEmptyContentValues(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        val struct = vcard.structuredName
        val firstName = struct?.given
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName
        )
        val lastName = struct?.family
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName
        )

        val prefixes = struct?.prefixes
        // Only the first prefix, suffix and additional name are kept; e.g. additional names "Ann"
        // and "Marie" store just "Ann" as the middle name.
        val prefix = if ((prefixes?.size ?: 0) > 0) prefixes?.get(0) else null
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.PREFIX, prefix
        )
        val suffixes = struct?.suffixes
        val suffix = if ((suffixes?.size ?: 0) > 0) suffixes?.get(0) else null
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.SUFFIX, suffix
        )
        val middles = struct?.additionalNames
        val middle = if ((middles?.size ?: 0) > 0) middles?.get(0) else null
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middle
        )

        var fullName = vcard.formattedName?.value
        // When the card has no formatted name, the display name is built from prefix, given,
        // family and suffix joined by spaces.
        if (TextUtils.isEmpty(fullName)) {
            val fullNameBuf = StringBuilder()
            if (!TextUtils.isEmpty(prefix)) fullNameBuf.append(prefix).append(' ')
            if (!TextUtils.isEmpty(firstName)) fullNameBuf.append(firstName).append(' ')
            if (!TextUtils.isEmpty(lastName)) fullNameBuf.append(lastName).append(' ')
            if (!TextUtils.isEmpty(suffix)) {
                if (fullNameBuf.isNotEmpty()) {
                    // replace trailing space with comma
                    fullNameBuf.setCharAt(fullNameBuf.length - 1, ',')
                    fullNameBuf.append(' ')
                }
                fullNameBuf.append(suffix)
            }
            // Trims every leading and trailing character up to and including space, removing the
            // space left after the last name part.
            fullName = fullNameBuf.toString().trim { it <= ' ' }
        }
        values.put(
            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, fullName
        )

        val phoneticFirstName = vcard.getExtendedProperty("X-PHONETIC-FIRST-NAME")
        // Raw column names are used here; they receive the phonetic first and last names read from
        // those two extended properties, when the card has them.
        values.put(
            "data7", phoneticFirstName?.value
        )
        val phoneticLastName = vcard.getExtendedProperty("X-PHONETIC-LAST-NAME")
        values.put(
            "data9", phoneticLastName?.value
        )

        results.add(values)
    }

    private fun convertEmails(
        results: MutableList<NonEmptyContentValues>,
        vcard: VCard
    ) {
        // An email with no value is skipped; the type comes from DataMappings for each email
        // property.
        for (email in vcard.emails) {
            val value = email.value
            if (TextUtils.isEmpty(value)) {
                continue
            }
            val emailType = DataMappings.getEmailType(email)
            val emailValues = NonEmptyContentValues(
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            )
            emailValues.put(ContactsContract.CommonDataKinds.Email.DATA, value)
            emailValues.put(ContactsContract.CommonDataKinds.Email.TYPE, emailType)
            results.add(emailValues)
        }
    }

    /**
     * Groups properties by their vCard group name, keeping the order they appear within each
     * group; properties with a null or empty group are left out, so an input with no grouped
     * properties gives an empty map.
     */
    private fun <T : VCardProperty> orderPropertiesByGroup(
        xes: MutableList<out T>
    ): MutableMap<String?, MutableList<T>?> {
        val map = HashMap<String?, MutableList<T>?>()
        for (x in xes) {
            val group = x.group
            if (TextUtils.isEmpty(group)) {
                continue
            }
            var groupList: MutableList<T>? = map[group]
            if (groupList == null) {
                groupList = ArrayList()
                map[group] = groupList
            }
            groupList.add(x)
        }
        return map
    }

    /**
     * Wraps ContentValues so blank strings and null byte arrays are never stored, which lets an
     * entry with no real data stay empty and be dropped by insertContact. contentItemType is the
     * MIME type the entry is written under.
     */
    private class NonEmptyContentValues
        (private val contentItemType: String? = null) {
        private val values =
            ContentValues()
        fun put(key: String?, value: String?) {
            // Null and empty strings are both dropped, so every stored string value is non-empty.
            if (TextUtils.isEmpty(value)) {
                return
            }
            values.put(key, value)
        }

        // Integers are always stored, so a type value alone makes an entry non-empty.
        fun put(key: String?, value: Int) {
            values.put(key, value)
        }

        fun put(key: String?, bytes: ByteArray?) {
            if (bytes == null) return
            values.put(key, bytes)
        }

        val contentValues: ContentValues
            get() {
                // The MIME type is added only once a real value exists, so an entry with only
                // blank data stays at size 0; reading the property again just rewrites the same
                // MIMETYPE value.
                if (values.size() > 0 && contentItemType != null) {
                    put(ContactsContract.Data.MIMETYPE, contentItemType)
                }
                return values
            }
    }
}
