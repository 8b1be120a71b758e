/*
 * Shows a dialog that turns the ContactNumberModel stored in its arguments under "contact_card"
 * into a checklist of phone, email, address, website, nickname and organisation entries, and on
 * share builds an ezvcard VCard from the checked ones. onViewCreated fills contactNumberList, the
 * adapter's toggle callback flips entries' isSelected flags, and the share button reads those
 * flags back. The card is passed to callBack and the dialog is then dismissed. getContactType and
 * getEmailType turn the stored integer types into vCard parameter types while the card is built.
 */
package za.co.immedia.alchemy.ui.chat.contactnumber

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import ezvcard.VCard
import ezvcard.parameter.EmailType
import ezvcard.parameter.TelephoneType
import ezvcard.property.StructuredName
import ezvcard.property.Title
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.DialogContactNumberBinding
import za.co.immedia.alchemy.ui.chat.information.DataMappings
import za.co.immedia.alchemy.utils.showToast

/**
 * callBack defaults to a no-op and is called only from the share button, and only when at least
 * one entry is checked.
 */
class SelectContactDialog(val callBack: (VCard) -> Unit = {}) : DialogFragment() {
    private var binding: DialogContactNumberBinding? = null
    private var contactModel: ContactNumberModel? = null
    private lateinit var rvContactNumberAdapter : ContactNumberAdapter
    // Holds entries in the order phones, emails, addresses, websites, nickname, organisation; the
    // adapter shows this same list and the share button filters it by isSelected.
    private val contactNumberList: ArrayList<ContactNumbers> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the dialog has lost the callback that sends the card, so it
        // closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogContactNumberBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactModel = arguments?.getSerializable("contact_card") as ContactNumberModel
        // The field outlives the view, so a second onViewCreated on this instance would otherwise
        // append every entry again.
        if(contactNumberList.size > 0){
            contactNumberList.clear()
        }
        contactModel?.contactNumbers?.let { contactNumberList.addAll(it) }
        // Inserting at index size appends, so emails follow the phone numbers.
        contactModel?.contactEmail?.let { contactNumberList.addAll(contactNumberList.size,it) }
        contactModel?.address?.forEach {
            // The address is joined from whichever parts are non-empty, each followed by ", ". For
            // example street "1 Main St" and locality "Town" with the other parts empty give "1
            // Main St, Town, ".
            var address = ""
            it.streetAddress?.let { steetAddress ->
                if (steetAddress.isNotEmpty()) {
                    address = "$steetAddress, "
                }
            }
            it.poBox?.let { poBox ->
                if (poBox.isNotEmpty()) {
                    address += "$poBox, "
                }
            }
            it.locality?.let { locality ->
                if (locality.isNotEmpty()) {
                    address += "$locality, "
                }
            }
            it.region?.let { region ->
                if (region.isNotEmpty()) {
                    address += "$region, "
                }
            }
            it.postalCode?.let { postalCode ->
                if (postalCode.isNotEmpty()) {
                    address += "$postalCode, "
                }
            }
            it.country?.let { country ->
                if (country.isNotEmpty()) {
                    address += "$country, "
                }
            }
            // dropLast(2) removes the final ", ", so the example becomes "1 Main St, Town"; if
            // every part is empty the string stays "" and the entry is still added.
            if (address.trim().endsWith(",")) {
                address = address.dropLast(2)
            }
           // The original address object is kept on the entry, so the vCard receives the
           // structured address rather than this joined display text.
           contactNumberList.add(
                ContactNumbers(
                    number = address,
                    type = DataMappings.getAddressType(it),
                    isSelected = true,
                    contactType = 2,
                    address = it,
                    organization = null,
                )
            )
        }

        // Websites carry type 0 because no telephone or email type applies to them.
        contactModel?.webSite?.forEach {
            contactNumberList.add(
                ContactNumbers(
                    number = it,
                    type = 0,
                    isSelected = true,
                    contactType = 4,
                    address = null,
                    organization = null,
                )
            )
        }

        // At most one nickname entry is ever added, and only when the nickname is non-empty.
        contactModel?.nickName?.let {
            if (it.isNotEmpty()) {
                contactNumberList.add(
                    ContactNumbers(
                        number = it,
                        type = 0,
                        isSelected = true,
                        contactType = 5,
                        address = null,
                        organization = null,
                    )
                )
            }
        }
        // Null and empty job titles both reduce to "", so the check below only needs isNotEmpty.
        val jobTitle = contactModel?.jobTitle?.let {
            if (it.isNotEmpty())
                it
            else
                ""
        } ?: ""
        // For example jobTitle "Manager" with values ["Org", null, "Dept"] gives "Manager, Org,
        // Dept" once the trailing ", " is dropped. An entry is added only when values is
        // non-empty.
        contactModel?.organization?.values?.let {
            var compName = ""
            if (it.isNotEmpty()) {
                // The job title, when present, leads the organisation entry
                if (jobTitle.isNotEmpty()) {
                    compName = "$jobTitle, "
                }
                it.forEach { valueName ->
                    if (valueName != null && valueName != "null") {
                        compName = "$compName$valueName, "
                    }
                }
                contactNumberList.add(
                    ContactNumbers(
                        number = if (compName.trim().endsWith(",")) compName.dropLast(2) else compName,
                        type = 0,
                        isSelected = true,
                        contactType = 3,
                        address = null,
                        organization = contactModel?.organization,
                    )
                )
            }

        }

        // The adapter reports the tapped entry and its position; the flag is written back into
        // contactNumberList, which the share button reads.
        rvContactNumberAdapter = ContactNumberAdapter(contactNumberList) { content, i ->
           contactNumberList[i].isSelected = !content.isSelected
        }
        binding?.tvName?.text = contactModel?.displayName
            // Without a photo URI the bundled person drawable is shown; both images are cropped to
            // a circle.
            if (contactModel?.photoUri != null){
                Glide.with(requireContext())
                    .load(contactModel?.photoUri)
                    .circleCrop()
                    .into(binding!!.ivPhoto)

            }else{
                Glide.with(requireContext())
                    .load(ContextCompat.getDrawable(requireContext(), R.drawable.noun_person_contact))
                    .circleCrop()
                    .into(binding!!.ivPhoto)
            }

        binding?.rvContactNumbers?.apply {
            adapter = rvContactNumberAdapter
            layoutManager = LinearLayoutManager(this@SelectContactDialog.context)
        }

        binding?.btnShare?.setOnClickListener {
            // Only checked entries count, and they are then split by contactType.
            val contactSelectList = contactNumberList.filter { cModel -> cModel.isSelected }
            // contactType: 0 phone, 1 email, 2 address, 3 organisation, 4 url, 5 nickname
            val contactNumber = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 0 }
            val contactEmails = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 1 }
            val contactAddress = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 2 }
            val contactOrganisation = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 3 }
            val contactUrl = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 4 }
            val contactNickName = contactSelectList
                .filter { contactNumber -> contactNumber.contactType == 5 }
            // With nothing checked, a toast is shown and the dialog stays open.
            if (contactSelectList.isEmpty()) {
                showToast(context, getString(R.string.message_please_select_one_contact))
            } else {
                val vCard = VCard()
                val structuredName = StructuredName()
                // Missing name parts become empty strings, so suffixes, prefixes and additional
                // names each always get one entry, even when that entry is empty.
                structuredName.family = contactModel?.familyName ?: ""
                structuredName.given = contactModel?.givenName ?: ""
                structuredName.suffixes.add(contactModel?.suffixName ?: "")
                structuredName.prefixes.add(contactModel?.prefixName ?: "")
                structuredName.additionalNames.add(contactModel?.middleName ?: "")
                vCard.structuredName = structuredName
                vCard.setFormattedName(contactModel?.displayName)
                if (contactUrl.isNotEmpty()) {
                    contactUrl.forEach {
                        vCard.addUrl(it.number)
                    }
                }
                if (contactNickName.isNotEmpty()) {
                    // There is at most one nickname entry, so this sets the nickname from that
                    // entry.
                    contactNickName.forEach {
                        vCard.setNickname(contactNickName[0].number)
                    }
                }
                if (contactAddress.isNotEmpty()) {
                    contactAddress.forEach {
                        // The stored address object is added, not the joined string shown in the
                        // list.
                        vCard.addAddress(it.address)
                    }
                }
                contactNumber.forEach {
                    // Entries whose type is null are left out of the card; the others are mapped
                    // by getContactType.
                    it.type?.let { it1 ->
                        vCard.addTelephoneNumber(
                            it.number,
                            getContactType(it1)
                        )
                    }
                }
                contactEmails.forEach {
                    // Email entries with a null type are also left out; the others are mapped by
                    // getEmailType.
                    it.type?.let { it1 ->
                        vCard.addEmail(
                            it.number,
                            getEmailType(it1)
                        )
                    }
                }
                if (contactOrganisation.isNotEmpty()) {
                        // Only the first checked organisation entry is used, and there is never
                        // more than one. The job title is added whenever the model has one, even
                        // an empty one.
                        vCard.organization = contactOrganisation[0].organization
                    if(contactModel?.jobTitle != null)
                        vCard.titles.add(Title(contactModel?.jobTitle))
                }
                // The card goes to the caller before the dialog closes.
                callBack(vCard)
                dismiss()
            }
        }
    }

    // Values 2, 7 and 8, and any unlisted value, map to CELL; 4 and 5 both map to FAX. For example
    // 3 gives WORK and 0 gives CELL.
    private fun getContactType(cType: Int): TelephoneType {
        return when (cType) {
            1 -> TelephoneType.HOME
            2 -> TelephoneType.CELL
            3 -> TelephoneType.WORK
            4 -> TelephoneType.FAX
            5 -> TelephoneType.FAX
            6 -> TelephoneType.PAGER
            7 -> TelephoneType.CELL
            8 -> TelephoneType.CELL
            else -> {
                TelephoneType.CELL
            }
        }
    }

    // Values 2 and 4 map to WORK and 3 to INTERNET; 1 and any unlisted value map to HOME.
    private fun getEmailType(cType: Int): EmailType {
        return when (cType) {
            1 -> EmailType.HOME
            2 -> EmailType.WORK
            3 -> EmailType.INTERNET
            4 -> EmailType.WORK
            else -> {
                EmailType.HOME
            }
        }
    }

}
